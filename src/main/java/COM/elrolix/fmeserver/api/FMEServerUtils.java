package COM.elrolix.fmeserver.api;

import COM.elrolix.fmeserver.api.message.FMEServerMessage.FMERepeatedTuple;
import COM.elrolix.fmeserver.api.message.FMEServerMessage.FMETuple;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collector;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * A collection of utilities which might be useful across the FME Server Java SDK project.
 *
 */
public class FMEServerUtils {

    /**
     * Keep this in step with kDefIllegalNamePattern below. In the pattern the backslash is doubled
     * once for Java and once for the regex character class.
     */
    public static final String kDefIllegalNameCharacters = "\\/:*?\"<>|&='+%#";
    private static final String kDefIllegalNamePattern = "[\\\\/:*?\"<>|&='+%#]";
    /**
     * This is the same set as for file names except '|', which is allowed in application resource
     * names.
     */
    public static final String kDefIllegalAppResNameCharacters = "\\/:*?\"<>&='+%#";
    private static final String kDefIllegalAppResNamePattern = "[\\\\/:*?\"<>&='+%#]";
    /**
     * Tags reject only forward and back slashes.
     */
    private static final String kDefIllegalTagPattern = "[\\\\/]";
    
    protected FMEServerUtils() {
    }

    /**
     * This is utility method that will pretty up a null string into a blank
     * @param origVal the original string
     * @return blank if the original value is null, otherwise the original value
     */
    public static String prettyUpString(String origVal) {
        return origVal == null ? "" : origVal;
    }

    /**
     * This method checks for a legal file name. A legal file name does not
     * contain any invalid file system characters.
     * @param fileName the file name to check
     * @return true if the file name is a legal one, false otherwise
     */
    public static boolean isLegalName(final String fileName) {
        // An empty name is legal. A null name throws NullPointerException from the matcher.
        Pattern p = Pattern.compile(kDefIllegalNamePattern);
        Matcher m = p.matcher(fileName);
        // Did we find an illegal character in the path name?
        return  !(m.find());
    }

    /**
     * This method makes sure that only valid characters are contained within another string.
     * @param filterName the name you want to replace the invalid characters with
     * @return the new string filtered by only valid characters
     */
    public static String replaceInvalidCharacters(final String name, final String filterName) {
        // filterName is a regex replacement string, so a '$' or '\' in it is interpreted, not
        // copied. For example, ("a/b?c", "_") gives "a_b_c".
        return name.replaceAll(kDefIllegalNamePattern, filterName);
    }

    /**
     * This method checks for a legal App Resource Name.
     * A legal application resource file name does not contain any invalid file system characters.
     * @param appResourceName the file name to check
     * @return true if the file name is a legal one, false otherwise
     */
    public static boolean isLegalAppResourceName(final String appResourceName) {
        Pattern p = Pattern.compile(kDefIllegalAppResNamePattern);
        Matcher m = p.matcher(appResourceName);
        // Did we find an illegal character in the path name?
        return  !(m.find());
    }
    
    /**
     * This method determines if a tag name is legal or not. The tag must not be blank and cannot contain any 
     * characters that might be ambiguous.
     * @param tag the tag name
     * @return <code>true</code> if the tag name is valid and <code>false</code> otherwise
     */
    public static boolean isLegalTagName(String tag) {

        // Null, empty and whitespace-only tags are rejected before the character check.
        if (StringUtils.isBlank(tag)) {
            return false;
        }

        Pattern p = Pattern.compile(kDefIllegalTagPattern);
        Matcher m = p.matcher(tag);
        // Did we find an illegal character in the path name?
        return  !(m.find());
    }
    
    /**
     * This method will take a string and encode it to hex codes including spaces. 
     * @param input The string to encode to hex codes.
     * @return The string encoded to hex codes as an uppercase string
     */
    public static String encodeToHex(String input) {

        // Create a buffer to return back
        StringBuilder buf = new StringBuilder();

        // Loop through the string and cast it to an integer and turn it to hex
        for (int i = 0; i < input.length(); i++) {
            int ch = input.charAt(i);
            // Hex digits are not zero-padded, so one character gives one to four digits. "A b"
            // gives "412062", and a newline gives "A".
            buf.append(Integer.toHexString(ch));
        }
        return buf.toString().toUpperCase();
    }
    
    /**
     * Builds the location of the log file name relative the log home of the FME Server installation
     * @param jobID the id of the job for which we need the log file
     * @return the location of log file relative to the log home of the FME Server installation
     */
    public static String getLogFileNameFromJobID(long jobID) {
        
        String baseName = FMEJob.getLogFileBaseNameFromJobID(jobID);
        // Integer division buckets jobs by thousands: job 12345 goes to directory 12000, and job
        // 999 goes to 0.
        long roundedVal = (jobID / 1000) * 1000;
        StringBuilder  outputStr = new StringBuilder() ;
        // The relative path is engine/current/jobs/<bucket>/<base name>, built with the platform
        // separator.
        outputStr.append("engine").append(File.separator) ;
        outputStr.append("current").append(File.separator) ;
        outputStr.append("jobs").append(File.separator) ;
        outputStr.append(roundedVal).append(File.separator) ;
        outputStr.append(baseName) ;
        return outputStr.toString();
    }
   
    /**
     * Getting the path to the log file when given the Job ID if that log file exists and empty otherwise.
     * @param logHome the location of FME Server log home. 
     * @param jobID the id of the job for which we need a log file
     * @return the path to the job if it exists and empty otherwise
     */
    public static Optional<String> getLogFilePathFromJobID(String logHome, long jobID) {
        
        StringBuilder  outputStr = new StringBuilder() ;
        outputStr.append(logHome).append(File.separator) ;
        outputStr.append(getLogFileNameFromJobID(jobID)) ;
        Path fileFound = Paths.get(outputStr.toString());
        
        // The result is empty when no file exists at the computed path; otherwise it holds the
        // absolute path.
        return Files.exists(fileFound) ? Optional.of(fileFound.toAbsolutePath().toString()) : Optional.empty();
    }
    
    /**
     * Utility method for collecting stream elements into a HashMap.
     */
    public static <T, K, V> Collector<T, HashMap<K,V>, HashMap<K,V>> toHashMap(
    		Function<? super T, ? extends K> keyMapper, 
            Function<? super T, ? extends V> valueMapper) 
    {
        // Unlike Collectors.toMap, duplicate keys do not throw: the later value wins. This also
        // applies when partial maps from a parallel stream are merged.
        return  Collector.of(
                        HashMap::new,
                        (m, t) -> m.put(keyMapper.apply(t), valueMapper.apply(t)),
                        (m1, m2) -> { m1.putAll(m2); return m1; });
    }
    
    /**
     * Returns a predicate that accepts only the first element for each combination of the extracted keys.
     */
    public static <T> Predicate<T> distinctByAttributes(Function<? super T,?>... keyExtractors)
    {
        // A concurrent map lets the predicate run in parallel streams. The seen set lives as long
        // as the predicate, so reusing one instance across streams keeps filtering against earlier
        // elements.
        final Map<List<?>, Boolean> seen = new ConcurrentHashMap<>();

        return t -> {
            // Keys are compared as a list, element by element. Two extractors giving ("a", 1)
            // match only another ("a", 1).
            final List<?> keys = Arrays.stream(keyExtractors)
                                       .map(ke -> ke.apply(t))
                                       .collect(Collectors.toList());
	
            // putIfAbsent returns null only on the first insertion of this key combination.
            return seen.putIfAbsent(keys, Boolean.TRUE) == null;
        };
    }
    
    /**
     * Converts a Map of strings into a proto buffer message. 
     * @param mapVal map that will be serialized
     * @return A serialized message in base64 encoded string.
     */
    public static String mapToBase64EncodedString(Map<String, String> mapVal)
    {
        FMERepeatedTuple.Builder builder = FMERepeatedTuple.newBuilder();
        
        // A null map encodes the same as an empty one.
        if (mapVal != null) 
        {
            for (Entry<String, String> entry : mapVal.entrySet()) 
            {
                String key = entry.getKey();
                String val = entry.getValue();
                FMETuple.Builder tuple = FMETuple.newBuilder();
                tuple.setName(key);
                // Protobuf setters reject null, so a null key or value in the map throws
                // NullPointerException.
                tuple.setVal(val);
                                
                builder.addTuples(tuple.build());
            }
        }
                
        byte [] bytes = builder.build().toByteArray();  
        byte [] encoded = Base64.getEncoder().encode(bytes);
        return new String(encoded);
    }
    
    /**
     * Converts a proto buffer message into a map using base64 decoded data.
     * @param base64Str what needs to be converted to a map
     * @return Map of parameters
     */
    public static Map<String, String> base64EncodedStringToMap(String base64Str)
    {
        Map<String, String> mapVal = new HashMap<String, String>();
        
        if (base64Str == null)
        {
            return mapVal;
        }
        
        byte[] bytesToDecode = base64Str.getBytes();
        // Malformed base64 throws IllegalArgumentException here. Only protobuf parse errors below
        // are turned into an empty map.
        byte [] decoded = Base64.getDecoder().decode(bytesToDecode);  
                
        final FMERepeatedTuple.Builder builder = FMERepeatedTuple.newBuilder(); 
        try {
			builder.mergeFrom(decoded);
		} catch (InvalidProtocolBufferException e) {
			// Data that is not a valid message yields an empty Map.
			return mapVal;
		}
        FMERepeatedTuple repeatedTuple = builder.build();
        
        List<FMETuple> tuples = repeatedTuple.getTuplesList();
        
        for (FMETuple tuple : tuples)
        {
        	// Duplicate names in the message collapse to the last value.
        	mapVal.put(tuple.getName(), tuple.getVal());
        }
        
        return mapVal;
    }
}
