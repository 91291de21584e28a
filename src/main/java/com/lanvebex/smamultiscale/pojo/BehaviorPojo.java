/*
 * Holds one behavior row as read from business_object.
 */
package com.lanvebex.smamultiscale.pojo;

/** A behavior of a reference. */
public class BehaviorPojo {
	/**
	 * The names are stored as text and read back by valueOf in BehaviorUtilities.type, so renaming
	 * a constant stops stored rows from reading.
	 */
	public enum Type { FMU, SIMULATION }

	private final String physicalId;
	private final String title;
	private final String description;
	/**
	 * Null when the stored behavior_type is null.
	 */
	private final Type type;
	private final String simulationType;

	public BehaviorPojo(String physicalId, String title, String description, Type type, String simulationType) {
		this.physicalId = physicalId;
		this.title = title;
		this.description = description;
		this.type = type;
		this.simulationType = simulationType;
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

	public Type getType() {
		return type;
	}

	public String getSimulationType() {
		return simulationType;
	}
}
