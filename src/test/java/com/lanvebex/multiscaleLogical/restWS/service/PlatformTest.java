/*
 * Checks the wiring around the services rather than the model: that every registered service
 * answers at its path, that calls need credentials, that the CSRF token is tied to the HTTP
 * session, and the order of the checks off premise. The last test turns the onPremise system
 * property off and listens on the root logger. It expects a missing or wrong token to fail before
 * any licence check, and a right token to reach the licence check, which the stub licence utility
 * never grants.
 */
package com.lanvebex.multiscaleLogical.restWS.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lanvebex.multiscaleLogical.restWS.service.impl.Thumbnail;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.ws.rs.Path;

import org.junit.Test;

public class PlatformTest extends HttpHarness {

	@Test
	public void servesEveryServiceOfTheApplication() throws Exception {
		// For each service, takes any public method annotated with @Path and joins the class path
		// and the method path, e.g. "/reference" + "/{physicalId}/read" becomes
		// "/reference/x/read". JAX-RS answers OPTIONS for a matched resource path, so 200 shows
		// that the class is served. The path is the assertion message, so a failure names it.
		// findFirst().get() throws if a service has no such method.
		Class<?>[] services = new MultiscaleLogicalModeler().getServices();
		assertTrue(Arrays.asList(services).contains(Thumbnail.class));
		for (Class<?> service : services) {
			Method method = Arrays.stream(service.getMethods()).filter(m -> m.isAnnotationPresent(Path.class)).findFirst().get();
			String path = service.getAnnotation(Path.class).value() + method.getAnnotation(Path.class).value().replace("{physicalId}", "x");
			assertEquals(path, 200, status(request(path).method("OPTIONS", BodyPublishers.noBody())));
		}
	}

	@Test
	public void refusesACallWithoutCredentials() throws Exception {
		// Built without an Authorization header, so the base service finds no Basic user and
		// throws NotAuthorizedException, which gives 401.
		HttpRequest request = HttpRequest.newBuilder(URI.create(root + "/resources/multiscaleLogical/document/getToken")).build();
		assertEquals(401, client.send(request, BodyHandlers.discarding()).statusCode());
	}

	@Test
	public void givesOneTokenPerSession() throws Exception {
		String token = ok(request("/document/getToken"));
		// The second call comes from the same client and session, so it must get the same token.
		assertEquals(token, ok(request("/document/getToken")));
		HttpRequest other = request("/document/getToken").build();
		// A new HttpClient has no cookie handler, so its call starts a new session and must get
		// another token.
		assertNotEquals(token, HttpClient.newHttpClient().send(other, BodyHandlers.ofString()).body());
	}

	@Test
	public void offPremiseChecksTheTokenThenRefusesForWantOfALicence() throws Exception {
		String token = ok(request("/document/getToken"));
		List<String> log = new ArrayList<>();
		// Records the message of each exception that the server logs and of every cause behind it;
		// this works because the server logs in this JVM.
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				for (Throwable thrown = record.getThrown(); thrown != null; thrown = thrown.getCause()) {
					log.add(thrown.getMessage());
				}
			}
			public void flush() {
			}
			public void close() {
			}
		};
		Logger.getLogger("").addHandler(handler);
		// Makes the stub FrameworkUtil report a cloud deployment, which turns on the token and
		// licence checks.
		System.setProperty("onPremise", "false");
		try {
			assertEquals(500, status(form("/reference/create", "title", "t")));
			assertEquals(500, status(form("/reference/create", "title", "t").header("ENO_CSRF_TOKEN", "wrong")));
			// A missing or wrong token fails before the licence check, so no licence message may
			// have been logged yet.
			assertFalse(log.toString(), log.toString().contains("No license"));
			assertEquals(500, status(form("/reference/create", "title", "t").header("ENO_CSRF_TOKEN", token)));
			// With the right token the request reaches the licence check, which the stub never
			// passes.
			assertTrue(log.toString(), log.contains("No license SIMMSEC_AP for user alice"));
		} finally {
			// Restores on-premise mode and removes the handler, so the property and listener do
			// not reach the other tests.
			System.clearProperty("onPremise");
			Logger.getLogger("").removeHandler(handler);
		}
	}
}
