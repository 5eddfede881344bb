package COM.elrolix.utility;

/**
 * Underscores go in before uppercasing, since the split relies on lower-to-upper changes. "a.B"
 * gives ERROR_A_B. A null code throws NullPointerException.
 */
public class SafeErrorHandlingUtil {

    /**
     * Translates a camelCase error code string to upper case with underscores
     * and an ERROR_ prefix.<br/>
     * For example: sfeAuditSnapshotModifyLocked -> ERROR_SFE_AUDIT_SNAPSHOT_MODIFY_LOCKED
     * <br/>A dot followed by an upper case letter is also converted to an underscore.
     * The prefix is not added again if the code already starts with ERROR_.
     */
    public static String convertToRejectionCode(String sCode) {

        //convert to snake:
        sCode = sCode.replaceAll("(([a-z])|\\.)([A-Z])", "$2_$3").toUpperCase();

        //add reject prefix:
        return sCode.startsWith("ERROR_") ? sCode : "ERROR_" + sCode;
    }
}
