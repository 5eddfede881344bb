package COM.elrolix.utility.string;

import java.util.Collection;
import java.util.HashSet;
import java.util.stream.Collectors;

public class StringUtil {
    private static <G, T> String joinImpl(G glue, T[] objects) {
        var sb = new StringBuffer();
        for (var o : objects) {
            // Glue goes before every element and the first copy is cut afterwards, so with "," and
            // [a, b] the buffer ",a,b" becomes "a,b". Each element must be non-null because
            // toString is called on it.
            sb.append(glue);
            sb.append(o.toString());
        }
        if (sb.length() > 0)
            sb.delete(0, glue.toString().length());
        return sb.toString();
    }

    /**
     * Join elements with a character.
     * @param c Char to join with
     * @param objects A collection of elements
     * @param <T> Elements' type
     * @return The joined sequence
     */
    public static <T> String join(char c, T[] objects) {
        return joinImpl(c, objects);
    }

    /**
     * Join elements with a string.
     * @param s String to join with
     * @param objects A collection of elements
     * @param <T> Elements' type
     * @return The joined sequence
     */
    public static <T> String join(String s, T[] objects) {
        return joinImpl(s, objects);
    }

    /**
     * Join elements with a string.
     * @param s String to join with
     * @param objects A collection of elements
     * @param <T> Elements' type
     * @return The joined sequence
     */
    public static <T> String join(String s, Collection<T> objects) {
        return joinImpl(s, objects.toArray());
    }

    private static String stripImpl(String target, String chars, boolean lstrip, boolean rstrip) {
        // Every character of chars is a member of the set, so order and repeats do not matter.
        HashSet<Character> charSet = chars.chars().mapToObj(e -> (char)e)
                .collect(Collectors.toCollection(HashSet::new));
        int len = target.length();
        int i = 0;
        int j = len;
        if (lstrip)
            while (i < len && charSet.contains(target.charAt(i)))
                i++;
        if (rstrip) {
            // j scans backward from the last index and is moved one past the first kept character,
            // making it an exclusive end. If every character is stripped, it ends at -1.
            j--;
            while (j >= 0) {
                if (!charSet.contains(target.charAt(j))) {
                    j++;
                    break;
                }
                j--;
            }
        }
        // i is greater than j only when rstrip consumed everything, which yields an empty string.
        // With lstrip alone on fully stripped input, i equals len and substring also gives "".
        if (i <= j) {
            // When nothing was stripped, the original instance is returned. For example,
            // strip("xxabcx", "x") gives i 2, j 5 and "abc".
            if (0 < i || j < len)
                target = target.substring(i, j);
        }
        else {
            target = "";
        }
        return target;
    }

    /**
     * Strip a string from leading and trailing characters.
     * @param target String to strip
     * @param chars Chars set
     * @return The stripped string
     */
    public static String strip(String target, String chars) {
        return stripImpl(target, chars, true, true);
    }

    /**
     * Strip a string from leading characters.
     * @param target String to strip
     * @param chars Chars set
     * @return The stripped string
     */
    public static String lstrip(String target, String chars) {
        return stripImpl(target, chars, true, false);
    }

    /**
     * Strip a string from trailing characters.
     * @param target String to strip
     * @param chars Chars set
     * @return The stripped string
     */
    public static String rstrip(String target, String chars) {
        return stripImpl(target, chars, false, true);
    }
}
