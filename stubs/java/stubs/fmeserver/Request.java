// Stands in for FME Server: one request as the client serializes it,
// "APIVERSION=1\0TYPE\0key=value\0key=value...", where a key may repeat.
package stubs.fmeserver;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

final class Request {
	final String apiVersion_;
	final String type_;
	private final Map<String, List<String>> values_ = new LinkedHashMap<>();

	Request(String frame) {
		String[] parts = frame.split("\0", -1);
		apiVersion_ = parts[0].startsWith("APIVERSION=") ? parts[0].substring("APIVERSION=".length()) : "";
		type_ = parts.length > 1 ? parts[1] : "";
		for (int i = 2; i < parts.length; i++) {
			String[] keyValue = parts[i].split("=", 2);
			if (keyValue.length == 2)
				values_.computeIfAbsent(keyValue[0], k -> new ArrayList<>()).add(keyValue[1]);
		}
	}

	/** The first value of the key, or null. */
	String get(String key) {
		List<String> values = values_.get(key);
		return values == null ? null : values.get(0);
	}

	/** Every key with its values, in the order sent. */
	Map<String, List<String>> all() {
		return values_;
	}

	/** Every value, in the order sent. */
	List<String> values() {
		List<String> all = new ArrayList<>();
		values_.values().forEach(all::addAll);
		return all;
	}

	/** The value of the key as a number, or the default when it is absent or empty. */
	long getLong(String key, long defaultValue) {
		String value = get(key);
		return value == null || value.isEmpty() ? defaultValue : Long.parseLong(value.trim());
	}

	/** The first elements of the list, as many as the key's number (all when it is absent or empty). */
	<T> List<T> first(List<T> list, String key) {
		long limit = getLong(key, -1);
		return limit < 0 || limit >= list.size() ? list : list.subList(0, (int) limit);
	}

	/** The root element of the XML value of the key (the root is named after the request type). */
	Element xml(String key) throws IOException {
		return parseXml(get(key));
	}

	static Element parseXml(String text) throws IOException {
		try {
			SAXReader reader = new SAXReader();
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			return reader.read(new StringReader(text)).getRootElement();
		} catch (DocumentException | SAXException e) {
			throw new IOException("Malformed XML: " + e.getMessage(), e);
		}
	}
}
