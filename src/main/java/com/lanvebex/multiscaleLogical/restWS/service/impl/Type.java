/*
 * Answers a POST whose JSON body is a set of type names, returning a JSON object that maps names
 * to sets of strings computed by TypeUtilities.
 */
package com.lanvebex.multiscaleLogical.restWS.service.impl;

import static com.lanvebex.multiscaleLogical.restWS.service.impl.MultiscaleLogicalWSConstants.Get;

import com.lanvebex.smamultiscale.TypeUtilities;

import java.lang.invoke.MethodHandles;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

@Path("/type")
public class Type extends RestUtilities {
	
	static final XLogger logger = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	
	@POST @Path(Get) @Consumes(MediaType.APPLICATION_JSON) @Produces(MediaType.APPLICATION_JSON)
	public Map<String, Set<String>> get(@Context HttpServletRequest request, Set<String> typeNames) {
		logger.entry(request, typeNames);
		try(matrix.db.Context context = initialize(request)) {
			final TypeUtilities utilities = new TypeUtilities(context);
			Map<String, Set<String>> result = utilities.get(typeNames);
			// created() decides the session outcome: when TypeUtilities reports it created
			// something the session is committed, otherwise it is closed without a commit.
			if(utilities.created()) {
				utilities.commitSession();
			}
			else {
				utilities.closeSession();
			}
			logger.exit(result);
			return result;
		}
		catch(Exception exception) {
			throw logAndWrap(exception, logger);
		}
	}
}
