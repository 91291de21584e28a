package com.lanvebex.multiscaleLogical.restWS.service.impl;

import com.lanvebex.smamultiscale.ConnectorUtilities;
import com.lanvebex.smamultiscale.pojo.ConnectorPojo;
import com.lanvebex.smamultiscale.pojo.CreateConnectors;

import java.lang.invoke.MethodHandles;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * This class implements the REST services related to Connector in the simulation context.
 */
@Path("/connector")
public class Connector extends RestUtilities {
	static final XLogger logger = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

	/**
	 * Creates a batch of Connector objects in 3dspace.
	 * 
	 * @param request The incoming HTTP request.
	 * @param connectorsToCreate The Connector object to create. See {@link CreateConnectors}.
	 * 
	 * @return The OID of the new created Connector objects. 
	 */
	@POST
	@Path("/batchCreate")
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	@Produces(MediaType.APPLICATION_JSON)
	public List<String> batchCreate(
		@Context final HttpServletRequest request,
		final CreateConnectors connectorsToCreate
	) {
		logger.entry(request, connectorsToCreate);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				final ConnectorUtilities connectorUtilities = new ConnectorUtilities(context);
				// All connectors in the request go through one create call and one commit. The
				// list of OIDs is returned only after the whole batch has been committed.
				final List<String> result = connectorUtilities.create(connectorsToCreate);
				// This must run before the try block closes the context. If the commit fails, no
				// OIDs are returned to the caller.
				connectorUtilities.commitSession();
				logger.exit(result);
				return result;
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}

	/**
	 * Removes a Connector object in 3dspace.
	 * 
	 * @param request The incoming HTTP request.
	 * @param connectorOid The OID of the Connector.
	 */
	@POST
	@Path("/{physicalId}/remove")
	public void remove(
		@Context final HttpServletRequest request,
		@PathParam("physicalId") final String connectorOid
	) {
		logger.entry(request, connectorOid);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				// Use a ConnectorUtilities object to commit the transaction
				final ConnectorUtilities connectorUtility = new ConnectorUtilities(context);
				// If remove throws, the commit below is skipped.
				connectorUtility.remove(connectorOid);
				connectorUtility.commitSession();
				logger.exit();
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}

	/**
	 * Updates attributes of a Connector object in 3dspace.
	 * 
	 * @param request The incoming HTTP request.
	 * @param connectorOid The OID of the Connector.
	 * @param title The new title.
	 * @param description The new description.
	 * @param direction The new direction.
	 */
	@POST
	@Path("/{physicalId}/update")
	public void update(
		@Context final HttpServletRequest request,
		@PathParam("physicalId") final String connectorOid,
		@FormParam("title") final String title,
		@FormParam("description") final String description,
		@FormParam("direction") final ConnectorPojo.Direction direction
	) {
		logger.entry(request, connectorOid, title, description, direction);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				// Use a ConnectorUtilities object to commit the transaction
				final ConnectorUtilities connectorUtilities = new ConnectorUtilities(context);
				// A form field left out of the request arrives as null. A direction value that
				// names no ConnectorPojo.Direction constant is rejected before this method runs.
				connectorUtilities.update(connectorOid, title, description, direction);
				connectorUtilities.commitSession();
				logger.exit();
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}
}
