/*
 * Drives the model REST services end to end over HTTP: each test creates references, connectors,
 * instances, links or types, then reads them back or checks the status code. Ids returned by one
 * call feed the paths and fields of the next, so the calls in each test must run in the order
 * written. The tests also check that removal carries over to dependent objects. Removing an
 * instance or reference makes later updates of its links or connectors answer 500, as unknown ids
 * do, while a bad direction answers 400.
 */
package com.lanvebex.multiscaleLogical.restWS.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

public class ModelTest extends HttpHarness {

	/**
	 * Builds a batchCreate JSON body from title/direction pairs, e.g. ("r", "in", "IN") gives
	 * {"referencePhysicalId":"r","connectors":[{"title":"in","direction":"IN"}]}; an odd count of
	 * strings throws ArrayIndexOutOfBoundsException at i + 1.
	 */
	private String connectors(String reference, String... titlesAndDirections) throws Exception {
		StringBuilder connectors = new StringBuilder();
		for (int i = 0; i < titlesAndDirections.length; i += 2) {
			// A comma goes before every object but the first, so the array stays valid JSON.
			connectors.append(i == 0 ? "" : ",").append("{\"title\":\"" + titlesAndDirections[i] + "\",\"direction\":\"" + titlesAndDirections[i + 1] + "\"}");
		}
		return "{\"referencePhysicalId\":\"" + reference + "\",\"connectors\":[" + connectors + "]}";
	}

	@Test
	public void referenceIsCreatedReadUpdatedAndRemoved() throws Exception {
		String reference = newReference();
		ok(form("/reference/" + reference + "/update", "description", "new"));
		JsonNode read = json(ok(request("/reference/" + reference + "/read")));
		assertEquals(reference, read.get("physicalId").asText());
		// Only the description was updated, so the title must still be the one the reference was
		// created with.
		assertEquals("Car", read.get("title").asText());
		assertEquals("new", read.get("description").asText());
		// Both sizes are non-negative, so a zero sum means that both lists are empty.
		assertEquals(0, read.get("connectors").size() + read.get("behaviors").size());
		ok(form("/reference/" + reference + "/remove"));
		assertEquals(500, status(request("/reference/" + reference + "/read")));
	}

	@Test
	public void connectorsAreCreatedFromJsonAndXmlUpdatedAndRemoved() throws Exception {
		String reference = newReference();
		// The answer is an array of new physical ids in the order sent: index 0 is "in" and index
		// 1 is "out".
		JsonNode ids = json(ok(body("/connector/batchCreate", "application/json", connectors(reference, "in", "IN", "out", "OUT"))));
		// The same endpoint takes an XML body when the content type says so; its single id is that
		// of "both".
		JsonNode xml = json(ok(body("/connector/batchCreate", "application/xml", "<createConnectors><referencePhysicalId>" + reference
				+ "</referencePhysicalId><connectors><title>both</title><direction>INOUT</direction></connectors></createConnectors>")));
		ok(form("/connector/" + ids.get(0).asText() + "/update", "direction", "INOUT"));
		// A direction outside IN, OUT and INOUT is refused with 400, not the 500 given for unknown
		// ids.
		assertEquals(400, status(form("/connector/" + ids.get(0).asText() + "/update", "direction", "SIDEWAYS")));
		ok(form("/connector/" + ids.get(1).asText() + "/remove"));
		JsonNode read = json(ok(request("/reference/" + reference + "/read"))).get("connectors");
		// Three connectors were created and one removed, leaving "in" and then "both", in creation
		// order.
		assertEquals(2, read.size());
		assertEquals(ids.get(0), read.get(0).get("physicalId"));
		assertEquals("in", read.get(0).get("title").asText());
		assertEquals("INOUT", read.get(0).get("direction").asText());
		assertEquals(xml.get(0), read.get(1).get("physicalId"));
	}

	@Test
	public void instancesAndLinksAreCreatedUpdatedAndRemovedWithWhatTheyJoin() throws Exception {
		String root = newReference();
		String component = newReference();
		String rootPort = json(ok(body("/connector/batchCreate", "application/json", connectors(root, "in", "IN")))).get(0).asText();
		String componentPort = json(ok(body("/connector/batchCreate", "application/json", connectors(component, "out", "OUT")))).get(0).asText();
		// An unknown component reference makes instance creation fail with 500.
		assertEquals(500, status(form("/instance/create", "rootReferencePhysicalId", root, "referencePhysicalId", "unknown", "title", "e")));
		String instance = ok(form("/instance/create", "rootReferencePhysicalId", root, "referencePhysicalId", component, "title", "e"));
		ok(form("/instance/" + instance + "/update", "title", "engine"));
		String[] link = { "rootReferencePhysicalId", root, "componentInstanceFromPhysicalId", instance, "connectorFromPhysicalId", componentPort,
				"connectorToPhysicalId", rootPort, "title", "l" };
		String first = ok(form("/link/create", link));
		// Sending the same fields twice is accepted, and each call answers a link id.
		String second = ok(form("/link/create", link));
		ok(form("/link/" + first + "/update", "title", "shaft"));
		ok(form("/link/" + first + "/remove"));
		assertEquals(500, status(form("/link/" + first + "/update", "title", "gone")));
		ok(form("/instance/" + instance + "/remove"));
		// Removing the instance also removed the link that starts from it.
		assertEquals(500, status(form("/link/" + second + "/update", "title", "gone with its instance")));
		// A link with no component instance may join a root connector to itself.
		String third = ok(form("/link/create", "rootReferencePhysicalId", root, "connectorFromPhysicalId", rootPort, "connectorToPhysicalId", rootPort));
		ok(form("/reference/" + root + "/remove"));
		// Removing the reference also removed its own links and connectors, checked here and on
		// the next line.
		assertEquals(500, status(form("/link/" + third + "/update", "title", "gone with its reference")));
		assertEquals(500, status(form("/connector/" + rootPort + "/update", "title", "gone with its reference")));
	}

	@Test
	public void typesAreFoundOrCreated() throws Exception {
		// nanoTime gives a type name that the database has not seen before.
		String name = "Signal" + System.nanoTime();
		// Posts an array of type names and gets back an object keyed by name; the first call
		// creates the new type and the second finds it, so both answers match.
		JsonNode first = json(ok(body("/type/get", "application/json", "[\"Port\",\"" + name + "\"]")));
		JsonNode second = json(ok(body("/type/get", "application/json", "[\"Port\",\"" + name + "\"]")));
		assertEquals(first, second);
		// The newly named type has exactly one entry.
		assertEquals(1, first.get(name).size());
		assertNotEquals(first.get("Port"), first.get(name));
	}

	@Test
	public void unknownIdsAreErrors() throws Exception {
		// Each verb on an unknown id answers 500.
		assertEquals(500, status(request("/reference/unknown/read")));
		assertEquals(500, status(form("/reference/unknown/update", "title", "t")));
		assertEquals(500, status(form("/reference/unknown/remove")));
		assertEquals(500, status(form("/connector/unknown/update", "title", "t")));
	}
}
