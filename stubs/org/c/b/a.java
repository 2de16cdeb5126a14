// SOAP client, part 3 of 4: the HTTP transport under the obfuscated name the app uses
// (org.c.b.a). It serializes the envelope with KXmlSerializer, POSTs it with HttpURLConnection
// and parses the reply with KXmlParser back into the envelope.
package org.c.b;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class a {
	private static final int CONNECT_TIMEOUT_MS = 20000;
	private static final int READ_TIMEOUT_MS = 60000;

	/** Debug flag; the app sets it, and it has no effect on the wire. */
	public boolean b;

	private final String url;
	private String xmlVersionTag = "";

	public a(String url) {
		this.url = url;
	}

	/** The XML declaration written in front of the envelope. */
	public void a(String xmlVersionTag) {
		this.xmlVersionTag = xmlVersionTag == null ? "" : xmlVersionTag;
	}

	/**
	 * Sends the call and reads the reply into the envelope. Throws on a transport failure, on a
	 * reply that is not a SOAP envelope, on a SOAP Fault and on any HTTP status but 200 and 202.
	 */
	public void a(String soapAction, org.c.a.i envelope) throws IOException {
		byte[] request = serialize(envelope);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
			connection.setReadTimeout(READ_TIMEOUT_MS);
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("SOAPAction", soapAction == null ? "" : soapAction);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();

			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] reply = in == null ? new byte[0] : readAll(in);
			boolean read = false;
			if (reply.length > 0) {
				try {
					KXmlParser parser = new KXmlParser();
					parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
					parser.setInput(new ByteArrayInputStream(reply), null);
					envelope.readResponse(parser);
					read = true;
				} catch (XmlPullParserException ex) {
					if (status == 200) {
						throw new IOException("unreadable SOAP reply: " + ex.getMessage(), ex);
					}
				}
			}
			if (read && envelope.getFault() != null) {
				throw new IOException("SOAP Fault: " + envelope.getFault());
			}
			if (status != 200 && status != 202) {
				throw new IOException("HTTP " + status + " from " + url);
			}
			if (!read && status == 200) {
				throw new IOException("empty SOAP reply from " + url);
			}
		} finally {
			connection.disconnect();
		}
	}

	private byte[] serialize(org.c.a.i envelope) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		buffer.write(xmlVersionTag.getBytes(StandardCharsets.UTF_8));
		KXmlSerializer serializer = new KXmlSerializer();
		serializer.setOutput(buffer, "UTF-8");
		envelope.writeRequest(serializer);
		return buffer.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int count;
			while ((count = in.read(chunk)) > 0) {
				buffer.write(chunk, 0, count);
			}
			return buffer.toByteArray();
		} finally {
			in.close();
		}
	}
}
