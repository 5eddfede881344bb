package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;
import java.util.UUID;

/**
 * Interface to describe an FME Server Azure Tenant.
 */
public interface IFMEAzureTenant extends IEncodable {
    /**
     * Gets the Tenant ID
     * 
     * @return The Tenant ID
     */
    UUID getTenantId();

    /**
     * Gets the name of the Azure Tenant
     * 
     * @return The name of the Azure Tenant
     */
    String getName();

    /**
     * Gets the value that indicates if the Azure Tenant is the primary tenant for this FME Server
     * 
     * @return The value that indicates if the Azure Tenant is the primary tenant for this FME Server
     */
    boolean getIsPrimaryTenant();

    /**
     * Gets the client Id used for connecting to the Azure Tenant
     * 
     * @return The client Id used for connecting to the Azure Tenant
     */
    UUID getClientId();

    /**
     * Gets the secret associated with the client Id used for connecting to the Azure Tenant
     * 
     * @return The secret associated with the client Id used for connecting to the Azure Tenant
     */
    String getClientSecret();

    /**
     * Gets the date of the last synchronization
     * 
     * @return The date of the last synchronization
     */
    Date getLastSync();

    /**
     * Gets the value that indicates if synchronization is enabled for the Azure Tenant
     * 
     * @return The value that indicates if synchronization is enabled for the Azure Tenant
     */
    boolean getSyncEnabled();

    /**
     * Gets the synchronization interval in seconds
     * 
     * @return The synchronization interval in seconds
     */
    Integer getSyncIntervalSeconds();
}
