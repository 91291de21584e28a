/*
 * Creates, updates and removes the connectors of a reference, storing each direction as its enum
 * name in the direction column. None of these methods commits, so the caller ends the work with
 * commitSession.
 */
package com.lanvebex.smamultiscale;

import com.lanvebex.smamultiscale.pojo.ConnectorPojo;
import com.lanvebex.smamultiscale.pojo.CreateConnectors;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

public class ConnectorUtilities extends CommonUtilities {
	static final String TYPE = "Connector";

	public ConnectorUtilities(Context context) {
		super(context);
	}

	/** Creates the connectors in their reference; answers their physical ids in the order given. */
	public List<String> create(CreateConnectors connectors) throws SQLException {
		// The reference is checked once, before any insert. An empty list gives an empty result.
		require(context, connectors.getReferencePhysicalId(), ReferenceUtilities.TYPE);
		List<String> physicalIds = new ArrayList<>();
		for (ConnectorPojo connector : connectors.getConnectors()) {
			// A null direction is stored as null, and direction reads it back as null.
			String direction = connector.getDirection() == null ? null : connector.getDirection().name();
			physicalIds.add(insert(context, TYPE, connectors.getReferencePhysicalId(), connector.getTitle(), connector.getDescription(),
					"direction", direction));
		}
		return physicalIds;
	}

	public void remove(String physicalId) throws SQLException {
		remove(context, TYPE, physicalId);
	}

	/** Sets the title, description and direction of a connector; a value left null keeps the one it has. */
	public void update(String physicalId, String title, String description, ConnectorPojo.Direction direction) throws SQLException {
		// The inherited update checks only that the object exists, so the Connector type is
		// checked here first.
		require(context, physicalId, TYPE);
		update(physicalId, title, description);
		// A null direction leaves the stored one, matching the COALESCE rule for title and
		// description.
		if (direction != null) {
			execute(context, "UPDATE business_object SET direction = ? WHERE physical_id = ?", direction.name(), physicalId);
		}
	}

	/**
	 * Reverses name(); an unknown stored name throws IllegalArgumentException.
	 */
	static ConnectorPojo.Direction direction(String name) {
		return name == null ? null : ConnectorPojo.Direction.valueOf(name);
	}
}
