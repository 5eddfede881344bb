package COM.elrolix.utility.i18n;

import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

/**
 * A message bundle read from a properties file.
 */
public class FMEPropertyResourceBundle implements IFMEResourceBundle {

    private final ResourceBundle bundle_;
    private final String fileResourcePath_;

    FMEPropertyResourceBundle(ResourceBundle bundle, String fileResourcePath) {
        bundle_ = bundle;
        fileResourcePath_ = fileResourcePath;
    }

    @Override
    public boolean containsMessage(String key) {
        return bundle_.containsKey(key);
    }

    @Override
    public String getMessage(String key, Object[] args) {
        if (!bundle_.containsKey(key)) {
            // A missing key comes back as the key itself rather than as the
            // MissingResourceException getString would throw.
            return key;
        }
        String message = bundle_.getString(key);
        // Without arguments the text skips MessageFormat, so its quotes and braces are returned
        // untouched.
        if (args == null || args.length == 0) {
            return message;
        }
        // The bundle's locale decides how dates and explicitly formatted numbers look.
        MessageFormat format = new MessageFormat(message, bundle_.getLocale());
        return format.format(usingPlainNumbers(format, args));
    }

    @Override
    public String getFileResourcePath() {
        return fileResourcePath_;
    }

    /**
     * Returns the arguments with each number turned into text without
     * grouping separators, so that 1234 stays 1234 in a message.
     *
     * @param args message arguments
     * @return the arguments to format
     */
    public static Object[] usingPlainNumbers(Object[] args) {
        if (args == null) {
            return null;
        }
        // Default-locale number format without grouping, which also keeps at most three fractional
        // digits: 1234567 gives "1234567", 1.23456 gives "1.235". Null and non-number arguments
        // pass as they are.
        NumberFormat plain = NumberFormat.getInstance();
        plain.setGroupingUsed(false);
        Object[] result = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            result[i] = (args[i] instanceof Number) ? plain.format(args[i]) : args[i];
        }
        return result;
    }

    /**
     * Returns the arguments as {@link #usingPlainNumbers(Object[])} does, but
     * leaves the arguments that the message gives a format of their own, such
     * as {0,number,#.#}, for that format.
     *
     * @param format the message's format
     * @param args message arguments
     * @return the arguments to format
     */
    public static Object[] usingPlainNumbers(MessageFormat format, Object[] args) {
        // Index i holds the format given for argument i, or null for a plain {i}. The array can be
        // shorter or longer than args, hence both bounds below.
        Format[] formats = format.getFormatsByArgumentIndex();
        Object[] formatArgs = usingPlainNumbers(args);
        for (int i = 0; i < formats.length && i < args.length; i++) {
            if (formats[i] != null) {
                // The original Number goes back so a pattern like {0,number,#.#} formats the value
                // and not a string.
                formatArgs[i] = args[i];
            }
        }
        return formatArgs;
    }
}
