/*
 * Creates objects of any caller-given type under a reference and moves their file, whose format
 * and name come from a Stream. create and remove commit at once, and the check-in ends by
 * committing in DocumentUtilities.
 */
package com.lanvebex.smamultiscale;

import static com.lanvebex.smamultiscale.CommonUtilities.insert;
import static com.lanvebex.smamultiscale.CommonUtilities.require;

import com.lanvebex.smamultiscale.pojo.FcsTicket;
import com.lanvebex.smamultiscale.pojo.Stream;

import java.sql.SQLException;

import matrix.db.Context;
import matrix.db.TicketWrapper;

/** Objects of a reference of a type that the service names, each holding the file of a {@link Stream}. */
public class EnoviaApiUtilities {

	public static String create(String referenceId, Context context, String type) throws SQLException {
		require(context, referenceId, ReferenceUtilities.TYPE);
		// The object gets null title and description. Its type is taken as given, with no check.
		String physicalId = insert(context, type, referenceId, null, null);
		context.commit();
		return physicalId;
	}

	public static FcsTicket checkinStart(Context context, String physicalId, Stream stream) throws SQLException {
		return DocumentUtilities.checkinStart(context, physicalId);
	}

	/**
	 * Format and name both come from the stream; Stream.main().png() files as format generic, name
	 * main.png. A later check-in in the same format replaces it, even under a new name.
	 */
	public static void checkinEnd(Context context, String physicalId, String receiptValue, Stream stream) throws SQLException {
		DocumentUtilities.checkinEnd(context, physicalId, receiptValue, stream.getFormat(), stream.getFileName());
	}

	/**
	 * The stream's file name must match too, so a stream built differently from the one checked in
	 * finds no receipt and throws.
	 */
	public static TicketWrapper checkout(Context context, String physicalId, Stream stream) throws SQLException {
		return DocumentUtilities.checkout(context, physicalId, stream.getFormat(), stream.getFileName());
	}

	public static void remove(String physicalId, Context context) throws SQLException {
		// A null type accepts an object of any type.
		CommonUtilities.remove(context, null, physicalId);
		context.commit();
	}
}
