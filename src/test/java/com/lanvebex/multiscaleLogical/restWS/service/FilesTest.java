/*
 * Runs the service end to end over HTTP, creating behaviors, layouts and thumbnails and moving
 * their files through check-in start, upload and end, then check-out and download. Each test
 * creates its own reference, so tests share the server but no objects. The asserts fix the status
 * codes the service answers: 204 for a missing CGR or thumbnail, 500 for a missing FMU, a bad
 * receipt or a removed object, and 403 for a reused ticket.
 */
package com.lanvebex.multiscaleLogical.restWS.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class FilesTest extends HttpHarness {

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * The title Engine, type FMU and simulationType transient are asserted again in
	 * simulationObjectTellsTheBehaviorItsReferenceAndFiles.
	 */
	private String newBehavior(String reference) throws Exception {
		return ok(form("/behavior/create", "referencePhysicalId", reference, "title", "Engine", "type", "FMU", "simulationType", "transient"));
	}

	@Test
	public void behaviorIsCreatedUpdatedAndRemoved() throws Exception {
		String reference = newReference();
		// BOGUS is not a BehaviorPojo.Type name; the later size of 1 shows this refused request
		// created no behavior.
		assertEquals(400, status(form("/behavior/create", "referencePhysicalId", reference, "title", "t", "type", "BOGUS")));
		String behavior = newBehavior(reference);
		// Only the title is sent; the description keeps its value.
		ok(form("/behavior/" + behavior + "/update", "title", "Motor"));
		JsonNode read = json(ok(request("/reference/" + reference + "/read"))).get("behaviors");
		assertEquals(1, read.size());
		assertEquals("Motor", read.get(0).get("title").asText());
		assertEquals("FMU", read.get(0).get("type").asText());
		// A file is checked in first, so the remove is tested on a behavior that holds one.
		checkin("/behavior/" + behavior + "/checkin/fmu", bytes("fmu"));
		ok(form("/behavior/" + behavior + "/remove"));
		assertEquals(0, json(ok(request("/reference/" + reference + "/read"))).get("behaviors").size());
	}

	@Test
	public void behaviorFilesGoThroughTheFileServer() throws Exception {
		String behavior = newBehavior(newReference());
		// Before any check-in, a missing CGR or thumbnail answers 204, but a missing FMU answers
		// 500.
		assertEquals(204, status(request("/behavior/" + behavior + "/checkout/cgr")));
		assertEquals(204, status(request("/behavior/" + behavior + "/checkout/thumbnail")));
		assertEquals(500, status(request("/behavior/" + behavior + "/checkout/fmu")));
		// Each of the four files round-trips its own bytes, for example the text cgr under format
		// CGR.
		for (String file : new String[] { "fmu", "modelDescription", "cgr", "thumbnail" }) {
			checkin("/behavior/" + behavior + "/checkin/" + file, bytes(file));
			assertArrayEquals(bytes(file), checkout(request("/behavior/" + behavior + "/checkout/" + file)));
		}
		// The second FMU check-in replaces the first because the merge is keyed on physical id and
		// format, so check-out gives second.
		checkin("/behavior/" + behavior + "/checkin/fmu", bytes("second"));
		assertArrayEquals(bytes("second"), checkout(request("/behavior/" + behavior + "/checkout/fmu")));
		// The receipt was never issued by the file server, so the end step throws and the service
		// answers 500.
		assertEquals(500, status(form("/behavior/" + behavior + "/checkin/fmu/end", "receiptValue", "never given")));
		// After removal, the thumbnail counts as missing again and answers 204.
		ok(form("/behavior/" + behavior + "/remove/thumbnail"));
		assertEquals(204, status(request("/behavior/" + behavior + "/checkout/thumbnail")));
	}

	@Test
	public void simulationObjectTellsTheBehaviorItsReferenceAndFiles() throws Exception {
		String reference = newReference();
		String behavior = newBehavior(reference);
		checkin("/behavior/" + behavior + "/checkin/cgr", bytes("cgr"));
		JsonNode object = json(ok(request("/behavior/" + behavior + "/getSimulationObject")));
		assertEquals(behavior, object.get("physicalId").asText());
		assertEquals("Engine", object.get("title").asText());
		assertEquals("FMU", object.get("type").asText());
		assertEquals("transient", object.get("simulationType").asText());
		assertEquals(reference, object.get("referencePhysicalId").asText());
		// Only the CGR was checked in, so there is one file.
		assertEquals(1, object.get("files").size());
	}

	@Test
	public void layoutAndPictureHoldAFile() throws Exception {
		String reference = newReference();
		// Each service runs the same cycle; the uploaded bytes are the path text itself, such as
		// /layout/.
		for (String service : new String[] { "/layout/", "/thumbnail/" }) {
			String object = ok(form(service + "create", "referencePhysicalId", reference));
			checkin(service + object + "/checkin", bytes(service));
			assertArrayEquals(bytes(service), checkout(request(service + object + "/checkout")));
			ok(form(service + object + "/remove"));
			// Once the object is removed, check-out finds nothing and answers 500.
			assertEquals(500, status(request(service + object + "/checkout")));
		}
	}

	@Test
	public void documentListsAndChecksOutTheFilesOfAnObject() throws Exception {
		String behavior = newBehavior(newReference());
		checkin("/behavior/" + behavior + "/checkin/modelDescription", bytes("<fmiModelDescription/>"));
		JsonNode file = json(ok(request("/document/" + behavior + "/listFiles"))).get(0);
		// Name and value pairs for the form: the listed filename is modelDescription.xml, and
		// which[1] is its value.
		String[] which = { "filename", file.get("filename").asText(), "fileformat", file.get("format").asText() };
		assertArrayEquals(bytes("<fmiModelDescription/>"), checkout(form("/document/" + behavior + "/checkout", which)));
		// No file has the name unknown, so no receipt is found and the check-out answers 500.
		which[1] = "unknown";
		assertEquals(500, status(form("/document/" + behavior + "/checkout", which)));
	}

	@Test
	public void fileServerRefusesUnknownAndUsedTickets() throws Exception {
		String behavior = newBehavior(newReference());
		checkin("/behavior/" + behavior + "/checkin/fmu", bytes("fmu"));
		JsonNode ticket = json(ok(request("/behavior/" + behavior + "/checkout/fmu")));
		// A check-out ticket downloads once; a second use answers 403.
		assertEquals(200, download(ticket).statusCode());
		assertEquals(403, download(ticket).statusCode());
		JsonNode upload = json(ok(request("/behavior/" + behavior + "/checkin/fmu/start")));
		// An upload ticket works once as well.
		assertEquals(200, upload(upload, bytes("once")).statusCode());
		assertEquals(403, upload(upload, bytes("twice")).statusCode());
		// A check-in ticket cannot be used to download.
		assertEquals(403, download(upload).statusCode());
	}
}
