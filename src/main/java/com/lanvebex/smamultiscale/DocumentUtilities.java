package com.lanvebex.smamultiscale;

import static com.lanvebex.smamultiscale.CommonUtilities.execute;
import static com.lanvebex.smamultiscale.CommonUtilities.query;
import static com.lanvebex.smamultiscale.CommonUtilities.require;

import com.lanvebex.smamultiscale.pojo.FcsTicket;
import com.lanvebex.smamultiscale.pojo.File;

import java.sql.SQLException;
import java.util.List;

import matrix.db.Context;
import matrix.db.TicketWrapper;

/** The files that objects hold, moved through the file server: check-in with a ticket and a receipt, check-out with a ticket. */
public class DocumentUtilities {

	public static List<File> listFiles(Context context, String physicalId) throws SQLException {
		require(context, physicalId, null);
		return query(context, row -> new File(row.getString(1), row.getString(2)),
				"SELECT file_name, format FROM object_file WHERE physical_id = ? ORDER BY format", physicalId);
	}

	public static FcsTicket checkoutFile(Context context, String physicalId, String filename, String fileformat) throws SQLException {
		return new FcsTicket(checkout(context, physicalId, fileformat, filename));
	}

	/** A ticket to upload a file for an existing object. */
	static FcsTicket checkinStart(Context context, String physicalId) throws SQLException {
		require(context, physicalId, null);
		return new FcsTicket(context.checkinTicket());
	}

	/** Records the uploaded file that the receipt names as the object's file in that format, replacing an earlier one, and commits. */
	static void checkinEnd(Context context, String physicalId, String receipt, String format, String fileName) throws SQLException {
		require(context, physicalId, null);
		if (!context.isReceipt(receipt)) {
			throw new IllegalArgumentException("Unknown receipt " + receipt);
		}
		execute(context, "MERGE INTO object_file (physical_id, format, file_name, receipt) KEY (physical_id, format) VALUES (?, ?, ?, ?)",
				physicalId, format, fileName, receipt);
		context.commit();
	}

	/** A ticket to download the object's file in that format (with that name, when one is given). */
	static TicketWrapper checkout(Context context, String physicalId, String format, String fileName) throws SQLException {
		List<String> receipts = receipts(context, physicalId, format, fileName);
		if (receipts.isEmpty()) {
			throw new IllegalArgumentException("No file " + (fileName == null ? "" : fileName + " ") + "in format " + format + " for " + physicalId);
		}
		return context.checkoutTicket(receipts.get(0));
	}

	static boolean hasFile(Context context, String physicalId, String format) throws SQLException {
		return !receipts(context, physicalId, format, null).isEmpty();
	}

	/** Removes the object's file in that format, and commits. */
	static void removeFile(Context context, String physicalId, String format) throws SQLException {
		execute(context, "DELETE FROM object_file WHERE physical_id = ? AND format = ?", physicalId, format);
		context.commit();
	}

	private static List<String> receipts(Context context, String physicalId, String format, String fileName) throws SQLException {
		return query(context, row -> row.getString(1),
				"SELECT receipt FROM object_file WHERE physical_id = ? AND format = ? AND file_name = COALESCE(?, file_name)",
				physicalId, format, fileName);
	}
}
