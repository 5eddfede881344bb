package COM.elrolix.utility.i18n;

/**
 * A bundle of messages, looked up by key.
 */
public interface IFMEResourceBundle {

    /**
     * @param key message key
     * @return true if the bundle holds a message for the key
     */
    boolean containsMessage(String key);

    /**
     * Returns the message for the key with the arguments put into its place
     * holders (MessageFormat). Without arguments the text is returned as it is.
     * If the bundle holds no such message, the key itself is returned.
     *
     * @param key message key
     * @param args message arguments, may be empty
     * @return the message
     */
    String getMessage(String key, Object[] args);

    /**
     * @return the folder the bundle was loaded from, or null if it was not loaded from a folder
     */
    String getFileResourcePath();
}
