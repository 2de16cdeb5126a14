// Stub for dom4j's DocumentFactory under the obfuscated name the app uses (org.b.g);
// it hands the work on to org.dom4j (served by Maven Central).
package org.b;

import org.dom4j.DocumentFactory;

public class g {
	private static final g INSTANCE = new g();

	/** getInstance */
	public static g a() {
		return INSTANCE;
	}

	/** createDocument */
	public f b() {
		return new f(DocumentFactory.getInstance().createDocument());
	}
}
