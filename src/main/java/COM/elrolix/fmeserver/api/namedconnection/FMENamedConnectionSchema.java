/*
 * Converts a named-connection schema, made of a family name and a list of parameters, to and from
 * dom4j XML. On read, a NAMEDCONNECTIONSCHEMA element gives its family attribute to the schema,
 * and the same element is handed to FMEParameter to build the parameters. On write, encodeTo and
 * addElement do the reverse.
 */
package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.FMEParameter;
import COM.elrolix.fmeserver.api.IFMEParameter;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Named Connection Schema
 */
public class FMENamedConnectionSchema implements IFMENamedConnectionSchema, IFMEServerMessageConstants {

	// XML
	private static final String kXmlNamedConnectionSchema_Element = "NAMEDCONNECTIONSCHEMA";
	private static final String kXmlNamedConnectionSchema_Family = "family";

	private String family;
	private List<IFMEParameter> parameters;

	public FMENamedConnectionSchema(String family, List<IFMEParameter> parameters) {
		this.family = family;
		this.parameters = parameters;
	}

	/**
	 * A missing family attribute leaves family null.
	 */
	public FMENamedConnectionSchema(Element node) {
		family = node.attributeValue(kXmlNamedConnectionSchema_Family);
		parameters = FMEParameter.getParametersFromNode(node);
	}

	@Override
	public String getFamily() {
		return family;
	}

	@Override
	public List<IFMEParameter> getParameters() {
		return parameters;
	}

	/**
	 * Only the first NAMEDCONNECTIONSCHEMA child is read. When there is none, the result is null
	 * rather than an exception.
	 */
	public static IFMENamedConnectionSchema getSchemaFromNode(Element namedConnectionSchemaNode) {
		return Optional.ofNullable(namedConnectionSchemaNode.element(kXmlNamedConnectionSchema_Element))
				.map(FMENamedConnectionSchema::new)
				.orElse(null);
	}

	/**
	 * Builds one schema per NAMEDCONNECTIONSCHEMA child, in document order. With no such child the
	 * list is empty.
	 */
	public static List<IFMENamedConnectionSchema> getSchemasFromNode(Element namedConnectionSchemaNodes) {
		return namedConnectionSchemaNodes.elements(kXmlNamedConnectionSchema_Element).stream()
				.map(FMENamedConnectionSchema::new)
				.collect(Collectors.toList());
	}

	/**
	 * The schema's parameter list must not be null, because the loop walks it directly.
	 */
	static Element addElement(IFMENamedConnectionSchema namedConnectionSchema, Element root) {
		Element elem = root.addElement(kXmlNamedConnectionSchema_Element);
		elem.addAttribute(kXmlNamedConnectionSchema_Family, namedConnectionSchema.getFamily());

		List<IFMEParameter> parameters = namedConnectionSchema.getParameters();
		for (IFMEParameter parameter : parameters) {
			FMEParameter.addElement(parameter, elem);
		}
		return elem;
	}

	@Override
	public void encodeTo(Element root) {
		addElement(this, root);
	}

}
