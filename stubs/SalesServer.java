package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the insurer's sales server, which no run here may call. It answers
 * POST /lifeInsuranceSales/customerController.do?method=saveCustomerInfo: the form field
 * customerObj holds the customer as JSON (YyzxBean); a customer with a name and an 11-digit
 * mobile is kept, printed and answered {"errorCode":"200"}, any other with {"errorCode":"400"}.
 * Start it with `java stubs/SalesServer.java PORT`; tests start it in-process with port 0 (a free
 * port) and point the system property sales.server at url().
 */
public class SalesServer {
	private final HttpServer server;
	private final List<String> customers = new CopyOnWriteArrayList<>();

	public static void main(String[] args) throws IOException {
		SalesServer stub = new SalesServer(Integer.parseInt(args[0]));
		System.out.println("SalesServer: listening on " + stub.url());
	}

	public SalesServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/lifeInsuranceSales/customerController.do", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The customers accepted so far, as the JSON they came in. */
	public List<String> customers() {
		return customers;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		if (!"POST".equals(exchange.getRequestMethod()) || query == null
				|| !query.contains("method=saveCustomerInfo")) {
			answer(exchange, 404, "{\"errorCode\":\"404\"}");
			return;
		}
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String customer = null;
		for (String pair : form.split("&")) {
			if (pair.startsWith("customerObj=")) {
				customer = URLDecoder.decode(pair.substring(12), StandardCharsets.UTF_8);
			}
		}
		String name = field(customer, "customerName");
		String mobile = field(customer, "mobile");
		if (name != null && !name.trim().isEmpty() && mobile != null && mobile.matches("\\d{11}")) {
			customers.add(customer);
			System.out.println("SalesServer: customer " + customer);
			answer(exchange, 200, "{\"errorCode\":\"200\"}");
		} else {
			answer(exchange, 200, "{\"errorCode\":\"400\"}");
		}
	}

	private static String field(String json, String key) {
		if (json == null) {
			return null;
		}
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
