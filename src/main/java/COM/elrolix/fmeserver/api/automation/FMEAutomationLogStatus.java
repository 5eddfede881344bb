/*
 * Carries counts of informational, warning and error messages for a log. It maps them to and from
 * an AUTOMATION_LOG_STATUS element that has one integer attribute for each count.
 */
package COM.elrolix.fmeserver.api.automation;

import java.util.Optional;

import org.dom4j.Element;

public class FMEAutomationLogStatus implements IFMEAutomationLogStatus {

    private final int numInform_;
    private final int numWarnings_;
    private final int numErrors_;

    public FMEAutomationLogStatus (int numInform, int numWarnings, int numErrors) {
        numInform_ = numInform;
        numWarnings_ = numWarnings;
        numErrors_ = numErrors;
    }

    /**
     * Each count attribute must hold an integer; a missing or non-numeric one makes
     * Integer.valueOf throw NumberFormatException.
     */
    private FMEAutomationLogStatus (Element element) {
        this(Integer.valueOf(element.attributeValue("numInform")), Integer.valueOf(element.attributeValue("numWarnings")), Integer.valueOf(element.attributeValue("numErrors")));
    }

    @Override
    public int getNumInform () {
        return numInform_;
    }

    @Override
    public int getNumWarnings () {
        return numWarnings_;
    }

    @Override
    public int getNumErrors () {
        return numErrors_;
    }

    @Override
    public void encodeTo (Element root) {
        Element node = root.addElement("AUTOMATION_LOG_STATUS");
        node.addAttribute("numInform", Integer.toString(numInform_));
        node.addAttribute("numWarnings", Integer.toString(numWarnings_));
        node.addAttribute("numErrors", Integer.toString(numErrors_));
    }

    /**
     * Returns null rather than failing when root has no AUTOMATION_LOG_STATUS child, so callers
     * must check the result.
     */
    public static IFMEAutomationLogStatus decodeFrom (Element root) {
        return Optional.ofNullable(root.element("AUTOMATION_LOG_STATUS")).map(FMEAutomationLogStatus::new).orElse(null);
    }

}
