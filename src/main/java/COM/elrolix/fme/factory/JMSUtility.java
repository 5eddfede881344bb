package COM.elrolix.fme.factory;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.jms.BytesMessage;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.StreamMessage;

/** A utility class for converting between JMS data types.
 */
public class JMSUtility
{
    private static final String kValuePersistentDeliveryMode = "PERSISTENT";
    private static final String kValueNonPersistentDeliveryMode = "NON_PERSISTENT";

    /** Converts a string to a valid JMS delivery mode.
     * @param param_str String version of the JMS delivery mode.
     * @return Valid JMS delivery mode.
     */
    public static int stringToDeliveryMode(String param_str)
    {
        // A null string throws NullPointerException. Any unrecognised value falls into the default
        // label, which shares the persistent case.
        switch (param_str)
        {
            default: case kValuePersistentDeliveryMode: return DeliveryMode.PERSISTENT;
            case kValueNonPersistentDeliveryMode: return DeliveryMode.NON_PERSISTENT;
        }
    }

    /** Reads message contents from a JMS stream message into a list.
     * @param param_message The stream message.
     * @return A list of all retrieved objects.
     * @exception JMSException if an error occurred.
     */
    public static List<Object> read(StreamMessage param_message) throws JMSException
    {
        List<Object> objs = new ArrayList<>();

        while (true)
        {
            try
            {
                // The loop stops only on MessageEOFException. Any other JMSException propagates
                // and the partial list is lost.
                objs.add(param_message.readObject());
            }
            catch (MessageEOFException exception)
            {
                break;
            }
        }

        return objs;
    }

    /** Reads message contents from a JMS bytes message into a string.
     * @param param_message The bytes message.
     * @return The Base64-encoded contents.
     * @exception JMSException if an error occurred.
     */
    public static String read(BytesMessage param_message) throws JMSException
    {
        StringBuilder builder = new StringBuilder();
        int bytesRead;
        // 1023 is 3 × 341, so every full chunk encodes to exactly 1364 characters. readBytes fills
        // the whole array unless fewer bytes remain, so only the last chunk can carry padding.
        byte[] bytes = new byte[1023];

        // readBytes returns -1 at the end of the body, so an empty body yields an empty string.
        while ((bytesRead = param_message.readBytes(bytes)) != -1)
        {
            /* The chunk size is a multiple of 3, so the encoded chunks concatenate without padding.
             * The Base64 output is mapped to characters one byte per character.
             */
            ByteBuffer encoded = Base64.getEncoder().encode(ByteBuffer.wrap(bytes, 0, bytesRead));
            builder.append(StandardCharsets.ISO_8859_1.decode(encoded));
        }

        return builder.toString();
    }
}
