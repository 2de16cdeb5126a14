// Stub for dom4j's Document under the obfuscated name the app uses (org.b.f);
// it hands the work on to org.dom4j (served by Maven Central).
package org.b;

import org.dom4j.Document;

public class f {
	private final Document document;

	f(Document document) {
		this.document = document;
	}

	/** addElement */
	public i a(String name) {
		return new i(document.addElement(name));
	}

	/** asXML */
	public String e() {
		return document.asXML();
	}
}
