// Stand-in for the platform's JAX-RS application base: it serves the resource classes that getServices() lists.
package com.lanvebex.platform.restServices;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

public abstract class ModelerBase extends Application {

	public abstract Class<?>[] getServices();

	@Override
	public Set<Class<?>> getClasses() {
		return new HashSet<>(Arrays.asList(getServices()));
	}
}
