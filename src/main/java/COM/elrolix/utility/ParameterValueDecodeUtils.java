package COM.elrolix.utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.regex.Pattern;

/**
 * A utility class to help reader, transformer, and writers decode parameter values
 * according to the parameter's composition
 */
public class ParameterValueDecodeUtils
{
    /**
     * Matches one pair of quotes with no quote inside, e.g. "a b.csv". Such a value is one item
     * with the quotes stripped.
     */
    private static final Pattern kRegEx_DoubleQuotedOnce = Pattern.compile("^\"[^\"]*\"$");
    private static final Pattern kRegEx_Whitespace = Pattern.compile("\\s");

    /**
     * Decode collection of file values from the given raw existing parameter value string
     * Multiple values in the parameter may be whitespace separated.
     * A value with embedded whitespace to be included in an item string must be double-quoted,
     * e.g. "C:\Data\Sample Parameters.csv"
     * 
     * @param rawParamValue given raw existing parameter value
     * 
     * @return newly populated collection
     */
    public static Collection<CharSequence> decodeMultipleFiles(String rawParamValue)
    {
        // Null or whitespace-only input gives an empty, immutable list.
        if (rawParamValue == null || rawParamValue.trim().length() == 0)
        {
            return Collections.emptyList();
        }
        Collection<CharSequence> fnlDecodedValues = new ArrayList<CharSequence>();
        if (kRegEx_DoubleQuotedOnce.matcher(rawParamValue).matches())
        {
            // Just the outer quotes around everything in them
            // Strip and return
            fnlDecodedValues.add(rawParamValue.subSequence(1, rawParamValue.length()-1));
            return fnlDecodedValues;
        }
        // A collection starts and ends with doubled quotes, as written by encodeMultipleFiles.
        // Anything else stays one item, even if it has spaces.
        if (!rawParamValue.startsWith("\"\"") || !rawParamValue.endsWith("\"\""))
        {
            // Just a simple value on its own
            fnlDecodedValues.add(rawParamValue);
            return fnlDecodedValues;
        }
        // There is a collection of items to be assumed
        // First and final quotes identify this but don't count as collection entries
        final int nLen = rawParamValue.length()-2;
        // Starts at 1 to skip the outer opening quote.
        for (int nStart=1; nStart<nLen; )
        {
            String dbl = "\"";
            int nEnd;
            char chStart = rawParamValue.charAt(nStart);
            switch (chStart)
            {
            case '\"':
                // A double-quoted item must be self-contained, including any whitespace
                // (Can't have a double-quote sequence inside it)
                if ((nEnd = rawParamValue.indexOf(dbl, nStart+(dbl.length()))) == -1)
                {
                    // Something's gone wrong; quote and whitespace not matching up as expected
                    // Return what we have so far
                    return fnlDecodedValues;
                }
                // Pull out the item without the outer quotes
                fnlDecodedValues.add(rawParamValue.subSequence(nStart+1, nEnd));
                // Moves past the item's closing quote so the whitespace skip starts after it.
                nEnd += 1;
                break;
            default:
                // Unquoted item, ends at the nearest whitespace character
                int nEnd1 = rawParamValue.indexOf(' ', nStart);
                int nEnd2 = rawParamValue.indexOf('\t', nStart);
                int nEnd3 = rawParamValue.indexOf('\r', nStart);
                int nEnd4 = rawParamValue.indexOf('\n', nStart);
                // A separator that is not found counts as nLen, so an unquoted last item stops
                // before the closing quotes.
                if (nEnd1 == -1)
                {
                    nEnd1 = nLen;
                }
                if (nEnd2 == -1)
                {
                    nEnd2 = nLen;
                }
                if (nEnd3 == -1)
                {
                    nEnd3 = nLen;
                }
                if (nEnd4 == -1)
                {
                    nEnd4 = nLen;
                }
                // nEnd is the nearest of space, tab, CR and LF.
                if (nEnd1 < nEnd2)
                {
                    if (nEnd1 < nEnd3)
                    {
                        nEnd = (nEnd1 < nEnd4 ? nEnd1 : nEnd4);
                    }
                    else
                    {
                        nEnd = (nEnd3 < nEnd4 ? nEnd3 : nEnd4);
                    }
                }
                else
                {
                    if (nEnd2 < nEnd3)
                    {
                        nEnd = (nEnd2 < nEnd4 ? nEnd2 : nEnd4);
                    }
                    else
                    {
                        nEnd = (nEnd3 < nEnd4 ? nEnd3 : nEnd4);
                    }
                }
                fnlDecodedValues.add(rawParamValue.subSequence(nStart, nEnd));
                break;
            }
            // Skip whitespace up to the next item
            nStart = nEnd;
            // Skips the same four characters that end an unquoted item.
            for (; nStart<nLen; nStart++)
            {
                if (rawParamValue.charAt(nStart) == ' ')
                {
                    continue;
                }
                if (rawParamValue.charAt(nStart) == '\t')
                {
                    continue;
                }
                if (rawParamValue.charAt(nStart) == '\r')
                {
                    continue;
                }
                if (rawParamValue.charAt(nStart) == '\n')
                {
                    continue;
                }
                break;
            }
        }
        return fnlDecodedValues;
    }

    /**
     * Encode collection of file values for use in a parameter
     * Multiple values are whitespace separated, each one double-quoted,
     * e.g. "C:\Data\Sample Parameters.csv"
     * 
     * @param rawParamValues collection of parameter values
     * 
     * @return encoded parameter value
     */
    public static String encodeMultipleFiles(Collection<? extends CharSequence> rawParamValues)
    {
        // Null or empty gives "", which decodeMultipleFiles turns back into an empty list.
        if (rawParamValues == null || rawParamValues.isEmpty())
        {
            return "";
        }
        // A single item without whitespace is written bare. A single item with whitespace takes
        // the quoted form below.
        if (rawParamValues.size() <= 1 && !kRegEx_Whitespace.matcher(rawParamValues.iterator().next().toString()).find())
        {
            // Just copy across raw single unescaped value as-is
            return rawParamValues.iterator().next().toString();
        }
        // Make up the outer quotes, then handle each and put in the collection
        StringBuilder sb = new StringBuilder();
        sb.append('\"');
        for (CharSequence rawValue : rawParamValues)
        {
            sb.append('\"');
            sb.append(rawValue);
            sb.append('\"');
            sb.append(' ');
        }
        // The space after the last item becomes the outer closing quote, e.g. [a, b c] becomes
        // ""a" "b c"".
        sb.setCharAt(sb.length()-1, '\"');
        return sb.toString();
    }
}
