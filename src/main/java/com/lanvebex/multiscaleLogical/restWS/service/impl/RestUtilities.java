/*
 * Base class for the resource classes: it turns a request into an authenticated database context
 * and converts failures into JAX-RS errors. Each protected endpoint calls initialize first. It
 * authenticates and, off premise, validates the CSRF header against the session and requires the
 * SIMMSEC_AP license. logAndWrap pairs with it in each catch block.
 */
package com.lanvebex.multiscaleLogical.restWS.service.impl;

import com.lanvebex.enovia.e6wv2.foundation.util.LicenseUtil;
import com.lanvebex.platform.restServices.RestService;
import com.matrixone.apps.domain.util.ENOCsrfGuard;
import com.matrixone.apps.domain.util.FrameworkUtil;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;

import matrix.db.Context;

import org.slf4j.ext.XLogger;

@Produces("text/plain")
public abstract class RestUtilities extends RestService {
	private static final String NO_LICENSE_S_FOR_USER_S = "No license %s for user %s";
	private static final String SIMMSEC_AP = "SIMMSEC_AP";
	public static final String ENO_CSRF_TOKEN = "ENO_CSRF_TOKEN";

	private void checkCrossSiteRequestForgery(HttpServletRequest request, Context context) throws Exception {
		// The token is read from a request header that has the same name as the session token key.
		String receivedToken = request.getHeader(ENO_CSRF_TOKEN);
		ENOCsrfGuard.validateRequest(context, request.getSession(), ENO_CSRF_TOKEN, receivedToken);
	}
	
	private void checkLicense(HttpServletRequest request, Context context) throws Exception {
		if (!LicenseUtil.hasLicense(context, new String[] { SIMMSEC_AP }, request)) {
			// Worked example of the message: "No license SIMMSEC_AP for user <user>". The
			// exception is wrapped by the caller's logAndWrap.
			throw new IllegalStateException(String.format(NO_LICENSE_S_FOR_USER_S, SIMMSEC_AP, context.getUser()));
		}
	}
	
	protected Context initialize(HttpServletRequest request) throws Exception {
		Context context = super.getAuthenticatedContext(request, true);
		
		if (!FrameworkUtil.isOnPremise(context)) {
			// Off-premise deployments also require a CSRF token and a license.
			checkCrossSiteRequestForgery(request, context);
			checkLicense(request, context);
		}
		return context;
	}
	
	/**
	 * Returns instead of throwing, so callers can write throw logAndWrap(...) and the compiler
	 * sees the method end there. An existing WebApplicationException is kept with its status.
	 * Anything else is wrapped, which under the JAX-RS default gives status 500.
	 */
	protected WebApplicationException logAndWrap(Exception exception, XLogger logger) {
		WebApplicationException webApplicationException;
		if(exception instanceof WebApplicationException) {
			webApplicationException = (WebApplicationException) exception;
		}
		else {
			webApplicationException = new WebApplicationException(exception);
		}
		logger.throwing(webApplicationException);
		return webApplicationException;
	}
}
