package COM.elrolix.fmeserver.api.apps;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * This class represents a parameter associated with an FME Server App.
 */
public class FMEServerAppParameter implements IFMEServerAppParameter {

	/**
	 * Name of the parameter
	 */
	private final String name_;

	/**
	 * Value of the parameter
	 */
	private final String value_;

	/**
	 * Whether parameter should be shown in app
	 */
	private final boolean showInApp_;

	/**
	 * Whether parameter used default value
	 */
	private final boolean useDefaultValue_;

	public FMEServerAppParameter(final String name, final String value,
			final boolean showInApp, final boolean useDefaultValue) {
		name_ = name;
		value_ = value;
		showInApp_ = showInApp;
		useDefaultValue_ = useDefaultValue;
	}

	private FMEServerAppParameter(Element node) {

		name_ = node
				.attributeValue("name");
		// The value attribute holds Base64 text of UTF-8 bytes, the inverse of addElement. A
		// missing attribute or malformed Base64 throws here.
		value_ = new String(Base64.getDecoder().decode(
				node.attributeValue("value")),
				StandardCharsets.UTF_8);

		// parseBoolean returns false for a missing attribute or any text other than "true",
		// ignoring case.
		showInApp_ = Boolean
				.parseBoolean(node
						.attributeValue("showinapp"));
		useDefaultValue_ = Boolean
				.parseBoolean(node
						.attributeValue("usedefaultvalue"));
	}

	/**
	 * @param parametersNode parent dom4j element from which to extract parameters
	 * @return the list of parameters found in the dom4j element
	 */
	static List<IFMEServerAppParameter> getServerAppParametersFromNode(
			Element parametersNode) {

		List<Element> paramNodes = parametersNode
				.elements("APPPARAM");

		// Only direct APPPARAM children are read, in document order. A node with none gives an
		// empty list.
		return paramNodes.stream().map(FMEServerAppParameter::new)
				.collect(Collectors.toList());
	}

	@Override
	public String getName() {
		return name_;
	}

	@Override
	public String getValue() {
		return value_;
	}

	@Override
	public boolean showInApp() {
		return showInApp_;
	}
	
	@Override
	public boolean useDefaultValue() {
		return useDefaultValue_;
	}

	/**
	 * Creates a dom4j element from @param parameter and adds it as a child of
	 * @param root
	 */
	static void addElement(IFMEServerAppParameter parameter, Element root) {
		Element elem = root.addElement("APPPARAM");

		elem.addAttribute("name",
				parameter.getName());
		// For example, the value "a" is stored as "YQ==". A null value fails in getBytes.
		elem.addAttribute("value", Base64
				.getEncoder().encodeToString(
						parameter.getValue().getBytes(StandardCharsets.UTF_8)));
		elem.addAttribute("showinapp",
				String.valueOf(parameter.showInApp()));
		elem.addAttribute("usedefaultvalue",
				String.valueOf(parameter.useDefaultValue()));
	}
}
