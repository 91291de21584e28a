/*
 * Keeps a reference's layout as one object holding a single layout.json file.
 */
package com.lanvebex.smamultiscale;

import com.lanvebex.smamultiscale.pojo.FcsTicket;

import java.sql.SQLException;

import matrix.db.Context;

/** The layout of a reference, held in one file. */
public class LayoutUtilities {
	/**
	 * TYPE names the object type and FORMAT the file's format key; both hold the same text but
	 * serve different columns.
	 */
	static final String TYPE = "Layout";
	private static final String FORMAT = "Layout";

	/**
	 * Commits at once, through EnoviaApiUtilities.create.
	 */
	public static String create(String referenceId, Context context) throws SQLException {
		return EnoviaApiUtilities.create(referenceId, context, TYPE);
	}

	public static FcsTicket checkinStart(Context context, String physicalId) throws SQLException {
		return DocumentUtilities.checkinStart(context, physicalId);
	}

	public static void checkinEnd(Context context, String physicalId, String receiptValue) throws SQLException {
		// The name is fixed, so each check-in replaces the earlier layout.
		DocumentUtilities.checkinEnd(context, physicalId, receiptValue, FORMAT, "layout.json");
	}

	public static FcsTicket checkout(Context context, String physicalId) throws SQLException {
		return new FcsTicket(DocumentUtilities.checkout(context, physicalId, FORMAT, null));
	}

	public static void remove(String physicalId, Context context) throws SQLException {
		// Unlike EnoviaApiUtilities.remove, this fails when the id is not a Layout.
		CommonUtilities.remove(context, TYPE, physicalId);
		context.commit();
	}
}
