/*
 * Role kinds with fixed integers 0 to 2, without the SAML kind that accounts have; convertType
 * throws IllegalArgumentException for any other value.
 */
package COM.elrolix.fmeserver.api.management.security;

// PUBLIC
public enum FMEUserRoleType {
	System(0),
	Ldap(1),
	Azure(2);
	
	private FMEUserRoleType(int value) {
        this.value = value;
	}
	
	public static FMEUserRoleType convertType(int value) {
		switch(value) {
		case 0: return System;
		case 1: return Ldap;
		case 2: return Azure;
		}

        throw new IllegalArgumentException(String.valueOf(value));
	}
	
	public int asInteger() { return this.value; }
	
	private final int value;
}
