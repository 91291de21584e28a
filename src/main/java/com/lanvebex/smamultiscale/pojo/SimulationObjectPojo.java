package com.lanvebex.smamultiscale.pojo;

import java.util.List;

/** A behavior with the reference that owns it and the files that it holds. */
public class SimulationObjectPojo extends BehaviorPojo {
	private final String referencePhysicalId;
	private final List<File> files;

	public SimulationObjectPojo(String physicalId, String title, String description, Type type, String simulationType,
			String referencePhysicalId, List<File> files) {
		super(physicalId, title, description, type, simulationType);
		this.referencePhysicalId = referencePhysicalId;
		this.files = files;
	}

	public String getReferencePhysicalId() {
		return referencePhysicalId;
	}

	public List<File> getFiles() {
		return files;
	}
}
