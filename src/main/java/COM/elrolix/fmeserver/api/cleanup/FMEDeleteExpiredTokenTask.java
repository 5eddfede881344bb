/*
 * Holds a cleanup task of type DeleteExpiredTokens whose one extra setting is the maximum expired
 * token age, and converts it to and from a dom4j element.
 */
package COM.elrolix.fmeserver.api.cleanup;

import org.dom4j.Element;

public class FMEDeleteExpiredTokenTask extends FMECleanupTask implements IFMEDeleteExpiredTokenTask
{
	private final long maxExpiredTokenAge_;

	public FMEDeleteExpiredTokenTask(
		String category,
		String name,
		String description,
		boolean isEnabled,
		long maxExpiredTokenAge
	)
	{
		super(category, name, description, isEnabled, IFMECleanupTask.Type.DeleteExpiredTokens);

		maxExpiredTokenAge_ = maxExpiredTokenAge;
	}

	FMEDeleteExpiredTokenTask(Element node)
	{
		super(node, IFMECleanupTask.Type.DeleteExpiredTokens);

		maxExpiredTokenAge_ = Long.valueOf(node.attributeValue("maxExpiredTokenAge"));
	}

	//---------------------------------------------------------------
	// IFMEDeleteExpiredTokenTask Implementation
	//---------------------------------------------------------------

	@Override
	public long getMaxExpiredTokenAge()
	{
		return maxExpiredTokenAge_;
	}

	/**
	 * Reads every value through the interface getters and writes a DELETEEXPIREDTOKENTASK child of
	 * root with five attributes; an age of 0 is written as "0", and the Element constructor reads
	 * it back as 0.
	 */
	private static void addElement(IFMEDeleteExpiredTokenTask task, Element root)
	{
		Element elem = root.addElement("DELETEEXPIREDTOKENTASK");

		elem.addAttribute("category", task.getCategory());
		elem.addAttribute("name", task.getName());
		elem.addAttribute("description", task.getDescription());
		elem.addAttribute("is_enabled", String.valueOf(task.getIsEnabled()));
		elem.addAttribute("maxExpiredTokenAge", String.valueOf(task.getMaxExpiredTokenAge()));
	}

	@Override
	public void encodeTo(Element root)
	{
		addElement(this, root);
	}
}
