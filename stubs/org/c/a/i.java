// SOAP client, part 2 of 4: the SOAP 1.1 envelope under the obfuscated name the app uses
// (org.c.a.i). It writes the request (header entries and the operation object) and reads the
// reply into a tree of org.c.a.g objects; a() hands the app the operation's result.
package org.c.a;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class i {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** dotNet: the operation element is unprefixed with xmlns=namespace, and so are its children. */
	public boolean p;
	/** The request body: an org.c.a.g naming the operation, its properties the parameters. */
	public Object b;
	/** Encoding style; kept because the app sets it, not written (document/literal calls). */
	public String e;
	/** Header entries, each written into <Header> as it stands. */
	public org.d.b.a[] d;

	private Object bodyIn;
	private String fault;

	public i() {
	}

	/**
	 * The operation's result: the single child of the Body's first element (OPResponse gives
	 * OPResult), or null when that element is empty. Throws when the reply was a SOAP Fault or
	 * when no reply has been read.
	 */
	public Object a() throws IOException {
		if (fault != null) {
			throw new IOException("SOAP Fault: " + fault);
		}
		if (bodyIn == null) {
			throw new IOException("no SOAP reply body");
		}
		if (!(bodyIn instanceof g)) {
			return bodyIn;
		}
		g response = (g) bodyIn;
		// With several children, only the first comes back here, while kSOAP2's getResponse
		// returns all of them in a Vector in that case.
		return response.a() == 0 ? null : response.a(0);
	}

	/** The fault string of the reply, or null when the reply was not a SOAP Fault. */
	public String getFault() {
		return fault;
	}

	/** Writes the whole envelope (no XML declaration: the transport writes that). */
	public void writeRequest(XmlSerializer out) throws IOException {
		out.setPrefix("i", XSI);
		out.setPrefix("d", XSD);
		out.setPrefix("c", ENC);
		out.setPrefix("v", ENV);
		out.startTag(ENV, "Envelope");
		out.startTag(ENV, "Header");
		if (d != null) {
			for (org.d.b.a header : d) {
				if (header != null) {
					header.write(out);
				}
			}
		}
		out.endTag(ENV, "Header");
		out.startTag(ENV, "Body");
		if (b instanceof g) {
			g request = (g) b;
			String namespace = request.getNamespace() == null ? "" : request.getNamespace();
			if (p) {
				out.setPrefix("", namespace);
			} else if (namespace.length() > 0) {
				out.setPrefix("n0", namespace);
			}
			out.startTag(namespace, request.getName());
			writeProperties(out, request, p ? namespace : "");
			out.endTag(namespace, request.getName());
		}
		out.endTag(ENV, "Body");
		out.endTag(ENV, "Envelope");
		out.flush();
	}

	private void writeProperties(XmlSerializer out, g object, String namespace) throws IOException {
		for (int k = 0; k < object.a(); k++) {
			String name = object.getPropertyName(k);
			Object value = object.a(k);
			out.startTag(namespace, name);
			if (value == null) {
				out.attribute(XSI, "nil", "true");
			} else if (value instanceof g) {
				writeProperties(out, (g) value, namespace);
			} else {
				// Every plain value is sent typed as a string here, while kSOAP2 writes each
				// value's own schema type, such as int or boolean, unless its envelope uses
				// implicit types.
				out.attribute(XSI, "type", "d:string");
				out.text(value.toString());
			}
			out.endTag(namespace, name);
		}
	}

	/** Reads a reply envelope; the parser must be namespace-aware and not yet started. */
	public void readResponse(XmlPullParser in) throws IOException, XmlPullParserException {
		bodyIn = null;
		fault = null;
		in.nextTag();
		if (!"Envelope".equals(in.getName())) {
			throw new XmlPullParserException("not a SOAP envelope: " + in.getName());
		}
		while (in.nextTag() == XmlPullParser.START_TAG) {
			if ("Body".equals(in.getName())) {
				readBody(in);
			} else {
				skip(in);
			}
		}
	}

	private void readBody(XmlPullParser in) throws IOException, XmlPullParserException {
		boolean first = true;
		int event;
		while ((event = in.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of the reply");
			}
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			if (!first) {
				skip(in);
				continue;
			}
			first = false;
			boolean isFault = "Fault".equals(in.getName());
			Object element = readElement(in);
			if (isFault) {
				fault = faultText(element);
			} else {
				bodyIn = element;
			}
		}
	}

	/**
	 * Reads the element the parser stands on: with child elements, or with no content at all, it
	 * becomes a g whose properties are its children in order; with text only, that text; with
	 * xsi:nil="true", null.
	 */
	private static Object readElement(XmlPullParser in) throws IOException, XmlPullParserException {
		String namespace = in.getNamespace();
		String name = in.getName();
		boolean nil = false;
		for (int k = 0; k < in.getAttributeCount(); k++) {
			if ("nil".equals(in.getAttributeName(k)) && "true".equals(in.getAttributeValue(k))) {
				nil = true;
			}
		}
		g object = null;
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = in.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new g(namespace, name);
				}
				String childName = in.getName();
				object.a(childName, readElement(in));
			} else if (event == XmlPullParser.TEXT) {
				text.append(in.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of the reply");
			}
		}
		if (object != null) {
			return object;
		}
		if (nil) {
			return null;
		}
		if (text.length() > 0) {
			return text.toString();
		}
		return new g(namespace, name);
	}

	private static void skip(XmlPullParser in) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = in.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of the reply");
			}
		}
	}

	/** faultstring (SOAP 1.1) or Reason/Text (SOAP 1.2), else the whole fault. */
	private static String faultText(Object element) {
		if (!(element instanceof g)) {
			return element == null ? "fault" : element.toString();
		}
		g faultObject = (g) element;
		for (int k = 0; k < faultObject.a(); k++) {
			String name = faultObject.getPropertyName(k);
			Object value = faultObject.a(k);
			if ("faultstring".equals(name) && value != null) {
				return value.toString();
			}
			if ("Reason".equals(name) && value instanceof g && ((g) value).a() > 0) {
				return String.valueOf(((g) value).a(0));
			}
		}
		return faultObject.toString();
	}
}
