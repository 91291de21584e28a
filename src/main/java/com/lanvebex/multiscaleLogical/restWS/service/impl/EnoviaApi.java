package com.lanvebex.multiscaleLogical.restWS.service.impl;

import com.lanvebex.smamultiscale.EnoviaApiUtilities;
import com.lanvebex.smamultiscale.pojo.FcsTicket;
import com.lanvebex.smamultiscale.pojo.Stream;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;

import matrix.db.TicketWrapper;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Providing abstract ENOVIA API service, this class uses {@link EnoviaApiUtilities} to manipulate external files.<br>
 */
public abstract class EnoviaApi extends RestUtilities {
    /** The logger. */
    private final XLogger logger = XLoggerFactory.getXLogger(getClass());

    /**
     * Finishes the file checkin process which was initiated with the {@link #checkinStart} call.
     *
     * @param request The HTTP request information.
     * @param physicalId The object physical id.
     * @param receiptValue String value from the {@link #checkinStart} response.
     */
    @SuppressWarnings("resource")
    @POST
    @Path("/{physicalId}/checkin/end")
    public void checkinEnd(@Context final HttpServletRequest request, @PathParam("physicalId") final String physicalId, @FormParam("receiptValue") final String receiptValue) {
        logger.entry(request, physicalId, receiptValue);

        // The context is closed when this block ends, so it lives for this one request only. A
        // failure while closing is caught below as well, so a check-in that already finished can
        // still answer with an error.
        try (final matrix.db.Context context = initialize(request)) {
            // The stream comes from getStream() exactly as in checkinStart, so both halves of one
            // upload address the same stream of the object.
            EnoviaApiUtilities.checkinEnd(context, physicalId, receiptValue, getStream());
            logger.exit();
        } catch (final Exception ex) {
            // Any failure is wrapped here, including one from initialize. A
            // WebApplicationException built only from a cause yields a 500 response. It is logged
            // before being rethrown.
            final WebApplicationException wae = new WebApplicationException(ex);
            logger.throwing(wae);
            throw wae;
        }
    }

    /**
     * Starts the process of uploading a file to the {@code physicalId} ENOVIA object. The upload is finished by calling the
     * {@link #checkinEnd} method with this service response value.
     *
     * @param request The HTTP request information.
     * @param physicalId The object physical id.
     * @return The ticket used for the file upload.
     */
    @SuppressWarnings("resource")
    @GET
    @Path("/{physicalId}/checkin/start")
    @Produces("application/json")
    public FcsTicket checkinStart(@Context final HttpServletRequest request, @PathParam("physicalId") final String physicalId) {
        logger.entry(request, physicalId);

        try (final matrix.db.Context context = initialize(request)) {
            // The ticket is only the first half of an upload. The client sends the file with it
            // and then calls checkinEnd with the receipt value.
            final FcsTicket ticket = EnoviaApiUtilities.checkinStart(context, physicalId, getStream());
            logger.exit(ticket);
            return ticket;
        } catch (final Exception ex) {
            final WebApplicationException wae = new WebApplicationException(ex);
            logger.throwing(wae);
            throw wae;
        }
    }

    /**
     * Retrieves a {@link TicketWrapper} for the requested {@code physicalId}. The ticket can then be used to download the requested
     * object data file.
     *
     * @param request The HTTP request information.
     * @param physicalId The object physical id.
     * @return The ticket for the downloading ENOVIA object data file.
     */
    @SuppressWarnings("resource")
    @GET
    @Path("/{physicalId}/checkout")
    @Produces("application/json")
    public TicketWrapper checkout(@Context final HttpServletRequest request, @PathParam("physicalId") final String physicalId) {
        logger.entry(request, physicalId);

        try (final matrix.db.Context context = initialize(request)) {
            // The returned ticket carries no file data. The client downloads the stream file with
            // it afterwards.
            final TicketWrapper wrapper = EnoviaApiUtilities.checkout(context, physicalId, getStream());
            logger.exit(wrapper);
            return wrapper;
        } catch (final Exception ex) {
            final WebApplicationException wae = new WebApplicationException(ex);
            logger.throwing(wae);
            throw wae;
        }
    }

    /**
     * Creates a new ENOVIA object corresponding to the {@code referencePhysicalId} and returns back its physical id.
     *
     * @param request The HTTP request information.
     * @param referencePhysicalId The reference object physical id.
     * @return The new object physical id.
     */
    @SuppressWarnings("resource")
    @POST
    @Path("/create")
    public String create(@Context final HttpServletRequest request, @FormParam("referencePhysicalId") final String referencePhysicalId) {
        logger.entry(request, referencePhysicalId);

        try (final matrix.db.Context context = initialize(request)) {
           // Only create uses getType(). The other operations rely on the physical id, and
           // check-in and checkout also rely on the stream.
           final String newPhysicalId = EnoviaApiUtilities.create(referencePhysicalId, context, getType());
           logger.exit(newPhysicalId);
           return newPhysicalId;
        } catch (final Exception ex) {
            final WebApplicationException wae = new WebApplicationException(ex);
            logger.throwing(wae);
            throw wae;
       }
    }

  /**
   * @return The stream to operate.
   */
  protected abstract Stream getStream();

  /**
   * @return The type to operate.
   */
  protected abstract String getType();

  /**
     * Removes the ENOVIA object corresponding to the {@code physicalId} call.
     *
     * @param request The HTTP request information.
     * @param physicalId The object physical id.
     */
    @SuppressWarnings("resource")
    @POST
    @Path("/{physicalId}/remove")
    public void remove(@Context final HttpServletRequest request, @PathParam("physicalId") final String physicalId) {
        logger.entry(request, physicalId);

        try (final matrix.db.Context context = initialize(request)) {
            // No stream or type is passed, so removal behaves the same in every subclass.
            EnoviaApiUtilities.remove(physicalId, context);
            logger.exit();
        } catch (final Exception ex) {
            final WebApplicationException wae = new WebApplicationException(ex);
            logger.throwing(wae);
            throw wae;
        }
    }
}
