// Stand-in for the platform's CSRF guard: one token per HTTP session, checked against the one a request sends.
package com.matrixone.apps.domain.util;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpSession;

import matrix.db.Context;

public class ENOCsrfGuard {
	private static final String ENO_CSRF_TOKEN = "ENO_CSRF_TOKEN";

	public static Map<String, String> getCSRFTokenMap(Context context, HttpSession session) {
		if (session.getAttribute(ENO_CSRF_TOKEN) == null) {
			session.setAttribute(ENO_CSRF_TOKEN, UUID.randomUUID().toString());
		}
		return Collections.singletonMap(ENO_CSRF_TOKEN, (String) session.getAttribute(ENO_CSRF_TOKEN));
	}

	public static void validateRequest(Context context, HttpSession session, String tokenName, String receivedToken) throws Exception {
		if (receivedToken == null || !receivedToken.equals(session.getAttribute(tokenName))) {
			throw new SecurityException("Missing or wrong " + tokenName + " for user " + context.getUser());
		}
	}
}
