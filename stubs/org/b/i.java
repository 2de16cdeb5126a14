// Stub for dom4j's Element under the obfuscated name the app uses (org.b.i);
// it hands the work on to org.dom4j (served by Maven Central).
package org.b;

import org.dom4j.Element;

public class i {
	final Element element;

	i(Element element) {
		this.element = element;
	}

	/** addElement */
	public i a(String name) {
		return new i(element.addElement(name));
	}

	/** remove(Element) */
	public boolean a(i child) {
		return element.remove(child.element);
	}

	/** setText: replaces the element's text */
	public i d(String text) {
		element.setText(text);
		// Returns this element, while dom4j's setText returns nothing.
		return this;
	}
}
