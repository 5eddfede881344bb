package COM.elrolix.fmeserver.api.schedule;

import java.util.List;

/**
 * A task config defined by a list of notification topic names rather than by a transformation
 * request.
 */
public interface IFMENotificationTaskConfig extends IFMETaskConfig
{

	/**
	 * Returns the notification topics that the task is subscribed to.
	 * @return Notification topics names that are being subscribed
	 */
	public List<String> getTopics();

}
