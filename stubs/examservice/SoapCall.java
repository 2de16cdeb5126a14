// Service stand-in: one SOAP request as examservice.ExamService reads it (operation, parameters
// and header entries, all by trimmed local name), plus the XML helpers the replies share.
package examservice;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

final class SoapCall {
	static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";

	/** A SOAP Fault to send back: the app turns it into a null reply. */
	static final class Fault extends Exception {
		private static final long serialVersionUID = 1L;
		final boolean client;

		Fault(String message) {
			this(message, true);
		}

		Fault(String message, boolean client) {
			super(message);
			this.client = client;
		}
	}

	final String envelopeNamespace;
	final String operation;
	final String operationNamespace;
	private final Map<String, String> parameters = new LinkedHashMap<String, String>();
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	private SoapCall(String envelopeNamespace, String operation, String operationNamespace) {
		this.envelopeNamespace = envelopeNamespace;
		this.operation = operation;
		this.operationNamespace = operationNamespace;
	}

	static SoapCall parse(byte[] body) throws Fault {
		Document document;
		try {
			document = parseXml(body);
		} catch (Exception ex) {
			throw new Fault("The request is not well-formed XML: " + ex.getMessage());
		}
		Element envelope = document.getDocumentElement();
		if (!"Envelope".equals(localName(envelope))) {
			throw new Fault("The request is not a SOAP envelope");
		}
		Element header = child(envelope, "Header");
		Element bodyElement = child(envelope, "Body");
		Element operation = bodyElement == null ? null : firstChild(bodyElement);
		if (operation == null) {
			throw new Fault("The SOAP body names no operation");
		}
		String envelopeNamespace = envelope.getNamespaceURI() == null ? SOAP11 : envelope.getNamespaceURI();
		SoapCall call = new SoapCall(envelopeNamespace, localName(operation),
				operation.getNamespaceURI() == null ? "" : operation.getNamespaceURI());
		if (header != null) {
			readValues(header, call.headers);
		}
		readValues(operation, call.parameters);
		return call;
	}

	/** Parses XML with DTDs refused (no external entities). */
	static Document parseXml(byte[] xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		builder.setErrorHandler(null);
		return builder.parse(new ByteArrayInputStream(xml));
	}

	private static void readValues(Element parent, Map<String, String> values) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element element = (Element) node;
			String name = localName(element);
			if (!values.containsKey(name)) {
				values.put(name, isNil(element) ? null : element.getTextContent());
			}
		}
	}

	private static boolean isNil(Element element) {
		NamedNodeMap attributes = element.getAttributes();
		for (int k = 0; k < attributes.getLength(); k++) {
			Node attribute = attributes.item(k);
			String name = attribute.getLocalName() == null ? attribute.getNodeName() : attribute.getLocalName();
			if ((name.equals("nil") || name.equals("null")) && attribute.getNodeValue().trim().equals("true")) {
				return true;
			}
		}
		return false;
	}

	/** The element's local name, trimmed. */
	static String localName(Node node) {
		String name = node.getLocalName() == null ? node.getNodeName() : node.getLocalName();
		int colon = name.indexOf(':');
		return (colon >= 0 ? name.substring(colon + 1) : name).trim();
	}

	static Element child(Element parent, String name) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && localName(node).equals(name)) {
				return (Element) node;
			}
		}
		return null;
	}

	static Element firstChild(Element parent) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) node;
			}
		}
		return null;
	}

	/** The child element's text, or null when there is no such child. */
	static String childText(Element parent, String name) {
		Element child = child(parent, name);
		return child == null ? null : child.getTextContent();
	}

	/** The parameter's value: null when absent or nil. */
	String raw(String name) {
		return parameters.get(name);
	}

	/** The parameter's value trimmed: "" when absent or nil. */
	String text(String name) {
		String value = parameters.get(name);
		return value == null ? "" : value.trim();
	}

	/** The header entry's value trimmed: "" when absent. */
	String header(String name) {
		String value = headers.get(name);
		return value == null ? "" : value.trim();
	}

	/** Escapes text for XML content and drops characters XML cannot carry. */
	static String escape(String text) {
		StringBuilder out = new StringBuilder(text.length() + 16);
		for (int k = 0; k < text.length(); k++) {
			char c = text.charAt(k);
			switch (c) {
			case '&':
				out.append("&amp;");
				break;
			case '<':
				out.append("&lt;");
				break;
			case '>':
				out.append("&gt;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\r':
				out.append("&#13;");
				break;
			default:
				if (c >= 0x20 || c == '\n' || c == '\t') {
					out.append(c);
				}
			}
		}
		return out.toString();
	}
}
