/*
 * Holds a DeleteFiles cleanup task: a source location, a file filter string and a maximum file
 * age, plus the common task fields. The Element constructor reads the source from a
 * CLEANUPLOCATION_SOURCE child through FMELocation and reads the rest from attributes. encodeTo
 * writes the same layout under a DELETEFILETASK element, so a written task can be read back.
 */
package COM.elrolix.fmeserver.api.cleanup;

import org.dom4j.Element;

public class FMEDeleteFileTask extends FMECleanupTask implements IFMEDeleteFileTask
{
	private final IFMELocation source_;
	private final String fileFilter_;
	private final long maxFileAge_;

	public FMEDeleteFileTask(
		String category,
		String name,
		String description,
		boolean isEnabled,
		IFMELocation source,
		String fileFilter,
		long maxFileAge
	)
	{
		super(category, name, description, isEnabled, IFMECleanupTask.Type.DeleteFiles);

		source_ = source;
		fileFilter_ = fileFilter;
		maxFileAge_ = maxFileAge;
	}

	public FMEDeleteFileTask(Element node)
	{
		super(node, IFMECleanupTask.Type.DeleteFiles);

		// Null when the node has no CLEANUPLOCATION_SOURCE child, so getSource can return null for
		// a task built from such XML.
		source_ = FMELocation.getSourceFromNode(node);
		fileFilter_ = node.attributeValue("fileFilter");
		// A missing or non-numeric maxFileAge attribute throws NumberFormatException.
		maxFileAge_ = Long.valueOf(node.attributeValue("maxFileAge"));
	}

	//---------------------------------------------------------------
	// IFMEDeleteFileTask Implementation
	//---------------------------------------------------------------

	@Override
	public IFMELocation getSource()
	{
		return source_;
	}

	@Override
	public String getFileFilter()
	{
		return fileFilter_;
	}

	@Override
	public long getMaxFileAge()
	{
		return maxFileAge_;
	}

	private static void addElement(IFMEDeleteFileTask task, Element root)
	{
		Element elem = root.addElement("DELETEFILETASK");

		elem.addAttribute("category", task.getCategory());
		elem.addAttribute("name", task.getName());
		elem.addAttribute("description", task.getDescription());
		elem.addAttribute("is_enabled", String.valueOf(task.getIsEnabled()));
		FMELocation.addSourceElement(task.getSource(), elem);
		elem.addAttribute("fileFilter", task.getFileFilter());
		elem.addAttribute("maxFileAge", String.valueOf(task.getMaxFileAge()));
	}

	@Override
	public void encodeTo(Element root)
	{
		addElement(this, root);
	}
}
