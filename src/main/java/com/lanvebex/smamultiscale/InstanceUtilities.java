/*
 * Creates and removes instances: each is owned by a root reference and records, in reference_id,
 * the reference it instantiates.
 */
package com.lanvebex.smamultiscale;

import java.sql.SQLException;

import matrix.db.Context;

public class InstanceUtilities extends CommonUtilities {
	static final String TYPE = "Instance";

	public InstanceUtilities(Context context) {
		super(context);
	}

	/** Creates an instance of the reference inside the root reference; commits when asked to. */
	public String create(String rootReferenceId, String referenceId, String title, String description, boolean commit) throws SQLException {
		// Both ids must be References, and both are checked before the insert.
		require(context, rootReferenceId, ReferenceUtilities.TYPE);
		require(context, referenceId, ReferenceUtilities.TYPE);
		String physicalId = insert(context, TYPE, rootReferenceId, title, description, "reference_id", referenceId);
		// Passing false lets several creates share one transaction that the caller commits later.
		if (commit) {
			commitSession();
		}
		return physicalId;
	}

	public void remove(String physicalId) throws SQLException {
		remove(context, TYPE, physicalId);
	}
}
