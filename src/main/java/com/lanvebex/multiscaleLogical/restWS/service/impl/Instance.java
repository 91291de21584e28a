/*
 * Creates and removes instances under /instance by wrapping InstanceUtilities, which is built on
 * the request's authenticated context. Both endpoints keep the same order: initialize the context,
 * run the operation, commit the utilities' session, then let try-with-resources close the context.
 * If the operation throws, commitSession is skipped and the exception goes to logAndWrap.
 */
package com.lanvebex.multiscaleLogical.restWS.service.impl;

import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Create;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Description;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.PhysicalId;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.ReferencePhysicalId;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Remove;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.RootReferencePhysicalId;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Title;

import com.lanvebex.smamultiscale.InstanceUtilities;

import java.lang.invoke.MethodHandles;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

@Path("/instance")
public class Instance extends UpdateAttributes {
	
	static final XLogger logger = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	
	@POST
	@Path(Create)
	public String create(@Context HttpServletRequest request,
			@FormParam(RootReferencePhysicalId) String rootReferencePhysicalId,
			@FormParam(ReferencePhysicalId) String referencePhysicalId,
			@FormParam(Title) String title,
			@FormParam(Description) String description) {
		logger.entry(request, rootReferencePhysicalId, referencePhysicalId, title, description);
		try(matrix.db.Context context = initialize(request)) {
			final InstanceUtilities utilities = new InstanceUtilities(context);
			// The trailing false is a fixed flag passed on every call from this endpoint. Whatever
			// string create returns becomes the response body.
			String result = utilities.create(rootReferencePhysicalId, referencePhysicalId, title, description, false);
			// The commit runs only after create returns normally, so a failing create gets no
			// commit from this method.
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
			final InstanceUtilities utilities = new InstanceUtilities(context);
			// physicalId is bound from the /{physicalId}/remove path segment through the
			// PhysicalId constant, which must match the template variable.
			utilities.remove(physicalId);
			utilities.commitSession();
			logger.exit();
		}
		catch(Exception exception) {
			throw logAndWrap(exception, logger);
		}
	}
}
