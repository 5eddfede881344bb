/*
 * Holds a DeleteJobs cleanup task whose one extra setting is the maximum job age. It is built
 * either from values or from a dom4j element, and encodeTo writes it back as a
 * DELETEJOBHISTORYTASK element.
 */
package COM.elrolix.fmeserver.api.cleanup;

import org.dom4j.Element;

public class FMEDeleteJobHistoryTask extends FMECleanupTask implements IFMEDeleteJobHistoryTask
{
	private final long maxJobAge_;

	public FMEDeleteJobHistoryTask(
		String category,
		String name,
		String description,
		boolean isEnabled,
		long maxJobAge
	)
	{
		super(category, name, description, isEnabled, IFMECleanupTask.Type.DeleteJobs);

		maxJobAge_ = maxJobAge;
	}

	public FMEDeleteJobHistoryTask(Element node)
	{
		super(node, IFMECleanupTask.Type.DeleteJobs);

		// Parses the attribute written by addElement; for example maxJobAge="30" yields 30, while
		// an absent attribute makes Long.valueOf throw NumberFormatException.
		maxJobAge_ = Long.valueOf(node.attributeValue("maxJobAge"));
	}

	//---------------------------------------------------------------
	// IFMEDeleteJobHistoryTask Implementation
	//---------------------------------------------------------------

	@Override
	public long getMaxJobAge()
	{
		return maxJobAge_;
	}

	private static void addElement(IFMEDeleteJobHistoryTask task, Element root)
	{
		Element elem = root.addElement("DELETEJOBHISTORYTASK");

		elem.addAttribute("category", task.getCategory());
		elem.addAttribute("name", task.getName());
		elem.addAttribute("description", task.getDescription());
		elem.addAttribute("is_enabled", String.valueOf(task.getIsEnabled()));
		elem.addAttribute("maxJobAge", String.valueOf(task.getMaxJobAge()));
	}

	@Override
	public void encodeTo(Element root)
	{
		addElement(this, root);
	}
}
