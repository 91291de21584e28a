/*
 * The body of a connector create request, bound by JAXB straight onto the fields.
 */
package com.lanvebex.smamultiscale.pojo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/** The connectors to create in one reference. */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CreateConnectors {
	/**
	 * With no setters, only binding fills these; a field absent from the request stays null.
	 */
	private String referencePhysicalId;
	private List<ConnectorPojo> connectors;

	public String getReferencePhysicalId() {
		return referencePhysicalId;
	}

	public List<ConnectorPojo> getConnectors() {
		return connectors;
	}
}
