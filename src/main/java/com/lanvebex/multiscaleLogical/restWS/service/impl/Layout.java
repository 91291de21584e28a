/*
 * Serves layout endpoints under /layout: create a layout from a reference id, remove one, check
 * its content out, and check content in through separate start and end calls. Each method gets a
 * context from initialize and delegates to a static LayoutUtilities method. The checkout and
 * check-in start calls return an FcsTicket as JSON. Unlike Instance, Link and Reference, no
 * session is committed here, and argument order varies: create and remove take the id first and
 * the context last.
 */
package com.lanvebex.multiscaleLogical.restWS.service.impl;

import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Checkin;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Checkout;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Create;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.End;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.PhysicalId;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.ReceiptValue;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.ReferencePhysicalId;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Remove;
import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Start;

import com.lanvebex.smamultiscale.LayoutUtilities;
import com.lanvebex.smamultiscale.pojo.FcsTicket;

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

@Path("/layout")
public class Layout extends RestUtilities {
	
	static final XLogger logger = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

	@POST
	@Path(Checkin + End)
	public void checkinEnd(@Context HttpServletRequest request,
			@PathParam(PhysicalId) String physicalId,
			@FormParam(ReceiptValue) String receiptValue) {
		logger.entry(request, physicalId, receiptValue);
		try(matrix.db.Context context = initialize(request)) {
			// receiptValue arrives as a form field from the client, and this endpoint returns no
			// body.
			LayoutUtilities.checkinEnd(context, physicalId, receiptValue);
			logger.exit();
		}
		catch(Exception exception) {
			throw logAndWrap(exception, logger);
		}
	}
	
	@GET
	@Path(Checkin + Start) @Produces(MediaType.APPLICATION_JSON)
	public FcsTicket checkinStart(@Context HttpServletRequest request, @PathParam(PhysicalId) String physicalId) {
		logger.entry(request, physicalId);
		try(matrix.db.Context context = initialize(request)) {
			FcsTicket result = LayoutUtilities.checkinStart(context, physicalId);
			logger.exit(result);
			return result;
		}
		catch(Exception exception) {
			throw logAndWrap(exception, logger);
		}
	}
	
	@GET
	@Path(Checkout) @Produces(MediaType.APPLICATION_JSON)
	public FcsTicket checkout(@Context HttpServletRequest request, @PathParam(PhysicalId) String physicalId) {
		logger.entry(request, physicalId);
		try(matrix.db.Context context = initialize(request)) {
			FcsTicket result = LayoutUtilities.checkout(context, physicalId);
			logger.exit(result);
			return result;
		}
		catch(Exception exception) {
			throw logAndWrap(exception, logger);
		}
	}
	
	@POST
	@Path(Create)
	public String create(@Context HttpServletRequest request, @FormParam(ReferencePhysicalId) String referencePhysicalId) {
		logger.entry(request, referencePhysicalId);
		try(matrix.db.Context context = initialize(request)) {
			// The argument order is reversed compared with checkinStart and checkout: the id comes
			// first and the context second.
			String result = LayoutUtilities.create(referencePhysicalId, context);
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
			LayoutUtilities.remove(physicalId, context);
			logger.exit();
		}
		catch(Exception exception) {
			throw logAndWrap(exception, logger);
		}
	}
}
