package com.lanvebex.multiscaleLogical.restWS.service.impl;

import com.lanvebex.smamultiscale.BehaviorUtilities;
import com.lanvebex.smamultiscale.pojo.BehaviorPojo;
import com.lanvebex.smamultiscale.pojo.FcsTicket;
import com.lanvebex.smamultiscale.pojo.SimulationObjectPojo;

import java.lang.invoke.MethodHandles;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DefaultValue;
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

/**
 * This class implements the REST services related to Behavior in the simulation context, 
 * that is to say Functional Mockup Unit or Model description.
 */
@Path("/behavior")
public class Behavior extends UpdateAttributes {
	/**
	 * The logger is looked up from the enclosing class, so each resource class logs under its own
	 * name even though this declaration is identical across them.
	 */
	static final XLogger logger = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	
	/**
	 * Checks-in a FMU owned by a Behavior object.
	 * 
	 * @param request The incoming HTTP request.
	 * @param physicalId The OID of the Behavior.
	 * @param receiptValue The receipt value to pay.
	 */
	@POST
	@Path("/{physicalId}/checkin/fmu/end")
	public void checkinFmuEnd(
			@Context final HttpServletRequest request,
			@PathParam("physicalId") final String physicalId,
			@FormParam("receiptValue") final String receiptValue
	) {
		logger.entry(request, physicalId, receiptValue);
		try {
			// The context is closed when this block ends, whether it returns or throws, and before
			// the outer catch runs. Work that needs the open context, such as a commit, must stay
			// inside this block.
			try (final matrix.db.Context context = initialize(request)) {
				BehaviorUtilities.checkinFmuEnd(context, physicalId, receiptValue);
				// This is reached only when the call succeeds. A failure skips the exit trace and
				// goes straight to the catch below.
				logger.exit();
			}
		} catch (final Exception e) {
			// Every failure is handed to logAndWrap, and its result is thrown. That includes a
			// failure raised while closing the context.
			throw logAndWrap(e, logger);
		}
	}
	
	/**
	 * Starts the Check-In of a CGR object to a Behavior object.
	 * 
	 * @param request The incoming HTTP request.
	 * @param physicalId The OID of the Behavior.
	 * 
	 * @return The FcsTicket.
	 */
	@GET
	@Path("/{physicalId}/checkin/cgr/start")
	@Produces(MediaType.APPLICATION_JSON)
	public FcsTicket checkinCgrStart(
		@Context final HttpServletRequest request,
		@PathParam("physicalId") final String physicalId
	) {
		logger.entry(request, physicalId);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				// The start and end endpoints work as a pair for the same physicalId. This one
				// returns the ticket, and /checkin/cgr/end later receives the receiptValue.
				final FcsTicket result = BehaviorUtilities.checkinCgrStart(context, physicalId);
				logger.exit(result);
				return result;
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}
	
	/**
	 * Checks in a CGR file to a Behavior object.
	 * 
	 * @param request The incoming HTTP request.
	 * @param physicalId The OID of the Behavior object.
	 * @param receiptValue The receipt value to pay.
	 */
	@POST
	@Path("/{physicalId}/checkin/cgr/end")
	public void checkinCgrEnd(
		@Context final HttpServletRequest request,
		@PathParam("physicalId") final String physicalId,
		@FormParam("receiptValue") final String receiptValue
	) {
		logger.entry(request, physicalId, receiptValue);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				// No commit is issued at this level, unlike create, which commits explicitly on
				// its BehaviorUtilities instance.
				BehaviorUtilities.checkinCgrEnd(context, physicalId, receiptValue);
				logger.exit();
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}
	
	/**
	 * Checks-out a CGR file owned by a Behavior object.
	 * 
	 * @param request The incoming HTTP request.
	 * @param physicalId The OID of the Behavior object.
	 * 
	 * @return The FcsTicket for the download, or null if the Behavior has no CGR.
	 */
	@GET
	@Path("/{physicalId}/checkout/cgr")
	@Produces(MediaType.APPLICATION_JSON)
	public FcsTicket checkoutCgr(
			@Context final HttpServletRequest request,
			@PathParam("physicalId") final String physicalId
	) {
		logger.entry(request, physicalId);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				// The presence check comes first, so a Behavior without a CGR yields null rather
				// than a checkout attempt on a missing file.
				if (BehaviorUtilities.hasCgr(context, physicalId)) {
					final FcsTicket result = BehaviorUtilities.checkoutCgr(context, physicalId);
					logger.exit(result);
					return result;
				}
				logger.exit();
				// JAX-RS sends a null return from a resource method as an empty 204 response, so
				// clients must handle a reply with no body.
				return null;
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}
	
	/**
	 * Starts the Check-In of a FMU object to a Behavior object.
	 * 
	 * @param request The incoming HTTP request.
	 * @param physicalId The OID of the Behavior.
	 * 
	 * @return The FcsTicket.
	 */
	@GET
	@Path("/{physicalId}/checkin/fmu/start")
	@Produces(MediaType.APPLICATION_JSON)
	public FcsTicket checkinFmuStart(
		@Context final HttpServletRequest request,
		@PathParam("physicalId") final String physicalId
	) {
		logger.entry(request, physicalId);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				final FcsTicket result = BehaviorUtilities.checkinFmuStart(context, physicalId);
				logger.exit(result);
				return result;
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}
	
	/**
	 * Checks in Model Description file to a Behavior object.
	 * 
	 * @param request The incoming HTTP request.
	 * @param physicalId The OID of the Behavior object.
	 * @param receiptValue The receipt value to pay.
	 */
	@POST
	@Path("/{physicalId}/checkin/modelDescription/end")
	public void checkinModelDescriptionEnd(
		@Context final HttpServletRequest request,
		@PathParam("physicalId") final String physicalId,
		@FormParam("receiptValue") final String receiptValue
	) {
		logger.entry(request, physicalId, receiptValue);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				BehaviorUtilities.checkinModelDescriptionEnd(context, physicalId, receiptValue);
				logger.exit();
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}
	
	/**
	 * Starts the Check-In of a Model Description object to a Behavior object.
	 * 
	 * @param request The incoming HTTP request.
	 * @param physicalId The OID of the Behavior.
	 * 
	 * @return The FcsTicket.
	 */
	@GET
	@Path("/{physicalId}/checkin/modelDescription/start")
	@Produces(MediaType.APPLICATION_JSON)
	public FcsTicket checkinModelDescriptionStart(
		@Context final HttpServletRequest request,
		@PathParam("physicalId") final String physicalId
	) {
		logger.entry(request, physicalId);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				final FcsTicket result = BehaviorUtilities.checkinModelDescriptionStart(context, physicalId);
				logger.exit(result);
				return result;
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}
	
	/**
	 * Checks in Thumbnail to a Behavior object.
	 * 
	 * @param request The incoming HTTP request.
	 * @param physicalId The OID of the Behavior object.
	 * @param receiptValue The receipt value to pay.
	 */
	@POST
	@Path("/{physicalId}/checkin/thumbnail/end")
	public void checkinThumbnailEnd(
		@Context final HttpServletRequest request,
		@PathParam("physicalId") final String physicalId,
		@FormParam("receiptValue") final String receiptValue
	) {
		logger.entry(request, physicalId, receiptValue);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				BehaviorUtilities.checkinThumbnailEnd(context, physicalId, receiptValue);
				logger.exit();
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}
	
	/**
	 * Starts the Check-In of a Thumbnail object to a Behavior object.
	 * 
	 * @param request The incoming HTTP request.
	 * @param physicalId The OID of the Behavior.
	 * 
	 * @return The FcsTicket.
	 */
	@GET
	@Path("/{physicalId}/checkin/thumbnail/start")
	@Produces(MediaType.APPLICATION_JSON)
	public FcsTicket checkinThumbnailStart(
		@Context final HttpServletRequest request,
		@PathParam("physicalId") final String physicalId
	) {
		logger.entry(request, physicalId);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				final FcsTicket result = BehaviorUtilities.checkinThumbnailStart(context, physicalId);
				logger.exit(result);
				return result;
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}
	
	/**
	 * Checks-out a FMU file owned by a Behavior object.
	 * 
	 * @param request The incoming HTTP request.
	 * @param physicalId The OID of the Behavior object.
	 * 
	 * @return The FcsTicket for the download.
	 */
	@GET
	@Path("/{physicalId}/checkout/fmu")
	@Produces(MediaType.APPLICATION_JSON)
	public FcsTicket checkoutFmu(
		@Context final HttpServletRequest request,
		@PathParam("physicalId") final String physicalId
	) {
		logger.entry(request, physicalId);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				// There is no presence check here, unlike the CGR and thumbnail checkouts, so a
				// Behavior without an FMU is not turned into a null result at this level.
				final FcsTicket result = BehaviorUtilities.checkoutFmu(context, physicalId);
				logger.exit(result);
				return result;
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}
	
	/**
	 * Checks-out a Model Description file owned by a Behavior object.
	 * 
	 * @param request The incoming HTTP request.
	 * @param physicalId The OID of the Behavior object.
	 * 
	 * @return The FcsTicket for the download.
	 */
	@GET
	@Path("/{physicalId}/checkout/modelDescription")
	@Produces(MediaType.APPLICATION_JSON)
	public FcsTicket checkoutModelDescription(
		@Context final HttpServletRequest request,
		@PathParam("physicalId") final String physicalId
	) {
		logger.entry(request, physicalId);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				// As with the FMU checkout, there is no presence check before asking for the
				// ticket.
				final FcsTicket result = BehaviorUtilities.checkoutModelDescription(context, physicalId);
				logger.exit(result);
				return result;
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}
	
	/**
	 * Checks-out a Thumbnail file owned by a Behavior object.
	 * 
	 * @param request The incoming HTTP request.
	 * @param physicalId The OID of the Behavior object.
	 * 
	 * @return The FcsTicket for the download, or null if the Behavior has no Thumbnail.
	 */
	@GET
	@Path("/{physicalId}/checkout/thumbnail")
	@Produces(MediaType.APPLICATION_JSON)
	public FcsTicket checkoutThumbnail(
		@Context final HttpServletRequest request,
		@PathParam("physicalId") final String physicalId
	) {
		logger.entry(request, physicalId);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				// This follows the same pattern as checkoutCgr: a Behavior with no thumbnail
				// returns null, which is sent as 204.
				if (BehaviorUtilities.hasThumbnail(context, physicalId)) {
					final FcsTicket result = BehaviorUtilities.checkoutThumbnail(context, physicalId);
					logger.exit(result);
					return result;
				}
				logger.exit();
				return null;
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}
	
	/**
	 * Creates a simulation Behavior in 3dspace
	 * 
	 * @param request The incoming HTTP request.
	 * @param referencePhysicalId The OID of the parent reference.
	 * @param title The title of the new Behavior.
	 * @param description The description of the new Behavior.
	 * @param type The Behavior type. See {@link BehaviorPojo.Type} for more details.
	 * @param simulationType The simulation type.
	 * 
	 * @return The OID of the new created Behavior. 
	 */
	@POST
	@Path("/create")
	public String create(
		@Context final HttpServletRequest request,
		@FormParam("referencePhysicalId") final String referencePhysicalId,
		@FormParam("title") final String title,
		@FormParam("description") final String description,
		@FormParam("type") final BehaviorPojo.Type type,
		@DefaultValue("") @FormParam("simulationType") final String simulationType
	) {
		// If the simulationType form field is absent, it defaults to an empty string, while the
		// other form fields arrive as null. A type value that names no BehaviorPojo.Type constant
		// is rejected by JAX-RS before this method runs.
		logger.entry(request, referencePhysicalId, title, description, type);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				// This endpoint uses an instance bound to the context, unlike the static helpers
				// used elsewhere in this class, so the commit below runs on the same instance that
				// did the create.
				final BehaviorUtilities behaviorUtilities = new BehaviorUtilities(context);
				final String result = behaviorUtilities.create(
					title, description, referencePhysicalId, type, simulationType
				);
				// The commit must happen before the try block closes the context. If the commit
				// throws, the new OID is never returned and the error goes through logAndWrap.
				behaviorUtilities.commitSession();
				logger.exit(result);
				return result;
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}

	/**
	 * Removes an Behavior object in 3dspace.
	 * 
	 * @param request The incoming HTTP request.
	 * @param physicalId The OID of the Behavior.
	 */
	@POST
	@Path("/{physicalId}/remove")
	public void remove(
		@Context final HttpServletRequest request,
		@PathParam("physicalId") final String physicalId
	) {
		logger.entry(request, physicalId);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				// The argument order here is (physicalId, context), reversed from the checkin and
				// checkout helpers. No commit is issued at this level.
				BehaviorUtilities.remove(physicalId, context);
				logger.exit();
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}
	
	/**
	 * Removes the Thumbnail in 3dspace.
	 * 
	 * @param request The incoming HTTP request.
	 * @param physicalId The OID of the parent Behavior.
	 */
	@POST
	@Path("/{physicalId}/remove/thumbnail")
	public void removeThumbnail(
		@Context final HttpServletRequest request,
		@PathParam("physicalId") final String physicalId
	) {
		logger.entry(request, physicalId);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				BehaviorUtilities.removeThumbnail(physicalId, context);
				logger.exit();
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}
	
	/**
	 * Gets a simulation behavior object from logical.
	 * 
	 * @param request The incoming HTTP request.
	 * @param physicalId The OID of the simulation behavior.
	 * 
	 * @return SimulationBehavior
	 */
	@GET
	@Produces( MediaType.APPLICATION_JSON)
	@Path("/{physicalId}/getSimulationObject")
	public SimulationObjectPojo getSimulationObject(
		@Context final HttpServletRequest request,
		@PathParam("physicalId") final String physicalId
	) {
		logger.entry(request, physicalId);
		try {
			try (final matrix.db.Context context = initialize(request)) {
				final SimulationObjectPojo result = BehaviorUtilities.getSimulationObject(context, physicalId);
				logger.exit(result);
				return result;
			}
		} catch (final Exception e) {
			throw logAndWrap(e, logger);
		}
	}
}
