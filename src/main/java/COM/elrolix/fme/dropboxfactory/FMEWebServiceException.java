/*
 * Exception raised by the web-service helpers. Alongside the usual message and cause, it carries a
 * message number and a list of message parameters for building a user-facing text, plus a type
 * that is GENERAL unless a constructor is given another. The HTTP helpers create it with
 * kFMS_929026 and the I/O error text.
 */
package COM.elrolix.fme.dropboxfactory;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*============================================================================== */
/** exception */
public class FMEWebServiceException extends Exception
{
	public enum FMEWebServiceExceptionType {
		GENERAL
	}

	/** exception type */
	private FMEWebServiceExceptionType	exceptionType_ = FMEWebServiceExceptionType.GENERAL;

	private static final long	serialVersionUID	= 1L;

	int msgNum_;
	List<String> msgParams_;

	/** constructors */
	public FMEWebServiceException()
	{
		// With no arguments, the message "unknown" is stored both as the message and as the only
		// parameter.
		this(FMEWebServiceExceptionType.GENERAL, "unknown");
	}

	public FMEWebServiceException(String msg)
	{
		this(FMEWebServiceExceptionType.GENERAL, msg);
	}

	public FMEWebServiceException(int msgNum, String... params) {
		// The message number as text becomes the exception message; the params array is wrapped as
		// a fixed-size list.
		super( Integer.valueOf( msgNum ).toString() );
		msgNum_ = msgNum;
		msgParams_ = Arrays.asList( params );
	}

	public FMEWebServiceException(Throwable cause, int msgNum, String... params) {
		// The message comes from the cause, so cause must not be null.
		super( cause.getMessage(), cause );
		msgNum_ = msgNum;
		msgParams_ = Arrays.asList( params );
	}

	public FMEWebServiceException(Throwable cause)
	{
		super( cause );
		msgNum_ = IWebServicesConstants.kFMS_929026;
		msgParams_ = new ArrayList<>();
		msgParams_.add( cause.getMessage() );
	}

	/**
	 * The message number stays 0 and the parameter list is empty.
	 */
	public FMEWebServiceException(FMEWebServiceExceptionType exceptionType)
	{
		exceptionType_ = exceptionType;
		msgParams_ = new ArrayList<>();
	}

	public FMEWebServiceException(FMEWebServiceExceptionType exceptionType, String message)
	{
		super(message);
		// String-message constructors always use 929043 and store the message as the only
		// parameter.
		msgNum_ = 929043;
		msgParams_ = new ArrayList<>();
		msgParams_.add( message );
		exceptionType_ = exceptionType;
	}

	public FMEWebServiceException(FMEWebServiceExceptionType exceptionType, String message,
		Throwable cause)
	{
		super(message, cause);
		msgNum_ = 929043;
		msgParams_ = new ArrayList<>();
		msgParams_.add( message );
		exceptionType_ = exceptionType;
	}

	public FMEWebServiceException(FMEWebServiceExceptionType exceptionType, Throwable cause)
	{
		this(cause);
		exceptionType_ = exceptionType;
		msgParams_ = new ArrayList<>();
	}

	public FMEWebServiceExceptionType getExceptionType(){ return exceptionType_; }

	public int getMessageNumber() { return msgNum_; }

	public void setMessageNumer( int msgNum ) { msgNum_= msgNum; }

	public List<String> getMessageParameters() { return msgParams_; }

	public void setMessageParameters( List<String> msgParams ) { msgParams_ = msgParams; }

	/**
	 * Returns the full printed stack trace, including causes, as one string.
	 */
	public String getStackTraceMessage() {
		StringWriter sw = new StringWriter();
		printStackTrace( new PrintWriter(sw) );
		String exceptionAsString = sw.toString();
		return exceptionAsString;
	}
}
