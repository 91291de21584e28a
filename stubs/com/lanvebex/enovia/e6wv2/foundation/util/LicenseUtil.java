// Stand-in for the platform's licence server: it grants no licence, ever.
package com.lanvebex.enovia.e6wv2.foundation.util;

import javax.servlet.http.HttpServletRequest;

import matrix.db.Context;

public class LicenseUtil {

	public static boolean hasLicense(Context context, String[] licenses, HttpServletRequest request) {
		return false;
	}
}
