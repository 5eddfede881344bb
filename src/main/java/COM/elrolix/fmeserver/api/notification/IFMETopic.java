/*
 * Read-only view of a topic: name, description, owner, and enabled and shareable flags.
 */
package COM.elrolix.fmeserver.api.notification;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.UUID;

public interface IFMETopic extends IEncodable
{
	String getName();
	UUID getOwnerID();
	String getOwner();
	String getDescription();
	boolean isEnabled();
	boolean isShareable();
}
