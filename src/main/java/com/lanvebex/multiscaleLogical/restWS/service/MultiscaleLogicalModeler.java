/*
 * Groups the multiscale logical REST resources under one JAX-RS application path and supplies
 * their classes to the ModelerBase parent through an override of getServices.
 */
package com.lanvebex.multiscaleLogical.restWS.service;

import com.lanvebex.multiscaleLogical.restWS.service.impl.Behavior;
import com.lanvebex.multiscaleLogical.restWS.service.impl.Connector;
import com.lanvebex.multiscaleLogical.restWS.service.impl.Document;
import com.lanvebex.multiscaleLogical.restWS.service.impl.Instance;
import com.lanvebex.multiscaleLogical.restWS.service.impl.Layout;
import com.lanvebex.multiscaleLogical.restWS.service.impl.Link;
import com.lanvebex.multiscaleLogical.restWS.service.impl.Reference;
import com.lanvebex.multiscaleLogical.restWS.service.impl.Thumbnail;
import com.lanvebex.multiscaleLogical.restWS.service.impl.Type;
import com.lanvebex.platform.restServices.ModelerBase;

import javax.ws.rs.ApplicationPath;

@ApplicationPath("/resources/multiscaleLogical")
public class MultiscaleLogicalModeler extends ModelerBase {

	@Override
	public Class<?>[] getServices() {
		// A fresh array is built on every call, so a resource class added elsewhere must also be
		// listed here to be returned.
		return new Class<?>[] { 
			Reference.class, 
			Instance.class, 
			Behavior.class, 
			Connector.class, 
			Link.class, 
			Document.class, 
			Layout.class,
			Type.class,
			Thumbnail.class
		};
	}

}
