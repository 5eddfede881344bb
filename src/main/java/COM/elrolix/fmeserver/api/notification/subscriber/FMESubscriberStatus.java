package COM.elrolix.fmeserver.api.notification.subscriber;

/**
 * Communicates status of a action the was performed by the subscriber
 */
public class FMESubscriberStatus {
	
	public enum Status {
		SUCCESS, ERROR // the subscriber failed to process the notification
	}
	
	// the status
	private Status status_;
	
	// the message to communicate more details
	private String msg_;
	
	public FMESubscriberStatus(Status status) {
		status_ = status;
		// Without an explicit message the enum name is used, so Status.ERROR gives the message
		// "ERROR".
		msg_ = status.toString();
	}
	
	public FMESubscriberStatus(Status status, String msg) {
		status_ = status;
		msg_ = msg;
	}

	public Status getStatus() {
		return status_;
	}

	public String getMessage() {
		return msg_;
	}
}
