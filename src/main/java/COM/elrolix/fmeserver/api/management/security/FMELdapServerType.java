package COM.elrolix.fmeserver.api.management.security;

/**
 * A lightweight Java class to represent the various LDAP server types
 * available in the underlying FME Server.
 *
 * <p>The LDAP server types are represented by the following types:
 * <ul><li>{@code Windows} - Represents a Windows Active Directory LDAP server.</li>
 * <li>{@code Generic} - Represents a generic LDAP server.</li></ul>
 *
 * @see IFMELdapServer
 */
public enum FMELdapServerType
{
    /** Windows LDAP Server type */
    Windows(0),

    /** Generic LDAP Server Type */
    Generic(1);

    private final int value;

    FMELdapServerType(int i) {
        this.value = i;
    }

    /**
     * Maps the integer codes that asInteger returns back to constants: 0 is Windows, 1 is Generic.
     * Any other code throws IllegalArgumentException with the code as its message.
     */
    public static FMELdapServerType convertType(int type) {
        switch(type) {
            case 0: return Windows;
            case 1: return Generic;
            default: throw new IllegalArgumentException(String.valueOf(type));
        }
    }

    public int asInteger() {
        return value;
    }
}
