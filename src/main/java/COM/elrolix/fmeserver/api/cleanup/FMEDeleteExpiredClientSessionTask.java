/*
 * Holds a cleanup task whose one setting beyond the common task fields is the maximum expired
 * client session age, and converts it to and from XML with dom4j. Both constructors fix the type
 * to DeleteExpiredClientSessions. encodeTo writes a DELETEEXPIREDCLIENTSESSIONTASK element, and
 * its maxExpiredClientSessionAge attribute is the value the Element constructor parses back.
 */
package COM.elrolix.fmeserver.api.cleanup;

import org.dom4j.Element;

public class FMEDeleteExpiredClientSessionTask extends FMECleanupTask implements IFMEDeleteExpiredClientSessionTask
{
	private final long maxExpiredClientSessionAge_;

	public FMEDeleteExpiredClientSessionTask(
		String category,
		String name,
		String description,
		boolean isEnabled,
		long maxExpiredClientSessionAge
	)
	{
		super(category, name, description, isEnabled, IFMECleanupTask.Type.DeleteExpiredClientSessions);

		maxExpiredClientSessionAge_ = maxExpiredClientSessionAge;
	}

	FMEDeleteExpiredClientSessionTask(Element node)
	{
		super(node, IFMECleanupTask.Type.DeleteExpiredClientSessions);

		// Long.valueOf throws NumberFormatException when the attribute is absent or not a whole
		// number, so "3600" gives 3600 but "1.5" fails.
		maxExpiredClientSessionAge_ = Long.valueOf(node.attributeValue("maxExpiredClientSessionAge"));
	}

	//---------------------------------------------------------------
	// IFMEDeleteExpiredClientSessionTask Implementation
	//---------------------------------------------------------------

	@Override
	public long getMaxExpiredClientSessionAge()
	{
		return maxExpiredClientSessionAge_;
	}

	private static void addElement(IFMEDeleteExpiredClientSessionTask task, Element root)
	{
		Element elem = root.addElement("DELETEEXPIREDCLIENTSESSIONTASK");

		elem.addAttribute("category", task.getCategory());
		elem.addAttribute("name", task.getName());
		elem.addAttribute("description", task.getDescription());
		elem.addAttribute("is_enabled", String.valueOf(task.getIsEnabled()));
		elem.addAttribute("maxExpiredClientSessionAge", String.valueOf(task.getMaxExpiredClientSessionAge()));
	}

	@Override
	public void encodeTo(Element root)
	{
		addElement(this, root);
	}
}
