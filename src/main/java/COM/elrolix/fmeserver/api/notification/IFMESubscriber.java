/*
 * Describes a subscriber by name and display name, with a property accessor for its settings.
 */
package COM.elrolix.fmeserver.api.notification;

import COM.elrolix.fmeserver.api.IEncodable;
import COM.elrolix.fmeserver.api.IFMEPropertyAccessor;

public interface IFMESubscriber extends IEncodable
{
	String getName();
	String getDisplayName();
	IFMEPropertyAccessor getPropertyAccessor();
}
