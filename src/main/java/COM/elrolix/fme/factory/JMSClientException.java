/*
 * Wraps a lookup, naming or JMS failure with a Reason tag and optional detail objects; for
 * LookupExceptionThrown the cause is the JMSLookupException and the objects are its objects.
 */
package COM.elrolix.fme.factory;

public class JMSClientException extends Exception
{
	public enum Reason
	{
		LookupExceptionThrown,
		NamingExceptionThrown,
		JmsExceptionThrown
	}

	public JMSClientException(Reason reason, Throwable cause, Object...objects)
	{
		super(cause);
		reason_ = reason;
		objects_ = objects;
	}

	public Reason reason()
	{
		return reason_;
	}

	public Object[] objects()
	{
		return objects_;
	}

	private Reason reason_;
	private Object[] objects_;
}
