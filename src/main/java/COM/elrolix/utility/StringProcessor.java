package COM.elrolix.utility;

import java.util.ArrayList;
import java.util.List;

/**
 * StringProcessor is a collection of String utility functions
 *
 */
public class StringProcessor {

    /**
    * Join the elements of an array into an ordered string
    * @param objects the array of objects
    * @param delimiter the delimiter to separate each element
    * @return the joined string
    */
    public static String join(Object[] objects, String delimiter) {
        // An empty array gives "". A null array or null element throws NullPointerException.
        String result = "";
        if (objects.length > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(objects[0].toString());
            for (int i = 1; i < objects.length; i++) {
                builder.append(delimiter);
                builder.append(objects[i].toString());
            }
            result = builder.toString();
        }

        return result;
    }

   /**
    * Tests null, empty String.
    * @param string a String
    * @return true if string is null or empty
    */
    public static boolean isNullOrEmpty(String string) {
        return (string == null || string.isEmpty());
    }
    
    /**
    * Split a list of items separated by ","
    * This is a safe version of splitting string by ",". 
    * @param sdfString the delimited string
    * @return an array of items parsed
    */
    public static List<String> sdfStringToList(String sdfString) {
        return sdfStringToList(sdfString, ',');
    }
    
    /**
     * Split a list of items separated by a specified separator
     * @param sdfString the delimited string
     * @param separator the separator
     * @return an array of items parsed
     */
     public static List<String> sdfStringToList(String sdfString, char separator) {
        List<String> array = new ArrayList<String>();
        // Empty input gives an empty list, not one empty item.
        if(sdfString.isEmpty()) return array;
        int pos = 0;
        // Runs one past the end, so a trailing separator adds an empty last item: "a," gives [a,
        // ""], while "a" gives [a].
        while ( pos <= sdfString.length() )
        {
            if(pos == sdfString.length()) {
                pos++;
                array.add("");
                continue;
            } 
            
            // A lone quote is kept as one item instead of being read as an unclosed quoted item.
            if ( sdfString.equals("\"")) {
                pos++;
                array.add(sdfString); // single element
                continue;
            }

            String result;
            // Inside quotes a doubled quote stands for one quote: "a""b",c gives [a"b, c].
            if ( sdfString.charAt(pos) == '"') {
                int startPos = pos + 1;
                do {
                    ++pos;
                    // An unclosed quote makes the item run to the end of the string.
                    if (pos >= sdfString.length() ) {
                        break;
                    }
                    
                    if(sdfString.charAt(pos) != '"') {
                        continue;
                    }
                    if(pos < sdfString.length()-1 && sdfString.charAt(pos+1)=='"') {
                        pos++;
                        continue;
                    } else {
                        break;
                    }
                } while ( true );

                if ( pos < sdfString.length() && sdfString.charAt(pos) == '"') {
                    result = sdfString.substring(startPos, pos);
                    pos++;
                }
                else
                    result = sdfString.substring(startPos, pos);
                // Skips one character, which is assumed to be the separator right after the
                // closing quote.
                pos = pos + 1;

                //String replacing to work on "ains""
                result = result.replaceAll("\"\"", "\"");
            }
            else { // free string
                // An unquoted item runs to the next separator, and any quotes in it are kept.
                int comma = sdfString.indexOf(separator, pos);
                if (comma == -1)
                    comma = sdfString.length();
                result = sdfString.substring(pos, comma ); 
                pos = comma + 1;                
            }

            array.add(result);
        }
        return array;
    }

}
