/*
 * Read side of the password rules: the enforcement flag, minimum length, required character kinds
 * and username allowance, all encodable to XML.
 */
package COM.elrolix.fmeserver.api.management.passwordRule;

import COM.elrolix.fmeserver.api.IEncodable;

public interface IFMEPasswordRuleInfo extends IEncodable
{
    boolean isEnabled();

    int getMinimumLength();

    boolean isUppercaseRequired();

    boolean isLowercaseRequired();

    boolean isSpecialCharacterOrNumberRequired();

    boolean canContainUsername();
}
