package COM.elrolix.fmeserver.api.configuration;

import COM.elrolix.fmeserver.api.IEncodable;
import COM.elrolix.fmeserver.api.IFMEPropertyAccessor;

/**
 * <b>IFMESystemEmail</b> represents the FME Server system email configuration. Its settings are exposed through a
 * property accessor.
 */
public interface IFMESystemEmail extends IEncodable
{
    /**
     * Get the properties accessor for this email.
     *
     * @return the properties accessor for this Email.
     */
    IFMEPropertyAccessor getProperties();
}
