package COM.elrolix.utility.i18n;

import java.util.Locale;

/**
 * Locale helpers for the message bundles.
 */
public class FMEResourceUtil {

    private FMEResourceUtil() {
    }

    /**
     * @param localeString a locale such as "en_US" or "en-US"; null or empty gives the default locale
     * @return the locale
     */
    public static Locale getLocale(String localeString) {
        if (localeString == null || localeString.trim().isEmpty()) {
            return Locale.getDefault();
        }
        return Locale.forLanguageTag(localeString.trim().replace('_', '-'));
    }
}
