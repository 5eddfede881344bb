// Stands in for FME Server: the replies it sends, "SUCCESS\0body" or "ERROR\0text" (the text
// may start with an error kind, "KIND\0text", or with a prefix such as "Authentication Error: ").
package stubs.fmeserver;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

final class Replies {
	private Replies() {
	}

	static String ok(String body) {
		return "SUCCESS\0" + body;
	}

	static String ok(boolean value) {
		return ok(String.valueOf(value));
	}

	static String error(String text) {
		return "ERROR\0" + text;
	}

	static String error(String kind, String text) {
		return "ERROR\0" + kind + "\0" + text;
	}

	/** An XML reply body: a root named after the request type holding the answer's elements. */
	static final class Xml {
		final Document document_ = DocumentHelper.createDocument();
		final Element root_;

		Xml(String rootName) {
			root_ = document_.addElement(rootName);
		}

		Xml add(Element element) {
			if (element != null)
				root_.add(element);
			return this;
		}

		Xml addAll(List<Element> elements) {
			elements.forEach(root_::add);
			return this;
		}

		String ok() {
			return Replies.ok(document_.asXML());
		}
	}
}
