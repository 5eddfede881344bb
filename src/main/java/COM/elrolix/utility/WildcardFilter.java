package COM.elrolix.utility;

import java.util.regex.Pattern;

/**
 * A utility class to emulate file name filter (*.txt) using Java regex
 * It detects valid wild cards and follows the conventions
 * used in filename wildcards (the single '*' symbol represents any number 
 * of characters, including zero.)
 */
public class WildcardFilter {

	//a pattern to validate wildcards
	private static final Pattern VALIDATION = Pattern.compile("[\\*\\.\\w\\s\\d\\-]+");

	//pattern of wildcard
	private final Pattern pattern_;
	
	//original wildcard string
	private final String original_;
	
	/**
	 * Escapes '.' in the wildcard and replaces occurrences of '*' with '.*' 
	 * which in java regex language means 0 to multiple of any char.
	 * 
	 * @param sWildcardPattern the actual wild card pattern follow windows/linux file name convention
	 * @throws IllegalArgumentException if wildcard string does not match the {@link #VALIDATION}
	 */
	public WildcardFilter(String sWildcardPattern) {
		// Allows only word characters, whitespace, '.', '*' and '-', so '?' and path separators
		// fail. Dots must be escaped before '*' is replaced, or the dot in ".*" would be escaped
		// too. "*.txt" becomes ".*\.txt".
		if( ! VALIDATION.matcher(sWildcardPattern).matches()) {
			throw new IllegalArgumentException("Invalid wildcard specified: " + sWildcardPattern);
		}
		
		//construct a pattern to perform matches, the sequence of calls is important
		pattern_ = Pattern.compile(sWildcardPattern.replace(".", "\\.").replace("*", ".*"));
		original_ = sWildcardPattern;
	}

	/**
	 * Tests if the assigned wildcard filter accepts this name
	 * @param sName the name to test
	 * @return true iff this word matches the assigned filter
	 */
	public boolean accepts(String sName) {
		// Matches the whole name, case-sensitively: "*.txt" does not accept "a.TXT".
		return pattern_.matcher(sName).matches();
	}

	@Override
	public String toString() {
		return original_;
	}
	
	/**
	 * Test whether a given string is a valid wildcard, e.g '20101201.test_file*.log' must pass
	 * while 'no\way.log' must fail wildcard validation test 
	 * @param sWildcard the wildcard to test
	 * @return true iff this wildcard is valid
	 */
	public static boolean isValid(String sWildcard)
	{
	    // Same check as the constructor, so a string that passes here never makes the constructor
	    // throw.
	    return VALIDATION.matcher(sWildcard).matches();
	}
	
}
