package COM.elrolix.utility.logging;

/********************************************************************************
 * LogHandler is to help us to specify the message key and the default message.  This is mainly used for messages to be
 * translated into different languages using different tools and facility.  By doing so, we now have a workable solution
 * to keep all messages organized in one place for translator convenience and to ensure the correctness of params its
 * associated message.
 ********************************************************************************
 */
public class LogHandler
{

    /***************************************************************************************************************
     * MessageKey uniquely identifies a Message along with default message text. This is used as a params to perform
     * logging along with all associated message parameters.
     ***************************************************************************************************************
     */

    public static class MessageKey
    {
        public final int key;

        public MessageKey(final int nKey)
        {
            key = nKey;
        }
    }


    /***
     * This static method is to allow specify a message key for all associated variable parameters.
     *
     * @param nMsgKey Message key for the parameters.
     * @param args    Message parameters.
     * @return        Array of Objects, with the message key first.
     ***/

    public static Object[] params(final int nMsgKey, final Object... args)
    {
        // Slot 0 is reserved for the key, so three args give a four-element array; with no args
        // the array holds only the key.
        final Object[] vNew = new Object[args.length + 1];
        // The args keep their order, each shifted one place to the right.
        System.arraycopy(args, 0, vNew, 1, args.length);
        vNew[0] = new MessageKey(nMsgKey);

        return vNew;
    }
}
