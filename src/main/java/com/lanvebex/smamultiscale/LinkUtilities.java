package com.lanvebex.smamultiscale;

import java.sql.SQLException;

import matrix.db.Context;

public class LinkUtilities extends CommonUtilities {
	static final String TYPE = "Link";

	public LinkUtilities(Context context) {
		super(context);
	}

	/** Creates a link inside the root reference between two connectors; an instance id is null for the root's own connector. */
	public String create(String title, String description, String rootReferenceId, String instanceFromId, String connectorFromId,
			String instanceToId, String connectorToId) throws SQLException {
		require(context, rootReferenceId, ReferenceUtilities.TYPE);
		require(context, connectorFromId, ConnectorUtilities.TYPE);
		require(context, connectorToId, ConnectorUtilities.TYPE);
		return insert(context, TYPE, rootReferenceId, title, description, "from_instance_id", instanceFromId,
				"from_connector_id", connectorFromId, "to_instance_id", instanceToId, "to_connector_id", connectorToId);
	}

	public void remove(String physicalId) throws SQLException {
		remove(context, TYPE, physicalId);
	}
}
