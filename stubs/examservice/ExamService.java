// Service stand-in: a small working replacement for the app's remote SOAP service, which can't be
// had here. It answers every SOAP 1.1 operation the app sends (POST, routed on the Body's first
// element) and serves the question and option images (GET /images/q/<id>.png, /images/a/<id>.png),
// all computed from an in-memory store seeded from examservice/seed.txt.
//
// Run alone:  java -cp target/classes examservice.ExamService [port]     (port 8787 by default)
// In tests:   ExamService service = ExamService.start(8787); ... service.stop();
package examservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ExamService {
	public static final int DEFAULT_PORT = 8787;

	private final Store store;
	private final Operations operations;
	private final HttpServer server;
	private final ExecutorService executor;
	private final Map<String, byte[]> imageCache = new HashMap<String, byte[]>();

	private ExamService(int port) throws IOException {
		store = Store.load();
		operations = new Operations(store);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16);
		executor = Executors.newFixedThreadPool(4, task -> {
			Thread thread = new Thread(task, "examservice");
			thread.setDaemon(true);
			return thread;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
	}

	/** Starts a server with a fresh store on localhost:port (0 picks a free port). */
	public static ExamService start(int port) {
		try {
			ExamService service = new ExamService(port);
			service.server.start();
			log("listening on http://localhost:" + service.port() + "/");
			return service;
		} catch (IOException ex) {
			throw new IllegalStateException("cannot start the exam service on port " + port + ": " + ex.getMessage(), ex);
		}
	}

	/** Stops the server; its store is dropped with it. */
	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The port the server listens on. */
	public int port() {
		return server.getAddress().getPort();
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(port);
	}

	// Read accessors for tests: stored state the app does not show.

	/** The id of the user with this email, or null. */
	public String userIdForEmail(String email) {
		synchronized (store) {
			Store.User user = store.userByEmail(email);
			return user == null ? null : user.id;
		}
	}

	/** Whether the user may sign in (signed up and mobile verified). */
	public boolean isActive(String userId) {
		synchronized (store) {
			Store.User user = store.users.get(userId);
			return user != null && user.active;
		}
	}

	/** The verification code last "sent" to the user's mobile, or null. */
	public String verificationCode(String userId) {
		synchronized (store) {
			Store.User user = store.users.get(userId);
			return user == null ? null : user.verifyCode;
		}
	}

	/** The names of the courses the user holds, in subscription order. */
	public List<String> subscriptions(String userId) {
		synchronized (store) {
			List<String> names = new ArrayList<String>();
			Store.User user = store.users.get(userId);
			if (user != null) {
				for (Store.Subscription subscription : user.subscriptions) {
					names.add(subscription.course.name);
				}
			}
			return names;
		}
	}

	/** The GCM registration ids stored against the user. */
	public List<String> gcmIds(String userId) {
		synchronized (store) {
			Store.User user = store.users.get(userId);
			return user == null ? new ArrayList<String>() : new ArrayList<String>(user.gcmIds);
		}
	}

	/** The exam's status ("2" created, "3" saved, "4" submitted), or null for an unknown key. */
	public String examStatus(String examKey) {
		synchronized (store) {
			Store.Exam exam = store.exams.get(examKey);
			return exam == null ? null : exam.status;
		}
	}

	/** The ExaminationDateTime the app sent when it created the exam, or null for an unknown key. */
	public String examinationDateTime(String examKey) {
		synchronized (store) {
			Store.Exam exam = store.exams.get(examKey);
			return exam == null ? null : exam.examinationDateTime;
		}
	}

	static void log(String message) {
		System.out.println("[examservice] " + message);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String method = exchange.getRequestMethod();
			if (method.equals("POST")) {
				handleSoap(exchange);
			} else if (method.equals("GET") || method.equals("HEAD")) {
				handleGet(exchange);
			} else {
				send(exchange, 405, "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException ex) {
			ex.printStackTrace();
			send(exchange, 500, "text/plain; charset=utf-8", "internal error".getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private void handleSoap(HttpExchange exchange) throws IOException {
		byte[] body = readAll(exchange.getRequestBody());
		String envelopeNamespace = SoapCall.SOAP11;
		StringBuilder reply = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		int status = 200;
		try {
			SoapCall call = SoapCall.parse(body);
			envelopeNamespace = call.envelopeNamespace;
			Object result;
			synchronized (store) {
				result = operations.dispatch(call);
			}
			String name = call.operation;
			reply.append("<s:Envelope xmlns:s=\"").append(SoapCall.escape(envelopeNamespace)).append("\"><s:Body>");
			reply.append('<').append(name).append("Response");
			if (!call.operationNamespace.isEmpty()) {
				reply.append(" xmlns=\"").append(SoapCall.escape(call.operationNamespace)).append('"');
			}
			if (result == null) {
				// No result element, as .NET answers a null DataSet: the client's getResponse gives null.
				reply.append("/>");
			} else {
				reply.append("><").append(name).append("Result>");
				if (result instanceof DataSet) {
					((DataSet) result).write(reply);
				} else {
					reply.append(SoapCall.escape(String.valueOf(result)));
				}
				reply.append("</").append(name).append("Result></").append(name).append("Response>");
			}
			reply.append("</s:Body></s:Envelope>");
		} catch (SoapCall.Fault fault) {
			status = 500;
			reply = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			reply.append(faultEnvelope(envelopeNamespace, fault.client, fault.getMessage()));
		} catch (RuntimeException ex) {
			ex.printStackTrace();
			status = 500;
			reply = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			reply.append(faultEnvelope(envelopeNamespace, false, "Internal error: " + ex));
		}
		// The content type is text/xml even for a SOAP 1.2 envelope, where SOAP 1.2 uses
		// application/soap+xml.
		send(exchange, status, "text/xml; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String faultEnvelope(String envelopeNamespace, boolean client, String message) {
		StringBuilder out = new StringBuilder();
		out.append("<s:Envelope xmlns:s=\"").append(SoapCall.escape(envelopeNamespace)).append("\"><s:Body><s:Fault>");
		String text = SoapCall.escape(message == null ? "fault" : message);
		if (envelopeNamespace.equals(SoapCall.SOAP11)) {
			out.append("<faultcode>s:").append(client ? "Client" : "Server").append("</faultcode>");
			out.append("<faultstring>").append(text).append("</faultstring>");
		} else {
			out.append("<s:Code><s:Value>s:").append(client ? "Sender" : "Receiver").append("</s:Value></s:Code>");
			out.append("<s:Reason><s:Text xml:lang=\"en\">").append(text).append("</s:Text></s:Reason>");
		}
		return out.append("</s:Fault></s:Body></s:Envelope>").toString();
	}

	private void handleGet(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		boolean questionImage = path.startsWith("/images/q/");
		boolean optionImage = path.startsWith("/images/a/");
		if ((questionImage || optionImage) && path.endsWith(".png")) {
			String name = path.substring("/images/q/".length(), path.length() - ".png".length());
			byte[] png = image(questionImage, name);
			if (png != null) {
				exchange.getResponseHeaders().set("Cache-Control", "max-age=3600");
				send(exchange, 200, "image/png", png);
				return;
			}
		} else if (path.equals("/")) {
			send(exchange, 200, "text/plain; charset=utf-8",
					"Exam service stand-in: POST SOAP 1.1 calls here.\n".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
	}

	private byte[] image(boolean question, String name) throws IOException {
		String key = (question ? "q/" : "a/") + name;
		String text;
		synchronized (store) {
			byte[] cached = imageCache.get(key);
			if (cached != null) {
				return cached;
			}
			if (question) {
				Store.Question entry = store.questions.get(name);
				text = entry == null ? null : entry.text;
			} else {
				Store.Option entry = store.options.get(name);
				text = entry == null ? null : entry.text;
			}
		}
		if (text == null) {
			return null;
		}
		byte[] png = question ? Images.question(text) : Images.option(text);
		synchronized (store) {
			imageCache.put(key, png);
		}
		return png;
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		boolean head = exchange.getRequestMethod().equals("HEAD");
		exchange.sendResponseHeaders(status, head ? -1 : body.length);
		if (!head) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int count;
		while ((count = in.read(chunk)) > 0) {
			buffer.write(chunk, 0, count);
		}
		return buffer.toByteArray();
	}
}
