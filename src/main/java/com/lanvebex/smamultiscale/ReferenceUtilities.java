/*
 * Creates, reads and removes references, the top-level objects that own connectors and behaviors.
 * read gathers both lists and the reference's own row into one ReferencePojo; nothing here
 * commits.
 */
package com.lanvebex.smamultiscale;

import com.lanvebex.smamultiscale.pojo.BehaviorPojo;
import com.lanvebex.smamultiscale.pojo.ConnectorPojo;
import com.lanvebex.smamultiscale.pojo.ReferencePojo;

import java.sql.SQLException;
import java.util.List;

import matrix.db.Context;

public class ReferenceUtilities extends CommonUtilities {
	static final String TYPE = "Reference";

	public ReferenceUtilities(Context context) {
		super(context);
	}

	/**
	 * A reference has no owner, so owner_id is null.
	 */
	public String create(String title, String description) throws SQLException {
		return insert(context, TYPE, null, title, description);
	}

	public ReferencePojo read(String physicalId) throws SQLException {
		require(context, physicalId, TYPE);
		// Connectors are the Connector objects owned by this reference, in seq order.
		List<ConnectorPojo> connectors = query(context,
				row -> new ConnectorPojo(row.getString(1), row.getString(2), row.getString(3), ConnectorUtilities.direction(row.getString(4))),
				"SELECT physical_id, title, description, direction FROM business_object WHERE owner_id = ? AND type = ? ORDER BY seq",
				physicalId, ConnectorUtilities.TYPE);
		// Behaviors are picked the same way, by owner and the Behavior type.
		List<BehaviorPojo> behaviors = query(context,
				row -> new BehaviorPojo(row.getString(1), row.getString(2), row.getString(3), BehaviorUtilities.type(row.getString(4)), row.getString(5)),
				"SELECT physical_id, title, description, behavior_type, simulation_type FROM business_object WHERE owner_id = ? AND type = ? ORDER BY seq",
				physicalId, BehaviorUtilities.TYPE);
		// require found the row, so get(0) is never on an empty list.
		return query(context, row -> new ReferencePojo(physicalId, row.getString(1), row.getString(2), connectors, behaviors),
				"SELECT title, description FROM business_object WHERE physical_id = ?", physicalId).get(0);
	}

	public void remove(String physicalId) throws SQLException {
		remove(context, TYPE, physicalId);
	}
}
