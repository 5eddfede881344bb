/*
 * Account kinds, each paired with a fixed integer; convertType maps 0 to 3 back to a constant and
 * throws IllegalArgumentException otherwise, for example for 4.
 */
package COM.elrolix.fmeserver.api.management.security;

// PUBLIC
public enum FMEUserAccountType {
    System(0),
	Ldap(1),
	Azure(2),
    SAML(3);
	
	private FMEUserAccountType(int value) {
        this.value = value;
	}
	
	public static FMEUserAccountType convertType(int value) {
		switch(value) {
		case 0: return System;
		case 1: return Ldap;
		case 2: return Azure;
        case 3: return SAML;
		}

        throw new IllegalArgumentException(String.valueOf(value));
	}
	
	public int asInteger() { return this.value; }
	
	private final int value;
}
