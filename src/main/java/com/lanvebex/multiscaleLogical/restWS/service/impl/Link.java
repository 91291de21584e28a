/*
 * Creates and removes links under /link through LinkUtilities. Each create gives a title, a
 * description, a root reference id, a from component instance and connector, and a to component
 * instance and connector. Every endpoint initializes the context, builds LinkUtilities on it,
 * makes the change, and commits the session before try-with-resources closes the context. An
 * exception anywhere skips the commit and is turned into a WebApplicationException by logAndWrap.
 */
package com.lanvebex.multiscaleLogical.restWS.service.impl;

import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.ComponentInstanceFromPhysicalId;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.ComponentInstanceToPhysicalId;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.ConnectorFromPhysicalId;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.ConnectorToPhysicalId;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Create;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Description;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.PhysicalId;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Remove;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.RootReferencePhysicalId;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Title;

import com.lanvebex.smamultiscale.LinkUtilities;

import java.lang.invoke.MethodHandles;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

@Path("/link")
public class Link extends UpdateAttributes {
	
	static final XLogger logger = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	
	@POST
	@Path(Create)
	public String create(@Context HttpServletRequest request,
			@FormParam(Title) String title,
			@FormParam(Description) String description,
			@FormParam(RootReferencePhysicalId) String rootReferencePhysicalId,
			@FormParam(ComponentInstanceFromPhysicalId) String componentInstanceFromPhysicalId,
			@FormParam(ConnectorFromPhysicalId) String connectorFromPhysicalId,
			@FormParam(ComponentInstanceToPhysicalId) String componentInstanceToPhysicalId,
			@FormParam(ConnectorToPhysicalId) String connectorToPhysicalId) {
		// All seven form values are logged at entry. JAX-RS binds an absent form field to a null
		// String, so a missing or misspelled field shows up here as a null argument.
		logger.entry(request, title, description, rootReferencePhysicalId, componentInstanceFromPhysicalId, connectorFromPhysicalId, componentInstanceToPhysicalId, connectorToPhysicalId);
		try(matrix.db.Context context = initialize(request)) {
			final LinkUtilities utilities = new LinkUtilities(context);
			// Arguments follow the order of the form parameters: title, description, root, then
			// the from instance and connector, then the to instance and connector. Keep this order
			// in step with LinkUtilities.create, since every argument is a String and a swap would
			// still compile.
			String result = utilities.create(title, description, rootReferencePhysicalId, componentInstanceFromPhysicalId, connectorFromPhysicalId, componentInstanceToPhysicalId, connectorToPhysicalId);
			utilities.commitSession();
			logger.exit(result);
			return result;
		}
		catch(Exception exception) {
			throw logAndWrap(exception, logger);
		}
	}
	
	@POST
	@Path(Remove)
	public void remove(@Context HttpServletRequest request, @PathParam(PhysicalId) String physicalId) {
		logger.entry(request, physicalId);
		try(matrix.db.Context context = initialize(request)) {
			final LinkUtilities utilities = new LinkUtilities(context);
			// Only the link's physicalId from the path is needed. The commit on the next line runs
			// only if remove returns normally.
			utilities.remove(physicalId);
			utilities.commitSession();
			logger.exit();
		}
		catch(Exception exception) {
			throw logAndWrap(exception, logger);
		}
	}
}
