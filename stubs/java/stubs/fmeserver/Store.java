// Stands in for FME Server: its state in memory. Every object is kept as the XML element the
// client reads back (REPOSITORY, ITEM, RESOURCE, JOB, ...), grouped by element name and keyed
// within its group; file contents are kept beside the element they belong to.
package stubs.fmeserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.dom4j.Element;

final class Store {
	private final Map<String, Map<String, Element>> elements_ = new HashMap<>();	// element name -> key -> element
	private final Map<String, byte[]> files_ = new HashMap<>();					// element name + key -> contents

	private Map<String, Element> group(String elementName) {
		return elements_.computeIfAbsent(elementName, k -> new LinkedHashMap<>());
	}

	/** A copy of the element stored under the key, or null. */
	synchronized Element get(String elementName, String key) {
		Element element = group(elementName).get(key);
		return element == null ? null : element.createCopy();
	}

	synchronized boolean contains(String elementName, String key) {
		return group(elementName).containsKey(key);
	}

	/** Copies of the elements whose key passes the test, in the order they were first stored. */
	synchronized List<Element> list(String elementName, Predicate<String> keyTest) {
		List<Element> list = new ArrayList<>();
		group(elementName).forEach((key, element) -> {
			if (keyTest.test(key))
				list.add(element.createCopy());
		});
		return list;
	}

	/** Stores a copy of the element under the key; returns false when it replaced one. */
	synchronized boolean put(String elementName, String key, Element element) {
		return group(elementName).put(key, element.createCopy()) == null;
	}

	/** Changes the stored element in place; returns false when there is none. */
	synchronized boolean update(String elementName, String key, Consumer<Element> change) {
		Element element = group(elementName).get(key);
		if (element != null)
			change.accept(element);
		return element != null;
	}

	/** Removes the elements (and their files) whose key passes the test; returns how many. */
	synchronized int remove(String elementName, Predicate<String> keyTest) {
		List<String> keys = new ArrayList<>();
		for (String key : group(elementName).keySet())
			if (keyTest.test(key))
				keys.add(key);
		for (String key : keys) {
			group(elementName).remove(key);
			files_.remove(elementName + "\0" + key);
		}
		return keys.size();
	}

	synchronized byte[] getFile(String elementName, String key) {
		return files_.get(elementName + "\0" + key);
	}

	synchronized void putFile(String elementName, String key, byte[] contents) {
		files_.put(elementName + "\0" + key, contents);
	}
}
