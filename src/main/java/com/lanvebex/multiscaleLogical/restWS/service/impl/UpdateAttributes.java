/*
 * Exposes a POST endpoint that opens a database context from the request, updates the title and
 * description of the object named by the path's physicalId, commits, and turns any failure into
 * whatever logAndWrap returns.
 */
package com.lanvebex.multiscaleLogical.restWS.service.impl;

import com.lanvebex.smamultiscale.CommonUtilities;

import java.lang.invoke.MethodHandles;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public abstract class UpdateAttributes extends RestUtilities {

	static final XLogger logger = XLoggerFactory
			.getXLogger(MethodHandles.lookup().lookupClass());

	@POST
	@Path("/{physicalId}/update")
	public void update(@Context HttpServletRequest httpServletRequest,
			@PathParam("physicalId") String physicalId,
			@FormParam("title") String title,
			@FormParam("description") String description) {
		logger.entry(httpServletRequest, physicalId, title, description);
		try {
			// Try-with-resources closes the context whether update or commit succeeds or throws,
			// and closes it before the outer catch runs.
			try (matrix.db.Context context = initialize(httpServletRequest)) {
				CommonUtilities commonUtilities = new CommonUtilities(context);
				commonUtilities.update(physicalId, title,
						description);
				// Commit is reached only if update returned normally.
				commonUtilities.commitSession();
				logger.exit();
			}
		} catch (Exception exception) {
			// This also catches exceptions thrown while closing the context.
			throw logAndWrap(exception, logger);
		}
	}
}
