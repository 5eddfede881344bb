/*
 * Turns each received JMS message into a map of string attributes and offers it to the queue
 * shared with JmsFactory, which makes features from it. Every map carries fme_type and
 * jms_destination. Text, stream, bytes and object messages add jms_message_type and a single
 * jms_content value, while map messages add their entries as separate keys. A JMSException is
 * queued instead as an error-severity log entry, which ends consumption once the queue drains.
 */
package COM.elrolix.fme.factory;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

import org.json.JSONArray;

/** JMS message listener.
 */
public class JmsMessageListener implements MessageListener, IJmsFactoryConstants
{
    // The destination and the JMS message queue.
    private final String destination_;
    /**
     * Shared with the factory and its logger, so it holds both attribute maps and log entries.
     */
    private final BlockingQueue<Object> queue_;

    JmsMessageListener(String param_dest, BlockingQueue<Object> param_queue)
    {
        this.destination_ = param_dest;
        this.queue_ = param_queue;
    }

    /** Extracts and stores JMS message contents.
     * @param param_message The JMS message.
     */
    public void onMessage(Message param_message)
    {
        try
        {
            // Creates a non-geometric feature using the message contents.
            String messageType = "jms_text";
            // A message of any type not handled below still yields a map, holding only fme_type
            // and jms_destination.
            Map<String, String> contents = new HashMap<>();
            contents.put("fme_type", "fme_no_geom");
            contents.put("jms_destination", this.destination_);

            // Retrieve message content, and convert it to a suitable format.
            // Byte and stream messages are serialized and stored using a single feature attribute.
            if (param_message instanceof TextMessage)
            {
                TextMessage message = (TextMessage)param_message;

                messageType = "jms_text";
                contents.put("jms_message_type", messageType);
                contents.put("jms_content", message.getText());
            }
            else if (param_message instanceof StreamMessage)
            {
                List<Object> objs = JMSUtility.read((StreamMessage)param_message);

                messageType = "jms_stream";
                contents.put("jms_message_type", messageType);
                // Stream items are serialized as JSON array text; for example, the items 1 and "a"
                // give [1,"a"].
                contents.put("jms_content", new JSONArray(objs).toString());
            }
            else if (param_message instanceof BytesMessage)
            {
                String binary = JMSUtility.read((BytesMessage)param_message);

                messageType = "jms_bytes";
                contents.put("jms_message_type", messageType);
                // The bytes arrive as Base64 text from JMSUtility, so binary content fits in one
                // string attribute.
                contents.put("jms_content", binary);
            }
            else if (param_message instanceof MapMessage)
            {
                MapMessage message = (MapMessage)param_message;

                messageType = "jms_map";
                contents.put("jms_message_type", messageType);

                // Each map entry becomes its own key, so an entry named fme_type or
                // jms_destination replaces the value set above.
                Enumeration enum_ = message.getMapNames();
                while(enum_.hasMoreElements())
                {
                    String name = (String)enum_.nextElement();
                    String value = message.getString(name);
                    contents.put(name, value);
                }
            }
            else if (param_message instanceof ObjectMessage)
            {
                ObjectMessage message = (ObjectMessage)param_message;

                messageType = "jms_object";
                contents.put("jms_message_type", messageType);
                contents.put("jms_content", message.getObject().toString());
            }

            // The contents are queued before the acknowledgement, so if acknowledge throws, the
            // map is already queued and an error entry follows it.
            this.queue_.offer(contents);
            param_message.acknowledge();
        }
        catch (JMSException exception)
        {
            this.queue_.offer(new ConsumerLogger.LogMessage(kResOnException, 2, exception.getLocalizedMessage()));
        }
    }
}
