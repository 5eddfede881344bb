/*
 * Signals a JNDI lookup that failed or returned an unusable Reference; objects carries the
 * looked-up name and, for a Reference, its class name, which callers read by position.
 */
package COM.elrolix.fme.factory;

public class JMSLookupException extends Exception
{
	public JMSLookupException(Reason reason, Throwable cause, Object...objects)
	{
		super(cause);
		reason_ = reason;
		objects_ = objects;
	}

	public enum Reason
	{
		LookupReturnedReference,
		LookupFailed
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
