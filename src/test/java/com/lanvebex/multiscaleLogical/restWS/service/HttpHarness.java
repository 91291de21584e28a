package com.lanvebex.multiscaleLogical.restWS.service;

import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.MultipartConfigElement;

import matrix.db.FcsServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Serves the application as the program joins it (Jersey's servlet container for the Application, and the
 * file-server servlet, in an embedded Jetty with sessions on a free port) and calls it over HTTP as user alice.
 */
public abstract class HttpHarness {
	private static Server server;
	protected static String root;
	protected final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(0);
		ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SESSIONS);
		handler.addServlet(new ServletHolder(new ServletContainer(ResourceConfig.forApplication(new MultiscaleLogicalModeler()))),
				"/resources/multiscaleLogical/*");
		ServletHolder fcs = handler.addServlet(FcsServlet.class, "/fcs");
		fcs.getRegistration().setMultipartConfig(new MultipartConfigElement(""));
		server.setHandler(handler);
		server.start();
		root = server.getURI().toString().replaceAll("/$", "");
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	protected HttpRequest.Builder request(String path) {
		return HttpRequest.newBuilder(URI.create(root + "/resources/multiscaleLogical" + path))
				.header("Authorization", "Basic " + Base64.getEncoder().encodeToString("alice:x".getBytes(StandardCharsets.UTF_8)));
	}

	protected HttpRequest.Builder form(String path, String... namesAndValues) {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
					.append(URLEncoder.encode(namesAndValues[i + 1], StandardCharsets.UTF_8));
		}
		return request(path).header("Content-Type", "application/x-www-form-urlencoded").POST(BodyPublishers.ofString(body.toString()));
	}

	protected HttpRequest.Builder body(String path, String contentType, String body) {
		return request(path).header("Content-Type", contentType).POST(BodyPublishers.ofString(body));
	}

	protected int status(HttpRequest.Builder request) throws Exception {
		return client.send(request.build(), BodyHandlers.discarding()).statusCode();
	}

	/** Sends the request, checks that it succeeded and answers the body. */
	protected String ok(HttpRequest.Builder request) throws Exception {
		HttpResponse<String> response = client.send(request.build(), BodyHandlers.ofString());
		assertTrue(response.statusCode() + " " + response.body(), response.statusCode() < 300);
		return response.body();
	}

	protected static JsonNode json(String body) throws Exception {
		return new ObjectMapper().readTree(body);
	}

	/** Uploads the bytes with the ticket of a check-in start; the body of the answer is the file server's receipt. */
	protected HttpResponse<String> upload(JsonNode ticket, byte[] bytes) throws Exception {
		String boundary = "b0undary";
		String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"ticket\"\r\n\r\n" + ticket.get("ticket").asText() + "\r\n--"
				+ boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"f\"\r\n\r\n";
		HttpRequest request = HttpRequest.newBuilder(URI.create(ticket.get("actionURL").asText()))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(BodyPublishers.concat(BodyPublishers.ofString(head), BodyPublishers.ofByteArray(bytes),
						BodyPublishers.ofString("\r\n--" + boundary + "--\r\n")))
				.build();
		return client.send(request, BodyHandlers.ofString());
	}

	/** Downloads with the ticket of a check-out; answers the status and the bytes. */
	protected HttpResponse<byte[]> download(JsonNode ticket) throws Exception {
		URI uri = URI.create(ticket.get("actionURL").asText() + "?ticket=" + ticket.get("ticket").asText());
		return client.send(HttpRequest.newBuilder(uri).build(), BodyHandlers.ofByteArray());
	}

	/** Check-in start, upload and end under that path (for example /behavior/ID/checkin/fmu). */
	protected void checkin(String path, byte[] bytes) throws Exception {
		String receipt = upload(json(ok(request(path + "/start"))), bytes).body();
		ok(form(path + "/end", "receiptValue", receipt));
	}

	/** The bytes that a check-out under that path gives back. */
	protected byte[] checkout(HttpRequest.Builder request) throws Exception {
		HttpResponse<byte[]> response = download(json(ok(request)));
		assertTrue(response.statusCode() == 200);
		return response.body();
	}

	protected String newReference() throws Exception {
		return ok(form("/reference/create", "title", "Car", "description", "demo"));
	}
}
