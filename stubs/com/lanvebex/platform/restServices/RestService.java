// Stand-in for the platform's REST service base: it opens a Context for the user named by the request's
// HTTP Basic credentials. Sign-in is not rebuilt: the password is not checked.
package com.lanvebex.platform.restServices;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.NotAuthorizedException;

import matrix.db.Context;

public abstract class RestService {

	protected Context getAuthenticatedContext(HttpServletRequest request, boolean transaction) throws Exception {
		String header = request.getHeader("Authorization");
		String user = "";
		if (header != null && header.regionMatches(true, 0, "Basic ", 0, 6)) {
			user = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2)[0];
		}
		if (user.isEmpty()) {
			throw new NotAuthorizedException("Basic realm=\"platform\"");
		}
		String base = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath();
		return new Context(user, transaction, base);
	}
}
