package COM.elrolix.fme.factory;

/**
 * INTERFACE:
 *     IWebSocketFactoryConstants
 *
 * DESCRIPTION:
 *     This class is used to define the transfer direction and the
 *     log message keys
 */
public interface IWebSocketFactoryConstants
{
    public static enum Direction
    {
        SEND,
        RECEIVE
    };

    /**
     * Message key passed to the log file when initialization reports lack of support.
     */
    public static final int k927882_websocketFactoryNotSupported = 927882;
}
