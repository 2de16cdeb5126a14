// SOAP client, part 4 of 4: a kdom element under the obfuscated name the app uses (org.d.b.a).
// The app builds its SOAP header entries (un, pwd, RegisteredFrom) with it; the envelope
// (org.c.a.i) writes each one into <Header> with Element.write.
package org.d.b;

import org.kxml2.kdom.Element;

public class a extends Element {

	public a() {
	}

	/** A new element with this namespace and name (the app calls it on a throw-away instance). */
	public a a(String namespace, String name) {
		a element = new a();
		element.setNamespace(namespace == null ? "" : namespace);
		element.setName(name);
		return element;
	}

	/**
	 * Adds a child node of the given kdom type (4 = text). A null child adds nothing, so a
	 * header whose value is not known yet goes out empty.
	 */
	public void a(int type, Object child) {
		// A null child adds nothing in this stub, unlike kdom's Node.addChild, which throws
		// NullPointerException on a null child.
		if (child != null) {
			addChild(type, child);
		}
	}
}
