/*
 * Wraps a single full path string and supplies static helpers that move cleanup locations between
 * objects and dom4j elements. Source and destination elements both keep the path in a locationName
 * attribute, so the one Element constructor reads either kind. FMEDeleteFileTask uses the source
 * helpers.
 */
package COM.elrolix.fmeserver.api.cleanup;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMELocation implements IFMELocation, IFMEServerMessageConstants
{
	private String fullPath_;

	public FMELocation(String fullPath)
	{
		fullPath_ = fullPath;
	}

	public FMELocation(Element node)
	{
		fullPath_ = node.attributeValue("locationName");
	}

	//---------------------------------------------------------------
	// IFMELocation Implementation
	//---------------------------------------------------------------

	@Override
	public String getFullPath()
	{
		return fullPath_;
	}

	//---------------------------------------------------------------
	// Static Helpers
	//---------------------------------------------------------------

	static IFMELocation getSourceFromNode(Element node)
	{
		// Returns null rather than an empty location when no CLEANUPLOCATION_SOURCE child exists;
		// only the first such child is read.
		return Optional.ofNullable(node.element("CLEANUPLOCATION_SOURCE")).map(FMELocation::new).orElse(null);
	}

	static List<IFMELocation> getDestinationsFromNode(Element destsNode)
	{
		// Keeps document order and returns an empty list when there are no CLEANUPLOCATION_DEST
		// children.
		return destsNode.elements("CLEANUPLOCATION_DEST").stream()
			.map(FMELocation::new).collect(Collectors.toList());
	}

	static void addSourceElement(IFMELocation location, Element root)
	{
		Element elem = root.addElement("CLEANUPLOCATION_SOURCE");

		elem.addAttribute("locationName", location.getFullPath());
	}

	static void addDestinationsElement(List<IFMELocation> locations, Element root)
	{
		// An empty list adds no elements; two locations add two CLEANUPLOCATION_DEST children in
		// list order.
		for (IFMELocation location : locations)
		{
			Element elem = root.addElement("CLEANUPLOCATION_DEST");

			elem.addAttribute("locationName", location.getFullPath());
		}
	}
}
