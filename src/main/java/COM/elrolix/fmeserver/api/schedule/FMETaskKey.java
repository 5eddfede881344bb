package COM.elrolix.fmeserver.api.schedule;

/**
 * 
 * This class represents the unique identifier of <code>IFMETask</code> and <code>IFMETaskConfig</code>.
 *
 * Use the static factory method <code>FMETaskKey.create</code> to create
 * a key.
 */
public class FMETaskKey
{
	/**
	 * Creates an instance of this class.
	 * @param category Category of the task.
	 * @param name Name of the task.
	 * @return a new instance of this class.
	 */
	public static FMETaskKey create(String category, String name)
	{
		// Each call returns a new instance. No instances are cached or shared.
		return new FMETaskKey(category, name);
	}
 
	/**
	 * No equals or hashCode is defined, so two keys compare by identity even when category and
	 * name match.
	 */
	private final String category_, name_; 
 
	private FMETaskKey(String category, String name)
	{
		category_ = category;
		name_ = name;
	}
	
	/**
	 * Gets the unique category identifier of a <code>IFMETask</code>
	 * and <code>IFMETaskConfig</code> instance
	 * @return category of the object instance.
	 */
	public String getCategory()
	{
		return category_;
	}

	/**
	 * Gets the unique name identifier of a <code>IFMETask</code>
	 * and <code>IFMETaskConfig</code> instance
	 * @return name of the object instance.
	 */
	public String getName()
	{
		return name_;
	}
}
