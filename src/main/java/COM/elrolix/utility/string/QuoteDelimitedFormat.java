package COM.elrolix.utility.string;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Provides utilities for encoding and decoding elements in quote-delimited formats.
 */
public class QuoteDelimitedFormat {
    private static final Pattern PTN_Whitespace = Pattern.compile("\\s");
    /**
     * Matches one quote at the very start or end, together with any whitespace outside it, so
     * decoding drops that whitespace as well.
     */
    private static final Pattern PTN_QuoteWrapper = Pattern.compile("^\\s*\"|\"\\s*$");
    /**
     * A token is either a run of characters that are neither whitespace nor quotes, or a quoted
     * span of at least one character ending at the next quote. For a "b c" d this yields a, "b c"
     * and d.
     */
    private static final Pattern PTN_SetMemberToken = Pattern.compile("([^\\s\"]+|\".+?\")");

    private static String encode(CharSequence chseq, String delimiter) {
        if (StringUtils.isBlank(delimiter))
            return encode(chseq, PTN_Whitespace);
        // The delimiter is compiled as a regular expression, so any regex metacharacters in it
        // keep their regex meaning.
        return encode(chseq, Pattern.compile(delimiter));
    }

    private static String encode(CharSequence chseq, Pattern pattern) {
        var sb = new StringBuffer(chseq);
        Matcher mtr = pattern.matcher(chseq);
        // The whole element is quoted once if the delimiter occurs anywhere in it. An element
        // without it is returned unchanged.
        if (mtr.find()) {
            sb.insert(0, '"');
            sb.append('"');
        }
        return sb.toString();
    }

    /**
     * Encode a sequence of elements that use whitespace as delimiters.
     *
     * @param strs A collection of elements
     * @return An encoded string-rep
     */
    public static String encode(Collection<? extends CharSequence> strs) {
        return encode(strs, " ");
    }

    /**
     * Encode a sequence of elements that use a given delimiter.
     * This method wraps elements in quotes if they contain the delimiter,
     * so it's important to note that a blank delimiter means every element
     * containing whitespace will be wrapped in quotes (because of "whitespace"
     * delimitation), but a delimiter like ";" will safely ignore whitespace.
     *
     * @param strs      A collection of elements
     * @param delimiter String-rep of a delimiting pattern
     * @return An encoded string-rep
     */
    public static String encode(Collection<? extends CharSequence> strs, String delimiter) {
        var sb = new StringBuffer();
        if (!strs.isEmpty()) {
            for (var chseq : strs) {
                sb.append(encode(chseq, delimiter));
                sb.append(delimiter);
            }
            // Removes the delimiter appended after the last element, using the same length that
            // append wrote. An empty collection skips this step, so the length never goes
            // negative. For a and b c with " " the result is a "b c".
            sb.setLength(sb.length() - String.valueOf(delimiter).length());
        }
        return sb.toString();
    }
    
    /**
     * Remove leading and trailing quotes from a quote-delimited element.
     *
     * @param chseq An element possibly wrapped in quotes
     * @return The element, unwrapped
     */
    public static String decode(CharSequence chseq) {
        Matcher mtr = PTN_QuoteWrapper.matcher(chseq);
        return mtr.replaceAll("");
    }
    
    /**
     * Decode elements from a quoted-based, delimited encoding.
     * This method tokenizes elements rather than splitting them,
     * which means unquoted delimiters next to quoted elements won't
     * produce false elements. As a result the delimiter is not
     * allowed to support the quote character.
     * An example for a bad delimiter usage: ".something" (preceeding dot).
     * An example for a good delimiter usage: ";".
     *
     * @param s         A sequence of quoted/unquoted elements
     * @param delimiter String-rep of a delimiting pattern
     * @return A collection of the elements' string-reps, only if all elements are decodable
     */
    public static Collection<CharSequence> decodeList(CharSequence s, String delimiter) {
        if (StringUtils.isBlank(delimiter))
            return decodeList(s, PTN_SetMemberToken);
        // Each character of the delimiter goes into a character class, so any one of them ends an
        // unquoted token. With ";" the pattern is ([^;"]+|".+?") and whitespace stays inside
        // tokens.
        String regex = "([^" + delimiter + "\"]+|\".+?\")";
        return decodeList(s, Pattern.compile(regex));
    }

    /**
     * Decode elements from a quoted-based, whitespace delimited encoding.
     * This method tokenizes elements rather than splitting them,
     * which means unquoted delimiters next to quoted elements won't
     * produce false elements.
     *
     * @param s A sequence of quoted/unquoted elements
     * @return A collection of the elements' string-reps, only if all elements are decodable
     */
    public static Collection<CharSequence> decodeList(CharSequence s) {
        return decodeList(s, PTN_SetMemberToken);
    }

    private static Collection<CharSequence> decodeList(CharSequence s,
                                               Pattern pattern) {
        Collection<CharSequence> result = new ArrayList<>();
        Matcher m = pattern.matcher(s);
        // Text matching neither alternative, such as the delimiters, is skipped. Input without
        // tokens gives an empty list.
        while (m.find()) {
            CharSequence ss = decode(m.group(1));
            if (ss == null) {
                return null;
            }
            result.add(ss);
        }
        return result;
    }
}
