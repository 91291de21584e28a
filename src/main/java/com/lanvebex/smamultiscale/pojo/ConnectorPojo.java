/*
 * Holds one connector, both as read from the database and as bound from a create request through
 * its fields.
 */
package com.lanvebex.smamultiscale.pojo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** A connector of a reference. */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConnectorPojo {
	/**
	 * Stored by name and read back by valueOf, so renaming a constant breaks stored rows.
	 */
	public enum Direction { IN, OUT, INOUT }

	private String physicalId;
	private String title;
	private String description;
	/**
	 * Null when the stored direction or the request leaves it out.
	 */
	private Direction direction;

	/**
	 * The no-argument constructor is what JAXB uses to build the object before it sets the fields.
	 */
	ConnectorPojo() {
	}

	public ConnectorPojo(String physicalId, String title, String description, Direction direction) {
		this.physicalId = physicalId;
		this.title = title;
		this.description = description;
		this.direction = direction;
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

	public Direction getDirection() {
		return direction;
	}
}
