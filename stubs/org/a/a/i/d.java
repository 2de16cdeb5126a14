// Stand-in for AFreeChart's TextTitle (obfuscated name a.i.d): a title text and its font; not the real library.
package org.a.a.i;

public class d {
	private final String text;
	private final org.a.c.a.c font;

	public d(String text, org.a.c.a.c font) {
		this.text = text;
		this.font = font;
	}

	/** For the stand-in's chart. */
	public String text() {
		return text;
	}

	/** For the stand-in's chart. */
	public org.a.c.a.c font() {
		return font;
	}
}
