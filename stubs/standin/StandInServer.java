// Stand-in for the maker's servers (promo, tracking, catalog, games, ads and the session service),
// which cannot be had here. It is not part of the app: runs and tests start it and point the JVM at
// it as its HTTP proxy (http.proxyHost / http.proxyPort), so the app keeps its real URLs.
//
// Data: a request for http://HOST/PATH?QUERY is answered with the file ROOT/HOST/PATH (the query is
// ignored); when PATH is empty, ends with '/' or names a folder, the file is ROOT/HOST/PATH/index.html
// (so a path can be answered beside the paths under it). A missing file answers 404. POST (and any
// other method) answers the same file as GET. The content type follows the extension: .json
// application/json, .png image/png, .jpg/.jpeg image/jpeg, .html text/html, anything else
// text/plain; text types are sent as UTF-8.
//
// Every request is recorded (method, host, full URI with query, body as UTF-8) before it is
// answered; received() gives that list.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {

	/** One request as the server got it. */
	public static class Received {
		public final String method;
		/** Host name without port. */
		public final String host;
		/** Full request URI, e.g. http://promoserver.example/android/promo/index.php?x=1 */
		public final String uri;
		/** Request body as UTF-8 text ("" when there is none). */
		public final String body;

		public Received(String method, String host, String uri, String body) {
			this.method = method;
			this.host = host;
			this.uri = uri;
			this.body = body;
		}

		@Override
		public String toString() {
			return method + " " + uri + (body.isEmpty() ? "" : " body=" + body);
		}
	}

	private final File root;
	private final List<Received> received = new CopyOnWriteArrayList<Received>();
	private HttpServer server;

	public StandInServer(File root) {
		this.root = root;
	}

	/** Binds 127.0.0.1 on a free port, starts serving and returns the port. */
	public int start() {
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
		return getPort();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/**
	 * Makes this JVM send its HTTP (and HTTPS) requests through this server, with no host exempted
	 * (http.nonProxyHosts is emptied, so localhost-style names are not sent directly).
	 */
	public void useAsProxy() {
		String port = String.valueOf(getPort());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		System.setProperty("http.nonProxyHosts", "");
	}

	public void stop() {
		server.stop(0);
	}

	/** The requests got so far, oldest first (a live, thread-safe list). */
	public List<Received> received() {
		return received;
	}

	private void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null)
			host = uri.getHost();
		else if (host.indexOf(':') >= 0)
			host = host.substring(0, host.indexOf(':'));
		String fullUri = uri.isAbsolute() ? uri.toString() : "http://" + host + uri;

		byte[] body;
		try (InputStream in = exchange.getRequestBody()) {
			body = in.readAllBytes();
		}
		received.add(new Received(exchange.getRequestMethod(), host, fullUri, new String(body, StandardCharsets.UTF_8)));

		String path = uri.getPath() == null ? "" : uri.getPath();
		if (path.isEmpty() || path.endsWith("/"))
			path = path + (path.isEmpty() ? "/" : "") + "index.html";
		File file = new File(new File(root, host), path);
		if (file.isDirectory())
			file = new File(file, "index.html");
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] data = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
		exchange.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	private static String contentType(String name) {
		String lower = name.toLowerCase();
		if (lower.endsWith(".json"))
			return "application/json; charset=utf-8";
		if (lower.endsWith(".png"))
			return "image/png";
		if (lower.endsWith(".jpg") || lower.endsWith(".jpeg"))
			return "image/jpeg";
		if (lower.endsWith(".html"))
			return "text/html; charset=utf-8";
		return "text/plain; charset=utf-8";
	}

	/** Serves the folder args[0], prints the port, makes itself this JVM's proxy and blocks. */
	public static void main(String[] args) throws InterruptedException {
		StandInServer server = new StandInServer(new File(args[0]));
		int port = server.start();
		System.out.println(port);
		server.useAsProxy();
		Thread.currentThread().join();
	}
}
