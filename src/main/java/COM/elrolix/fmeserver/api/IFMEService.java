package COM.elrolix.fmeserver.api;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * FME Service Interface.
 * 
 */
public interface IFMEService extends IEncodable
{
	/**
	 * Get name of this service.
	 * 
	 * @return the name
	 */
	public String getName();

	/**
	 * Set name of this service.
	 * 
	 * @param name
	 */
	public void setName(String name);

	// Service ownership methods

	/**
	 * Get the owner id of the service
	 * 
	 * @return ownerID
	 */
	public UUID getOwnerID();

	/**
	 * Get the name of the owner of this service.
	 * 
	 * @return owner name of this service.
	 */
	public String getOwner();

	/**
	 * @return true if this service is shareable, otherwise false.
	 */
	public boolean isShareable();

	/**
	 * @return the Service Display Name
	 */
	public String getDisplayName();

	/**
	 * Set the Display Name for the service. 
	 * 
	 * @param displayName A user-friendly display name for the service.
	 */
	public void setDisplayName(String displayName);

	/**
	 * @return the description
	 */
	public String getDescription();

	/**
	 * Set the description for this service
	 * 
	 * @param description A description of the service.
	 */
	public void setDescription(String description);

	/**
	 * @return the pattern which defines the subset of URL 
	 */
	public String getURLPattern();

	/**
	 * Set the pattern which defines the subset of URL.
	 * 
	 * @param fmeServiceURLPattern
	 */
	public void setURLPattern(String fmeServiceURLPattern);

	/**
	 * @return true service is enabled, otherwise false.
	 */
	public boolean getIsEnabled();

	/**
	 * Set the Service enabled. 
	 * 
	 * @param fmeServiceEnabled Is the service enabled
	 */
	public void setIsEnabled(boolean fmeServiceEnabled);

	/**
	 * @return IFMEPropertyAccessor of this Service.
	 */
	public IFMEPropertyAccessor getPropertyAccessor();

	/**
	 * Update PropertyAccessor of this service.
	 * 
	 * @param propertyAccessor
	 * @throws FMEServerException 
	 */
	public void updatePropertyAccessor(IFMEPropertyAccessor propertyAccessor) throws FMEServerException;

	/** 
	 * @return true if workspace registration is allowed, otherwise false.
	 */
	public boolean getIsWorkspaceRegistrationAllowed();

	/**
	 * Set whether the workspace can be registered. 
	 * 
	 * @param isWorkspaceRegistrationAllowed if this service allows workspace registration
	 */
	public void setIsWorkspaceRegistrationAllowed(boolean isWorkspaceRegistrationAllowed);

	/**
	 * Get if certain item type is allowed for registration. 
	 * 
	 * @param itemType IFMEItem.ItemType
	 * @return true if allowed, otherwise false.
	 * @see IFMEItem.ItemType
	 * 
	 */
	public boolean getIsItemRegistrationAllowed(IFMEItem.ItemType itemType);

	/**
	 * Set if certain item type is allowed for registration. 
	 * 
	 * @param itemType IFMEItem.ItemType
	 * @param isItemRegistrationAllowed whether the item type is allowed for registration
	 * @see IFMEItem.ItemType
	 */
	public void setIsItemRegistrationAllowed(IFMEItem.ItemType itemType, boolean isItemRegistrationAllowed);

	/** 
	 * Get a list of registered items based on given parameters. 
	 * 
	 * @param withParameters the filter parameters
	 * @return List<IFMEItem>
	 * @throws FMEServerException 
	 */
	public List<IFMEItem> getRegisteredItems(Map<String, String> withParameters) throws FMEServerException;

	/**
	 * Check if an item is registered
	 * 
	 * @param repositoryName Repository name of the service
	 * @param itemName Name of the item
	 * 
	 * @return whether the item is registered
	 * @throws FMEServerException 
	 */
	public boolean isItemRegistered(String repositoryName, String itemName) throws FMEServerException;

	/**
	 * Register an item in the service
	 * 
	 * @param repositoryName Repository name of the service
	 * @param itemName Name of the item
	 * @throws FMEServerException 
	 */
	public void registerItem(String repositoryName, String itemName) throws FMEServerException;

	/**
	 * Deregister an item from the service
	 * 
	 * @param repositoryName Repository name of the service
	 * @param itemName Name of the item
	 * 
	 * @throws FMEServerException 
	 */
	public boolean deregisterItem(String repositoryName, String itemName) throws FMEServerException;
}
