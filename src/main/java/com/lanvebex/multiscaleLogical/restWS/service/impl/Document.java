/*
 * Serves document endpoints under /document: checking out one file of an object, listing an
 * object's files, and handing out the CSRF token that other calls send back. Each endpoint opens a
 * database context, passes it with the path and form values to DocumentUtilities or the CSRF
 * guard, and returns the result as JSON or text. Try-with-resources closes the context once the
 * result is computed. Any Exception is passed through logAndWrap, so the client receives a
 * WebApplicationException.
 */
package com.lanvebex.multiscaleLogical.restWS.service.impl;

import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Checkout;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Fileformat;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Filename;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.GetToken;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.ListFiles;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.PhysicalId;

import com.lanvebex.smamultiscale.DocumentUtilities;
import com.lanvebex.smamultiscale.pojo.FcsTicket;
import com.lanvebex.smamultiscale.pojo.File;
import com.matrixone.apps.domain.util.ENOCsrfGuard;

import java.lang.invoke.MethodHandles;
import java.util.List;
import java.util.Map;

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

@Path("/document")
public class Document extends RestUtilities {
	
	/**
	 * lookupClass() yields this class, so entry, exit and throwing records are logged under
	 * Document rather than under RestUtilities.
	 */
	static final XLogger logger = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

	@POST
	@Path(Checkout) @Produces(MediaType.APPLICATION_JSON)
	public FcsTicket checkout(@Context HttpServletRequest request,
			@PathParam(PhysicalId) String physicalId,
			@FormParam(Filename) String filename,
			@FormParam(Fileformat) String fileformat) {
		logger.entry(request, physicalId, filename, fileformat);
		// initialize authenticates and, off premise, also runs the CSRF and license checks. If it
		// throws, no context is assigned and the catch below turns the failure into the HTTP
		// error.
		try(matrix.db.Context context = initialize(request)) {
			FcsTicket result = DocumentUtilities.checkoutFile(context, physicalId, filename, fileformat);
			logger.exit(result);
			return result;
		}
		catch(Exception exception) {
			throw logAndWrap(exception, logger);
		}
	}
	
	@GET
	@Path(GetToken)
	public String getToken(@Context HttpServletRequest request) {
		logger.entry(request);
		// Calls getAuthenticatedContext directly instead of initialize, so no ENO_CSRF_TOKEN
		// header is needed to fetch the token that initialize later checks on the other endpoints.
		try(matrix.db.Context context = getAuthenticatedContext(request, false)) {
			final Map<?, ?> tokenMap = ENOCsrfGuard.getCSRFTokenMap(context, request.getSession());
			// The map's values are untyped. If the key is absent the result is null, and a
			// non-String value raises ClassCastException, which logAndWrap wraps.
			String result = (String) tokenMap.get(ENO_CSRF_TOKEN);
			logger.exit(result);
			return result;
		}
		catch(Exception exception) {
			throw logAndWrap(exception, logger);
		}
	}
	
	@GET
	@Path(ListFiles) @Produces(MediaType.APPLICATION_JSON)
	public List<File> listFiles(@Context HttpServletRequest request,
			@PathParam(PhysicalId) String physicalId) {
		logger.entry(request, physicalId);
		try(matrix.db.Context context = initialize(request)) {
			List<File> result = DocumentUtilities.listFiles(context, physicalId);
			logger.exit(result);
			return result;
		}
		catch(Exception exception) {
			throw logAndWrap(exception, logger);
		}
	}
}
