package COM.elrolix.fmeserver.api;

import COM.elrolix.fmeserver.api.cleanup.FMECleanupTask;
import COM.elrolix.fmeserver.api.cleanup.IFMECleanupTask;
import COM.elrolix.fmeserver.api.cleanup.IFMEDeleteSystemEventHistoryTask;

import org.dom4j.Element;

/**
 * Implementation of {@link IFMEDeleteSystemEventHistoryTask}.
 * 
 * @see IFMEDeleteSystemEventHistoryTask
 */
public class FMEDeleteSystemEventHistoryTask
extends FMECleanupTask implements IFMEDeleteSystemEventHistoryTask {
	
	/**
	 * Constructor.
	 * 
	 * @param category
	 *            the task category
	 * @param name 
	 *            the task name
	 * @param description
	 *            the task description
	 * @param isEnabled
	 *            the task isEnabled flag
	 * @param maxSystemEventAge
	 *            the maximum age of system events to retain
	 */
	public FMEDeleteSystemEventHistoryTask(String category,
			String name,
			String description,
			boolean isEnabled,
			long maxSystemEventAge) {
		// The cleanup type is fixed here. Callers supply only the shared fields and the age limit.
		super(category, name, description, isEnabled, IFMECleanupTask.Type.DeleteSystemEvents);
		maxSystemEventAge_ = maxSystemEventAge;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param node
	 *            XML element representation of DeleteSystemEventHistoryTask
	 */
	public FMEDeleteSystemEventHistoryTask(Element node) {
		super(node, IFMECleanupTask.Type.DeleteSystemEvents);
		// Required. A missing or non-numeric maxSystemEventAge makes Long.valueOf throw
		// NumberFormatException.
		maxSystemEventAge_ = Long.valueOf(node.attributeValue("maxSystemEventAge"));
	}
	
	/**
	 * Add DeleteSystemEventHistoryTask element to an XML element tree.
	 * 
	 * @param task
	 *            IFMEDeleteSystemEventHistoryTask instance
	 * @param root
	 *            root node in XML representation of data
	 */
	private static void addElement(IFMEDeleteSystemEventHistoryTask task, Element root) {
		// Reached only through encodeTo. Text attributes are written exactly as the getters return
		// them, with no encoding step.
		Element elem = root.addElement("DELETESYSTEMEVENTTASK");
		elem.addAttribute("category", task.getCategory());
		elem.addAttribute("name", task.getName());
		elem.addAttribute("description", task.getDescription());
		elem.addAttribute("is_enabled", String.valueOf(task.getIsEnabled()));
		elem.addAttribute("maxSystemEventAge", String.valueOf(task.getMaxSystemEventAge()));
	}
	
	@Override
	public long getMaxSystemEventAge() {
		return maxSystemEventAge_;
	}
	
	/**
	 * The maximum age of system events to retain.
	 */
	private final long maxSystemEventAge_;
	
	@Override
	public void encodeTo(Element root) {
		// Each call appends a new DELETESYSTEMEVENTTASK child to root.
		addElement(this, root);
	}
}
