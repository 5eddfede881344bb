package COM.elrolix.fmeserver.api.schedule;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * Only the description can be set through this interface. Category and name come from the
 * FMETaskKey, which has no setters.
 */
public interface IFMETaskConfig extends IEncodable {

	/**
	 * Category of the <code>IFMETaskConfig</code> instance.
	 * @return the category of the object instance.
	 */
	public abstract String getCategory();

	/**
	 * Name of the <code>IFMETaskConfig</code> instance.
	 * @return the name of the object instance. 
	 */
	public abstract String getName();
	
	/**
	 * Get the key of the task config
	 * 
	 * @return the key of the task config
	 */
	public abstract FMETaskKey getKey();
	
	/**
	 * Description of the <code>IFMETaskConfig</code> instance.
	 * @return the description of the <code>IFMETaskConfig</code> instance.
	 */
	public abstract String getDescription();

	/**
	 * Sets the description of the <code>IFMETaskConfig</code> instance.
	 * @param description Description of the task config.
	 */
	public abstract void setDescription(String description);

}
