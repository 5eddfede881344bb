/*
 * Status of a subscription test: one of three types, a success check and a message.
 */
package COM.elrolix.fmeserver.api.notification;

import COM.elrolix.fmeserver.api.IEncodable;

public interface IFMESubscriptionStatus extends IEncodable
{
	public static enum Type {
		InProgress,
		Valid,
		Invalid
	}

	IFMESubscriptionStatus.Type type();
	boolean isSuccess();
	String getStatusMsg();
}
