// SOAP client, part 1 of 4: a SOAP object under the obfuscated name the app uses (org.c.a.g).
// A request is one of these with the parameters as properties; a reply is a tree of them, where
// an element with child elements (or with no content at all) is a g and an element with text is
// its String.
package org.c.a;

import java.util.ArrayList;
import java.util.List;

public class g {
	private final String namespace;
	private final String name;
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public g(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** Adds a property; a null value is sent as nil. Returns this object. */
	public g a(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	/** The value of the first property with this name; throws when there is none. */
	public Object a(String name) {
		int index = names.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("no property " + name + " in " + this.name);
		}
		return values.get(index);
	}

	/** The value of the property at this index; throws when the index is out of range. */
	public Object a(int index) {
		return values.get(index);
	}

	/** The number of properties. */
	public int a() {
		return values.size();
	}

	/** The element's namespace (used by the envelope when writing a request). */
	String getNamespace() {
		return namespace;
	}

	/** The element's name (used by the envelope when writing a request). */
	String getName() {
		return name;
	}

	/** The name of the property at this index (used by the envelope when writing a request). */
	String getPropertyName(int index) {
		return names.get(index);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name == null ? "" : name).append('{');
		for (int k = 0; k < values.size(); k++) {
			text.append(names.get(k)).append('=').append(values.get(k)).append("; ");
		}
		return text.append('}').toString();
	}
}
