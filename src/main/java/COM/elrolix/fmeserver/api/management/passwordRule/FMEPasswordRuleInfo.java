/*
 * Holds an immutable set of password rules: whether they are enforced, a minimum length, the
 * required character kinds, and whether the username may appear. getPasswordRuleInfoFromNode and
 * the private Element constructor read a PASSWORDRULE element, and addElement writes one with the
 * same upper-case attribute names, so encodeTo output can be decoded again. Unlike the encryption
 * classes, addElement is public, accepts any IFMEPasswordRuleInfo implementation and returns the
 * new element.
 */
package COM.elrolix.fmeserver.api.management.passwordRule;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

public class FMEPasswordRuleInfo implements IFMEPasswordRuleInfo, IFMEServerMessageConstants
{
    private final boolean isEnabled_;

    private final int minimumLength_;

    private final boolean isUppercaseRequired_;

    private final boolean isLowercaseRequired_;

    private final boolean isSpecialCharacterOrNumberRequired_;

    private final boolean canContainUsername_;

    public FMEPasswordRuleInfo(boolean isEnabled, int minimumLength, boolean isUppercaseRequired, boolean isLowecaseRequired, boolean isSpecialCharacterOrNumberRequired, boolean canContainUsername)
    {
        isEnabled_ = isEnabled;
        minimumLength_ = minimumLength;
        isUppercaseRequired_ = isUppercaseRequired;
        isLowercaseRequired_ = isLowecaseRequired;
        isSpecialCharacterOrNumberRequired_ = isSpecialCharacterOrNumberRequired;
        canContainUsername_ = canContainUsername;
    }

    /**
     * Private, so getPasswordRuleInfoFromNode is the only way shown to build rules from XML.
     */
    private FMEPasswordRuleInfo(Element node)
    {
        // Boolean.valueOf treats a missing attribute, or any text other than "true" in any case,
        // as false, and the result auto-unboxes into the field.
        isEnabled_ = Boolean.valueOf(node.attributeValue("RESTRICTION_ENABLED"));
        // MIN_LENGTH is required: Integer.valueOf throws NumberFormatException when the attribute
        // is missing or not a decimal integer, so "8" gives 8 but "eight" fails.
        minimumLength_ = Integer.valueOf(node.attributeValue("MIN_LENGTH"));
        isUppercaseRequired_ = Boolean.valueOf(node.attributeValue("UPPERCASE"));
        isLowercaseRequired_ = Boolean.valueOf(node.attributeValue("LOWERCASE"));
        isSpecialCharacterOrNumberRequired_= Boolean.valueOf(node.attributeValue("SPECIAL_CHAR_OR_NUM"));
        canContainUsername_ = Boolean.valueOf(node.attributeValue("CAN_CONTAIN_USERNAME"));
    }

    public static IFMEPasswordRuleInfo getPasswordRuleInfoFromNode(Element taskNode)
    {
        // Returns null when taskNode has no PASSWORDRULE child, so the rules are optional in a
        // message.
        return Optional.ofNullable(taskNode.element( "PASSWORDRULE" )).map(FMEPasswordRuleInfo::new).orElse(null);

    }
    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }

    public static Element addElement(IFMEPasswordRuleInfo passwordRuleInfo, Element root) {
        Element elem = root.addElement("PASSWORDRULE");
        elem.addAttribute("RESTRICTION_ENABLED", String.valueOf(passwordRuleInfo.isEnabled()));
        elem.addAttribute("MIN_LENGTH", String.valueOf(passwordRuleInfo.getMinimumLength()));
        elem.addAttribute("UPPERCASE", String.valueOf(passwordRuleInfo.isUppercaseRequired()));
        elem.addAttribute("LOWERCASE", String.valueOf(passwordRuleInfo.isLowercaseRequired()));
        elem.addAttribute("SPECIAL_CHAR_OR_NUM", String.valueOf(passwordRuleInfo.isSpecialCharacterOrNumberRequired()));
        elem.addAttribute("CAN_CONTAIN_USERNAME", String.valueOf(passwordRuleInfo.canContainUsername()));
        return elem;
    }

    @Override
    public boolean isEnabled()
    {
        return isEnabled_;
    }

    @Override
    public int getMinimumLength()
    {
        return minimumLength_;
    }

    @Override
    public boolean isUppercaseRequired()
    {
        return isUppercaseRequired_;
    }

    @Override
    public boolean isLowercaseRequired()
    {
        return isLowercaseRequired_;
    }

    @Override
    public boolean isSpecialCharacterOrNumberRequired()
    {
        return isSpecialCharacterOrNumberRequired_;
    }

    @Override
    public boolean canContainUsername()
    {
        return canContainUsername_;
    }
}
