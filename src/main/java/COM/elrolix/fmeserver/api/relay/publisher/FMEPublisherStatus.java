package COM.elrolix.fmeserver.api.relay.publisher;

/**
 * FMEPublisherStatus is returned by every callback method implemented
 * in IFMEPublisherListener. By returning one of the two status values,
 * the FME Server knows the exit-status of that particular operation.
 * @see IFMEPublisherListener
 *
 */
public class FMEPublisherStatus {

	/**
	 * sendResponse reports ERROR as an error and treats every other value as SUCCESS.
	 */
	public enum Status{
		SUCCESS,
		ERROR
	}
	
	private Status status_;
	private String msg_;

	/**
	 * Constructor used to create an FMEPublisherStatus object
	 * with only a status and the default message.
	 * 
	 * @param status SUCCESS or ERROR
	 */
	public FMEPublisherStatus(Status status){
		status_ = status;
		// The default message is the enum name, "SUCCESS" or "ERROR"; a null status throws
		// NullPointerException here.
		msg_ = status.toString();
	}

	/**
	 * Constructor used to create an FMEPublisherStatus object
	 * with a status and message.
	 * 
	 * @param status SUCCESS or ERROR
	 * @param msg Message to report to the FME Server
	 */
	public FMEPublisherStatus(Status status, String msg){
		status_ = status;
		// msg may be null; the session then sends the text "null".
		msg_ = msg;
	}
	
	/**
	 * Retrieve the FMEPublisherStatus status.
	 * 
	 * @return FMEPublisherStatus
	 */
	public Status getStatus(){
		return status_;
	}
	
	/**
	 * Retrieve the status message.
	 * 
	 * @return Message
	 */
	public String getMessage(){
		return msg_;
	}
}
