package COM.elrolix.fme.factory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** A simple queue for submitting JMS messages to a Callback interface.
 * It allows time-consuming JMS operations to be executed on a dedicated thread.
 */
public class JMSMessageQueue
{
    /** An interface for receiving notification messages.
     * The notifications are submitted to a thread other than the thread
     * that adds messages to the queue.
     */
    public interface Callback
    {
        /** An enumeration of supported JMS content types.
         */
        public enum ContentType
        {
            /**
             * Each constant names one kind of JMS body; the same enum tags what is handed to
             * submitNotification.
             */
            Text,
            Stream,
            Bytes,
            Map,
            Object
        }

        /** Handles a notification.
         * @param param_dest The JMS destination.
         * @param param_type The JMS content type.
         * @param param_content The JMS content.
         * @exception Exception If sending the notification failed.
         */
        public void submitNotification(String param_dest, ContentType param_type, Object param_content) throws Exception;

        /** Handles a failure notification.
         * @param param_dest The JMS destination.
         * @param param_exception The exception.
         */
        public void submitFailureNotification(String param_dest, Exception param_exception);

        /** Handles a connection notification.
         * @param param_dest The JMS destination.
         * @param param_connected Whether we're connected.
         * @param param_reason If not connected, indicates the reason.
         */
        public void setDestinationConnected(String param_dest, boolean param_connected, String param_reason);
    }

    // Contains JMS content and delivery destination.
    private static class JMSMessage
    {
        /**
         * A single message class carries three kinds of notice. Content notices set content,
         * failure notices set exception, and connection notices set connected or reason. The
         * worker checks each field on its own.
         */
        String destination;
        Callback.ContentType contentType;
        Object content;

        /**
         * The worker checks this before any other field, so messages queued behind an abort marker
         * are never delivered.
         */
        boolean abort = false; // Thread terminator.
        boolean connected = false; // Connection notice.

        Exception exception; // Exception notice.
        String reason; // Reason, if not connected.
    }

    private final Callback callback_; // The callback instance.

    // The messages are stored in this queue.
    private final BlockingQueue<JMSMessage> messages_ = new LinkedBlockingQueue<>();

    /** Instantiates the JMS message queue.
     * @param param_cb The callback instance.
     */
    public JMSMessageQueue(Callback param_cb)
    {
        this.callback_ = param_cb;
        // The worker thread starts here and runs until stop() is processed or the thread is
        // interrupted.
        this.start();
    }

    /** Submits text JMS content.
     * @param param_dest The JMS destination.
     * @param param_content The JMS content.
     */
    public void submitText(String param_dest, String param_content)
    {
        this.submit(param_dest, Callback.ContentType.Text, param_content);
    }

    /** Submits stream JMS content.
     * @param param_dest The JMS destination.
     * @param param_content The JMS content.
     */
    public void submitStream(String param_dest, List<Object> param_content)
    {
        this.submit(param_dest, Callback.ContentType.Stream, param_content);
    }

    /** Submits byte JMS content.
     * @param param_dest The JMS destination.
     * @param param_content The JMS content.
     */
    public void submitBytes(String param_dest, String param_content)
    {
        this.submit(param_dest, Callback.ContentType.Bytes, param_content);
    }

    /** Submits map JMS content.
     * @param param_dest The JMS destination.
     * @param param_content The JMS content.
     */
    public void submitMap(String param_dest, Map<String, String> param_content)
    {
        this.submit(param_dest, Callback.ContentType.Map, param_content);
    }

    /** Submits object JMS content (as a string).
     * @param param_dest The JMS destination.
     * @param param_content The JMS content.
     */
    public void submitObject(String param_dest, Object param_content)
    {
        // The object is converted to a string on the caller's thread, so a null content throws
        // NullPointerException here instead of being queued.
        this.submit(param_dest, Callback.ContentType.Object, param_content.toString());
    }

    // Creates a message from JMS content, and submits it to the queue.
    private void submit(String param_dest, Callback.ContentType param_type, Object param_content)
    {
        JMSMessage msg = new JMSMessage();
        msg.destination = param_dest;
        msg.contentType = param_type;
        msg.content = param_content;

        // The queue is unbounded, so add never blocks the submitting thread. A message whose
        // content is null triggers no callback at all.
        this.messages_.add(msg);
    }

    /** Submits a failure notice to the queue.
     * @param param_dest The JMS destination.
     * @param param_exception The exception.
     */
    public void submit(String param_dest, Exception param_exception)
    {
        JMSMessage msg = new JMSMessage();
        msg.destination = param_dest;
        msg.exception = param_exception;

        this.messages_.add(msg);
    }

    /** Submits a connection info notice to the queue.
     * @param param_dest The JMS destination.
     * @param param_connected Whether we are connected.
     * @param param_reason The reason, if not connected.
     */
    public void submit(String param_dest, boolean param_connected, String param_reason)
    {
        JMSMessage msg = new JMSMessage();
        msg.destination = param_dest;
        msg.connected = param_connected;
        msg.reason = param_reason;

        this.messages_.add(msg);
    }

    /** Starts the JMS message queue thread.
     */
    private void start()
    {
        // The queue is monitored using a dedicated thread.
        Thread threadIn = new Thread(() -> {
            while (true)
            {
                JMSMessage message;

                try
                {
                    // This blocks until a message arrives. An interrupt ends the worker without
                    // delivering what is still queued.
                    message = messages_.take();
                }
                catch (InterruptedException exception)
                {
                    break;
                }

                if (message.abort) break;

                // Send the notification.
                if (message.content != null)
                {
                    try
                    {
                        // A failure here is stored on the same message, so the failure block below
                        // reports it. Keep that block after this one.
                        callback_.submitNotification(message.destination, message.contentType, message.content);
                    }
                    catch (Exception exception)
                    {
                        // Pass the exception on as a failure notice.
                        message.exception = exception;
                    }
                }

                // Send a failure notification.
                if (message.exception != null)
                {
                    callback_.submitFailureNotification(message.destination, message.exception);
                }

                // Set the destination as connected (or not).
                if (message.connected)
                {
                    // When connected is true the reason is ignored. When it is false and the
                    // reason is null, no connection callback is made.
                    callback_.setDestinationConnected(message.destination, true, null);
                }
                else if (message.reason != null)
                {
                    callback_.setDestinationConnected(message.destination, false, message.reason);
                }
            }
        });

        threadIn.start();
    }

    /** Stops the JMS message queue thread.
     */
    public void stop()
    {
        // The abort marker is queued behind pending messages, so those are delivered first. This
        // method returns without waiting for the worker.
        JMSMessage message = new JMSMessage();
        message.abort = true;
        messages_.add(message);
    }
}
