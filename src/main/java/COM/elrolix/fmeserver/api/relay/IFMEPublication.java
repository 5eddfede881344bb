package COM.elrolix.fmeserver.api.relay;

import COM.elrolix.fmeserver.api.IEncodable;
import COM.elrolix.fmeserver.api.IFMEPropertyAccessor;
import COM.elrolix.fmeserver.api.automation.IFMEAutomation;

import java.util.List;
import java.util.UUID;

/**
 * Represents a pub-sub publication
 */

public interface IFMEPublication extends IEncodable {
	public String getName();

	public String getPublisherName();

	public List<String> getAssignedTopics();

	public void setAssignedTopics(List<String> topics);

	public IFMEPropertyAccessor getPropertyAccessor();

	/**
	 * Topics notified when the publication succeeds. FMERelayManager.createPublication starts this
	 * list empty.
	 */
	public List<String> getTopicsToNotifyOnSuccess();

	public void setTopicsToNotifyOnSuccess(List<String> topics);

	/**
	 * Topics notified when the publication fails. FMERelayManager.createPublication also starts
	 * this list empty.
	 */
	public List<String> getTopicsToNotifyOnFailure();

	public void setTopicsToNotifyOnFailure(List<String> topics);

	/**
	 * The owner is exposed both as an id and as a name, so both may need to be kept in step.
	 */
	public UUID getOwnerID();

	public String getOwner();

	/**
	 * Gets a value indicating whether the publication is shareable.
	 * @return {@code true} if sharable; {@code false} otherwise.
	 */
	public boolean isShareable();

	/**
	 * Gets a value indicating whether this publication is an automation component.
	 * @return {@code true} if is an Automation component; {@code false} otherwise.
	 */
	public boolean isAutomationComponent();

	/**
	 *  Sets this publication as an automation component.
	 * @param screenedAutomation - the screened automation.
	 */
	public void setAsAutomationComponent(IFMEAutomation screenedAutomation);

	/**
	 * Gets the automation id if this publication is an automation component.
	 * @return The ID of the automation that contains this publication.
	 */
	public String getAutomationId();

	/**
	 * Gets the automation name if this publication is an automation component.
	 * @return The name of the automation that contains this publication.
	 */
	public String getAutomationName();
}
