package COM.elrolix.fmeserver.api.relay;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * A publication status indicates the success or failure of a publication
 */
public interface IFMEPublicationStatus extends IEncodable {
	/**
	 * InProgress means no result yet. isSuccess and getStatusMsg are meaningful only when the type
	 * is Valid.
	 */
	public enum Type {
		InProgress,
		Valid,
		Invalid
	}

	/**
	 * Returns the type of the status, indicating whether the status has been found, and if so whether it
	 * is valid.
	 * 
	 * @return the type of this status
	 */
	public Type type();

	/**
	 * Indicates whether the publication has been executed successfully. This is only valid if type() returns Type.Valid.
	 * 
	 * @return whether the publication was executed successfully.
	 */
	public boolean isSuccess();

	/**
	 * Returns an optional status message associated with the particular result. This may be empty. This is only valid
	 * when type() returns Type.Valid.
	 * 
	 * @return optional status message
	 */
	public String getStatusMsg();
}
