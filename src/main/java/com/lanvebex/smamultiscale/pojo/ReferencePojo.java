/*
 * Holds a reference with the connectors and behaviors it owns.
 */
package com.lanvebex.smamultiscale.pojo;

import java.util.List;

/** A reference with its connectors and behaviors. */
public class ReferencePojo {
	private final String physicalId;
	private final String title;
	private final String description;
	/**
	 * The constructor keeps the lists it is given; read builds them in seq order.
	 */
	private final List<ConnectorPojo> connectors;
	private final List<BehaviorPojo> behaviors;

	public ReferencePojo(String physicalId, String title, String description, List<ConnectorPojo> connectors, List<BehaviorPojo> behaviors) {
		this.physicalId = physicalId;
		this.title = title;
		this.description = description;
		this.connectors = connectors;
		this.behaviors = behaviors;
	}

	public String getPhysicalId() {
		return physicalId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public List<ConnectorPojo> getConnectors() {
		return connectors;
	}

	public List<BehaviorPojo> getBehaviors() {
		return behaviors;
	}
}
