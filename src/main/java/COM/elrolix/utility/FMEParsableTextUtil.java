package COM.elrolix.utility;

import java.util.Arrays;

/**
 * Encodes special characters into FME parsable text macros and decodes them back.
 */

public class FMEParsableTextUtil {
	
	/** Definitions to convert special-chars to macro names and vice versa **/
	static private final char kChLessThan = '<';
	static private final char kChGreaterThan = '>';	
	static private final char kChQuote = '"';
	static private final char kChAmpersand = '&';
	static private final char kChBackslash = '\\';
	static private final char kChSolidus = '/';
	static private final char kChApostrophe = '\'';
	static private final char kChDollar = '$';
	static private final char kChAt = '@';
	static private final char kChSpace = ' ';
	static private final char kChComma = ',';
	static private final char kChOpenParen = '(';
	static private final char kChCloseParen = ')';
	static private final char kChOpenBracket = '[';
	static private final char kChCloseBracket = ']';
	static private final char kChOpenCurly = '{';
	static private final char kChCloseCurly = '}';
	static private final char kChSemicolon = ';';
	static private final char kChLF = '\n';
	static private final char kChCR = '\r';
	static private final char kChTab = '\t';
	static private final char kChBackspace = '\b';
	static private final char kChFormfeed = '\f';
	static private final char kChBell = '\u0007';
	static private final char kChVerttab = '\u000B';
	
	static private final String kFMEParsableText_LessThan = "lt";
	static private final String kFMEParsableText_GreaterThan = "gt";	
	static private final String kFMEParsableText_Quote = "quote";
	static private final String kFMEParsableText_Ampersand = "amp";
	static private final String kFMEParsableText_Backslash = "backslash";
	static private final String kFMEParsableText_Solidus = "solidus";
	static private final String kFMEParsableText_Apostrophe = "apos";
	static private final String kFMEParsableText_Dollar = "dollar";
	static private final String kFMEParsableText_At = "at";
	static private final String kFMEParsableText_Space = "space";
	static private final String kFMEParsableText_Comma = "comma";
	static private final String kFMEParsableText_OpenParen = "openparen";
	static private final String kFMEParsableText_CloseParen = "closeparen";
	static private final String kFMEParsableText_OpenBracket = "openbracket";
	static private final String kFMEParsableText_CloseBracket = "closebracket";
	static private final String kFMEParsableText_OpenCurly = "opencurly";
	static private final String kFMEParsableText_CloseCurly = "closecurly";
	static private final String kFMEParsableText_Semicolon = "semicolon";
	static private final String kFMEParsableText_LF = "lf";
	static private final String kFMEParsableText_CR = "cr";
	static private final String kFMEParsableText_Tab = "tab";
	static private final String kFMEParsableText_Backspace = "backspace";
	static private final String kFMEParsableText_Formfeed = "formfeed";
	static private final String kFMEParsableText_Bell = "bell";
	static private final String kFMEParsableText_Verttab = "verttab";
	static private final String kFMEParsableText_UnicodePrefix = "u";
	
	public static String FMEParsableTextDecode(String encodedString) {
		if (encodedString == null) {
			return null;
		}
		String StringToDecode = encodedString;
		int strLen = StringToDecode.length();
		StringBuilder decodedString = new StringBuilder(strLen);
		char ch;
		StringBuilder macroNameBuilder;
		boolean foundMacro;
		int spot = 0;  // the character's position in the input stream

		while (spot < StringToDecode.length()) {
			ch = StringToDecode.charAt(spot);
			
			if (ch == kChLessThan) {
				macroNameBuilder = new StringBuilder();
				foundMacro = false;
				
				spot++;
				while (spot < StringToDecode.length()) {
					ch = StringToDecode.charAt(spot);
					if (ch == kChGreaterThan) {
						foundMacro = true;
						break;
					}
					macroNameBuilder.append(ch);
					spot++;
				}
				
				String macroName = macroNameBuilder.toString();
				
				if (foundMacro) {
					if (macroName.equals(kFMEParsableText_LessThan)) {
						decodedString.append(kChLessThan);
					}
					else if (macroName.equals(kFMEParsableText_GreaterThan)) {
						decodedString.append(kChGreaterThan);
					}
					else if (macroName.equals(kFMEParsableText_Quote)) {
						decodedString.append(kChQuote);
					}
					else if (macroName.equals(kFMEParsableText_Ampersand)) {
						decodedString.append(kChAmpersand);
					}
					else if (macroName.equals(kFMEParsableText_Backslash)) {
						decodedString.append(kChBackslash);
					}
					else if (macroName.equals(kFMEParsableText_Solidus)) {
						decodedString.append(kChSolidus);
					}
					else if (macroName.equals(kFMEParsableText_Apostrophe)) {
						decodedString.append(kChApostrophe);
					}
					else if (macroName.equals(kFMEParsableText_Dollar)) {
						decodedString.append(kChDollar);
					}
					else if (macroName.equals(kFMEParsableText_At)) {
						decodedString.append(kChAt);
					}
					else if (macroName.equals(kFMEParsableText_Space)) {
						decodedString.append(kChSpace);
					}
					else if (macroName.equals(kFMEParsableText_Comma)) {
						decodedString.append(kChComma);
					}
					else if (macroName.equals(kFMEParsableText_OpenParen)) {
						decodedString.append(kChOpenParen);
					}
					else if (macroName.equals(kFMEParsableText_CloseParen)) {
						decodedString.append(kChCloseParen);
					}
					else if (macroName.equals(kFMEParsableText_OpenBracket)) {
						decodedString.append(kChOpenBracket);
					}
					else if (macroName.equals(kFMEParsableText_CloseBracket)) {
						decodedString.append(kChCloseBracket);
					}
					else if (macroName.equals(kFMEParsableText_OpenCurly)) {
						decodedString.append(kChOpenCurly);
					}
					else if (macroName.equals(kFMEParsableText_CloseCurly)) {
						decodedString.append(kChCloseCurly);
					}
					else if (macroName.equals(kFMEParsableText_Semicolon)) {
						decodedString.append(kChSemicolon);
					}
					else if (macroName.equals(kFMEParsableText_LF)) {
						decodedString.append(kChLF);
					}
					else if (macroName.equals(kFMEParsableText_CR)) {
						decodedString.append(kChCR);
					}
					else if (macroName.equals(kFMEParsableText_Tab)) {
						decodedString.append(kChTab);
					}
					else if (macroName.equals(kFMEParsableText_Bell)) {
						decodedString.append(kChBell);
					}
					else if (macroName.equals(kFMEParsableText_Backspace)) {
						decodedString.append(kChBackspace);
					}
					else if (macroName.equals(kFMEParsableText_Verttab)) {
						decodedString.append(kChVerttab);
					}
					else if (macroName.equals(kFMEParsableText_Formfeed)) {
						decodedString.append(kChFormfeed);
					}
					else if (macroName.equals(kFMEParsableText_UnicodePrefix)) {
						// If we find a lone 'u' (kFMEParsableText_UnicodePrefix) where it should have been 'u0023', for example, ignore it
					}
					else if ((macroName.length() == 5) && macroName.startsWith(kFMEParsableText_UnicodePrefix)
							&& macroName.substring(1).matches("[0-9a-fA-F]{4}")) {
						int iNum = Integer.parseInt(macroName.substring(1), 16);
						decodedString.append(Character.toChars(iNum));
					}
					else {
						// Could not find a match - reproduce so we don't lose that information
						decodedString.append(kChLessThan);
						decodedString.append(macroName);
						decodedString.append(kChGreaterThan);
					}
				}
				else {
					// Missing a closing '>', so reproduce the < and what came after it to the end without parsing
					decodedString.append(kChLessThan);
					decodedString.append(macroName);
				}
			}
			else {
				decodedString.append(ch);
			}
			
			// advance our position in the input string
			spot++;
		}

		return decodedString.toString();
	}
	
	
	public static String FMEParsableTextEncode(String rawString) {
		if (rawString == null) {
			return null;
		}
		StringBuilder encodedString = new StringBuilder();
		char[] strChars = rawString.toCharArray();
		for (int i = 0; i < strChars.length; i++) {
			
			char ch = strChars[i];
			
			switch (ch) {
			    case kChLF:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_LF);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChCR:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_CR);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChTab:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_Tab);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChBackspace:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_Backspace);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChFormfeed:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_Formfeed);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChBell:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_Bell);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChVerttab:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_Verttab);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChQuote:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_Quote);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChAmpersand:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_Ampersand);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChBackslash:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_Backslash);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChSolidus:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_Solidus);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChApostrophe:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_Apostrophe);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;
			    	
			    case kChAt:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_At);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChDollar:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_Dollar);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChSpace:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_Space);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChComma:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_Comma);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChOpenParen:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_OpenParen);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChCloseParen:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_CloseParen);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChOpenBracket:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_OpenBracket);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChCloseBracket:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_CloseBracket);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChOpenCurly:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_OpenCurly);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChCloseCurly:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_CloseCurly);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChSemicolon:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_Semicolon);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChLessThan:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_LessThan);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;

			    case kChGreaterThan:
			    	{
			    		encodedString.append(kChLessThan);
			    		encodedString.append(kFMEParsableText_GreaterThan);
			    		encodedString.append(kChGreaterThan);
			    	}
			    	break;
			    	
			    default:
			    	{
		    			// Handle non-ASCII characters
			    		if (ch > 127) {
			    			encodedString.append(kChLessThan);
			    			encodedString.append(kFMEParsableText_UnicodePrefix);

			    		    String sNumSuffix = Integer.toHexString(ch);
			    		    char[] padding = new char[4 - sNumSuffix.length()];
			    		    Arrays.fill(padding, '0');

			    		    encodedString.append(padding);
			    		    encodedString.append(sNumSuffix);
			    			encodedString.append(kChGreaterThan);
			    		}
			    		else {
			    			encodedString.append(ch);
			    		}
			    	}
			    	break;
			}
		}
		
		return encodedString.toString();
	}

}
