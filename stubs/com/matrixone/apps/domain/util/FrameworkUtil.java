// Stand-in for the platform's framework utilities: the stand-in server runs on premise, unless the system
// property onPremise=false says that it is a cloud deployment.
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class FrameworkUtil {

	public static boolean isOnPremise(Context context) {
		return !"false".equals(System.getProperty("onPremise"));
	}
}
