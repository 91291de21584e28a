/*
 * Creates behaviors under a reference and moves their four files through the file server, each
 * under a fixed format and file name. A check-in has two steps: a *Start method hands out an
 * upload ticket, and after the upload the matching *End method records the receipt and commits. A
 * check-out answers a download ticket for the stored receipt. create leaves the commit to
 * commitSession, while the file-ending methods, removeThumbnail and remove commit on their own.
 */
package com.lanvebex.smamultiscale;

import com.lanvebex.smamultiscale.pojo.BehaviorPojo;
import com.lanvebex.smamultiscale.pojo.FcsTicket;
import com.lanvebex.smamultiscale.pojo.File;
import com.lanvebex.smamultiscale.pojo.SimulationObjectPojo;

import java.sql.SQLException;
import java.util.List;

import matrix.db.Context;

/** Behaviors of references, and their four files: FMU, CGR, model description and thumbnail. */
public class BehaviorUtilities extends CommonUtilities {
	static final String TYPE = "Behavior";
	/**
	 * These are the format keys in object_file; check-in merges on physical id and format, so a
	 * behavior holds at most one file per format.
	 */
	private static final String FMU = "FMU";
	private static final String CGR = "CGR";
	private static final String MODEL_DESCRIPTION = "ModelDescription";
	private static final String THUMBNAIL = "Thumbnail";

	public BehaviorUtilities(Context context) {
		super(context);
	}

	public String create(String title, String description, String referenceId, BehaviorPojo.Type type, String simulationType)
			throws SQLException {
		// The owner must be a Reference, or IllegalArgumentException is thrown before any insert;
		// a null type is stored as a null behavior_type.
		require(context, referenceId, ReferenceUtilities.TYPE);
		return insert(context, TYPE, referenceId, title, description, "behavior_type", type == null ? null : type.name(),
				"simulation_type", simulationType);
	}

	/**
	 * Only the object's existence is checked, whatever its type; the ticket carries no format, and
	 * checkinFmuEnd is what files the upload as the FMU.
	 */
	public static FcsTicket checkinFmuStart(Context context, String physicalId) throws SQLException {
		return DocumentUtilities.checkinStart(context, physicalId);
	}

	/**
	 * Throws on a receipt the file server did not issue; a second FMU check-in replaces the first
	 * under the same name, behavior.fmu.
	 */
	public static void checkinFmuEnd(Context context, String physicalId, String receiptValue) throws SQLException {
		DocumentUtilities.checkinEnd(context, physicalId, receiptValue, FMU, "behavior.fmu");
	}

	/**
	 * A null file name matches any name stored for the FMU; with no FMU checked in, this throws
	 * IllegalArgumentException.
	 */
	public static FcsTicket checkoutFmu(Context context, String physicalId) throws SQLException {
		return new FcsTicket(DocumentUtilities.checkout(context, physicalId, FMU, null));
	}

	public static FcsTicket checkinCgrStart(Context context, String physicalId) throws SQLException {
		return DocumentUtilities.checkinStart(context, physicalId);
	}

	public static void checkinCgrEnd(Context context, String physicalId, String receiptValue) throws SQLException {
		DocumentUtilities.checkinEnd(context, physicalId, receiptValue, CGR, "behavior.cgr");
	}

	public static FcsTicket checkoutCgr(Context context, String physicalId) throws SQLException {
		return new FcsTicket(DocumentUtilities.checkout(context, physicalId, CGR, null));
	}

	/**
	 * True only after a CGR check-in has reached its end step, since only that step writes the
	 * row.
	 */
	public static boolean hasCgr(Context context, String physicalId) throws SQLException {
		return DocumentUtilities.hasFile(context, physicalId, CGR);
	}

	public static FcsTicket checkinModelDescriptionStart(Context context, String physicalId) throws SQLException {
		return DocumentUtilities.checkinStart(context, physicalId);
	}

	public static void checkinModelDescriptionEnd(Context context, String physicalId, String receiptValue) throws SQLException {
		DocumentUtilities.checkinEnd(context, physicalId, receiptValue, MODEL_DESCRIPTION, "modelDescription.xml");
	}

	public static FcsTicket checkoutModelDescription(Context context, String physicalId) throws SQLException {
		return new FcsTicket(DocumentUtilities.checkout(context, physicalId, MODEL_DESCRIPTION, null));
	}

	public static FcsTicket checkinThumbnailStart(Context context, String physicalId) throws SQLException {
		return DocumentUtilities.checkinStart(context, physicalId);
	}

	public static void checkinThumbnailEnd(Context context, String physicalId, String receiptValue) throws SQLException {
		DocumentUtilities.checkinEnd(context, physicalId, receiptValue, THUMBNAIL, "thumbnail.png");
	}

	public static FcsTicket checkoutThumbnail(Context context, String physicalId) throws SQLException {
		return new FcsTicket(DocumentUtilities.checkout(context, physicalId, THUMBNAIL, null));
	}

	public static boolean hasThumbnail(Context context, String physicalId) throws SQLException {
		return DocumentUtilities.hasFile(context, physicalId, THUMBNAIL);
	}

	/**
	 * Takes (physicalId, context), the reverse of the file methods; with no thumbnail, the delete
	 * changes nothing and raises no error.
	 */
	public static void removeThumbnail(String physicalId, Context context) throws SQLException {
		require(context, physicalId, TYPE);
		DocumentUtilities.removeFile(context, physicalId, THUMBNAIL);
	}

	/**
	 * Throws when the id is not a Behavior; otherwise the delete is committed at once.
	 */
	public static void remove(String physicalId, Context context) throws SQLException {
		remove(context, TYPE, physicalId);
		context.commit();
	}

	/**
	 * require has already found the row, so get(0) never meets an empty list; owner_id becomes the
	 * reference physical id.
	 */
	public static SimulationObjectPojo getSimulationObject(Context context, String physicalId) throws SQLException {
		require(context, physicalId, TYPE);
		List<File> files = DocumentUtilities.listFiles(context, physicalId);
		return query(context, row -> new SimulationObjectPojo(physicalId, row.getString(1), row.getString(2), type(row.getString(3)),
				row.getString(4), row.getString(5), files),
				"SELECT title, description, behavior_type, simulation_type, owner_id FROM business_object WHERE physical_id = ?", physicalId)
				.get(0);
	}

	/**
	 * Null stays null, and a name other than FMU or SIMULATION throws IllegalArgumentException.
	 */
	static BehaviorPojo.Type type(String name) {
		return name == null ? null : BehaviorPojo.Type.valueOf(name);
	}
}
