package COM.elrolix.utility;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class IOUtils {
	public static String getContentDispositionHeaderValue(String dispositionType, String sFileName) {
		String encodedFileName = URLEncoder.encode(sFileName, StandardCharsets.UTF_8);
		// URLEncoder encodes spaces as "+", but outside of a query string "+" stands for
		// itself, so spaces have to be written as %20 instead.
		encodedFileName = encodedFileName.replaceAll("\\+", "%20");
		// Two apostrophes separate the charset from an empty language tag. "a b.txt" becomes
		// "attachment; filename*=UTF-8''a%20b.txt".
		String disposition = dispositionType+"; filename*=UTF-8''"+encodedFileName;
		return disposition;
	}

	public static String getMultipartContentDisposition(String fileName, String requestField) {
		String encodedFileName = URLEncoder.encode(fileName, StandardCharsets.UTF_8);
		// See "getContentDispositionHeaderValue" function:
		encodedFileName = encodedFileName.replaceAll("\\+", "%20");
		// Only the file name is percent-encoded; requestField is inserted as given, inside double
		// quotes.
		String disposition = "form-data; name=\"" + requestField + "\"; filename*=UTF-8''"+encodedFileName; 
		
		return disposition;
	}
}
