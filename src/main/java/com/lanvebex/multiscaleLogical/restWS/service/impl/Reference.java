/*
 * Handles references under /reference: create one from a title and description, read one back as a
 * ReferencePojo, or remove one. Each call builds ReferenceUtilities on a context from initialize.
 * Create and remove end with commitSession, while read ends with closeSession. Try-with-resources
 * then closes the context, and failures go through logAndWrap.
 */
package com.lanvebex.multiscaleLogical.restWS.service.impl;

import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Create;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Description;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.PhysicalId;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Read;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Remove;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Title;

import com.lanvebex.smamultiscale.ReferenceUtilities;
import com.lanvebex.smamultiscale.pojo.ReferencePojo;

import java.lang.invoke.MethodHandles;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

@Path("/reference")
public class Reference extends UpdateAttributes {
	
	static final XLogger logger = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	
	@POST
	@Path(Create)
	public String create(@Context HttpServletRequest request,
			@FormParam(Title) String title,
			@FormParam(Description) String description) {
		logger.entry(request, title, description);
		try(matrix.db.Context context = initialize(request)) {
			final ReferenceUtilities utilities = new ReferenceUtilities(context);
			// Whatever string ReferenceUtilities.create returns is sent as the response body.
			String result = utilities.create(title, description);
			utilities.commitSession();
			logger.exit(result);
			return result;
		}
		catch(Exception exception) {
			throw logAndWrap(exception, logger);
		}
	}
	
	@GET
	@Path(Read) @Produces(MediaType.APPLICATION_JSON)
	public ReferencePojo read(@Context HttpServletRequest request, @PathParam(PhysicalId) String physicalId) {
		logger.entry(request, physicalId);
		try(matrix.db.Context context = initialize(request)) {
			final ReferenceUtilities utilities = new ReferenceUtilities(context);
			ReferencePojo result = utilities.read(physicalId);
			// The session is closed rather than committed, unlike create and remove. If
			// closeSession throws, the result already read is dropped and the client receives the
			// wrapped error instead.
			utilities.closeSession();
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
			final ReferenceUtilities utilities = new ReferenceUtilities(context);
			// If remove throws, commitSession is not reached and the error is logged and wrapped.
			utilities.remove(physicalId);
			utilities.commitSession();
			logger.exit();
		}
		catch(Exception exception) {
			throw logAndWrap(exception, logger);
		}
	}
}
