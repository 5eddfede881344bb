/*
 * Holds one automation app parameter, made of a name, a value and a show-in-app flag, and converts
 * it to and from an AUTOMATIONAPPPARAM element. FMEServerAutomationApp calls the two package-level
 * static methods when it reads and writes its own element.
 */
package COM.elrolix.fmeserver.api.apps;

import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMEServerAutomationAppParameter implements IFMEServerAutomationAppParameter {

    private String name_;
    private String value_;
    private boolean showInApp_;

    public FMEServerAutomationAppParameter(String name,
                                           String value,
                                           boolean showInApp) {
        name_ = name;
        value_ = value;
        showInApp_ = showInApp;
    }

    private FMEServerAutomationAppParameter(Element node) {
        name_ = node.attributeValue("name");
        value_ = node.attributeValue("value");
        // Boolean.valueOf yields true only for a case-insensitive "true", so a missing attribute
        // gives false.
        showInApp_ = Boolean.valueOf(node.attributeValue("showinapp"));
    }

    static List<IFMEServerAutomationAppParameter> getServerAutomationAppParametersFromNode(Element node) {
        return node.elements("AUTOMATIONAPPPARAM").stream().map(FMEServerAutomationAppParameter::new)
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

    /**
     * Writes the same attribute names the XML constructor reads, so both must change together.
     */
    static void addElement(IFMEServerAutomationAppParameter parameter, Element root) {
        final Element elem = root.addElement("AUTOMATIONAPPPARAM");
        elem.addAttribute("name", parameter.getName());
        elem.addAttribute("value", parameter.getValue());
        elem.addAttribute("showinapp", String.valueOf(parameter.showInApp()));
    }

}
