package COM.elrolix.fmeserver.api;

import COM.elrolix.utility.i18n.FMEResourceManager;
import COM.elrolix.utility.i18n.IFMEResourceBundle;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * FME Server resource(message) helper class
 */
public class FMEServerResourceHelper {
	
	// FMEServer message resource bundle
	private static IFMEResourceBundle resBundle_ = null;

	/** Helper class constructor
	 * @param locale - FMEServer Java API client locale information
	 * @param fileResourcePaths - message resource path
	 */
	public FMEServerResourceHelper(Locale locale, String fileResourcePaths) {
		// The bundle is static, so the first successful load fixes the locale and paths for all
		// instances; later arguments are ignored. After a MissingResourceException it stays null
		// and the next construction tries again.
		if (resBundle_ == null) {
			try {
				resBundle_ = FMEResourceManager.getResourceBundle(locale, "fmeserverapi", fileResourcePaths);
			}
			catch (MissingResourceException e) {
				// ignored
			}
		}
	}
	/** get message resource with message key
	 * @param msgKey  - message key of the message resource bundle
	 * @return message resource string
	 */
	public String getMessageResourceString(String msgKey) {
		String resString = null;
		if (resBundle_ != null) {
			// An empty argument array is passed, never null.
			resString = resBundle_.getMessage(msgKey, new Object[0]);
		}
		// if no resource string is found, return original message key
		return (resString == null)?msgKey:resString;
	}

	/** get message resource with message key and variable arguments
	 * @param msgKey  - message key of the message resource bundle
	 * @param msgArgs  - object arrays are the arguments for the message string list
	 * @return message resource string
	 */
	public String getMessageResourceString(String msgKey, Object[] msgArgs) {
		String resString = null;
		if (resBundle_ != null) {
			resString = resBundle_.getMessage(msgKey, msgArgs);
		}
		// if no resource string is found, return original message key
		return (resString == null)?msgKey:resString;
	}

	/** get message resource with message key and variable arguments
	 * This enables the calling code to have variable number of message arguments.
	 * @param msgKey  - message key of the message resource bundle
	 * @param msgArgs  - Object arrays are the arguments for the message string list
	 * @return message resource string
	 */
	public String getMessage(String msgKey, Object... msgArgs) {
		// Calling with no message arguments passes an empty array.
		return getMessageResourceString(msgKey, msgArgs);
	}
	
}
