/*
 * Holds the string constants from which the resource classes build their JAX-RS paths and
 * parameter names. Parameter names are plain keys matched against form fields and path templates.
 * Action paths are fragments joined to a class-level path: for example, Layout's @Path("/layout")
 * plus Checkin + Start gives /layout/{physicalId}/checkin/start. Every value is a compile-time
 * constant because annotation attributes accept only constant expressions, and joining final
 * Strings with + keeps them constant.
 */
package com.lanvebex.multiscaleLogical.restWS.service.impl;

public class MultiscaleLogicalWSConstants {

	public static final String ApplicationPath = "/resources/multiscaleLogical";
	
	public static final String PhysicalId = "physicalId";
	public static final String ReferencePhysicalId = "referencePhysicalId";
	public static final String RootReferencePhysicalId = "rootReferencePhysicalId";
	public static final String Title = "title";
	public static final String Description = "description";
	public static final String Direction = "direction";
	public static final String Type = "type";
	public static final String ComponentInstanceToPhysicalId = "componentInstanceToPhysicalId";
	public static final String ConnectorToPhysicalId = "connectorToPhysicalId";
	public static final String ComponentInstanceFromPhysicalId = "componentInstanceFromPhysicalId";
	public static final String ConnectorFromPhysicalId = "connectorFromPhysicalId";
	public static final String Filename = "filename";
	public static final String Fileformat = "fileformat";
	public static final String FileType = "filetype";
	public static final String ReceiptValue = "receiptValue";
	public static final String SimulationType = "simulationType";
	
	/**
	 * Private template prefix. Each action that works on a single object starts with it, so the id
	 * appears in the URI before the action name.
	 */
	private static final String PhysicalIdAction = "/{physicalId}";
	public static final String Update = PhysicalIdAction + "/update";
	public static final String Remove = PhysicalIdAction + "/remove";
	public static final String BatchCreate = "/batchCreate";
	public static final String Create = "/create";
	public static final String GetSimulationObject = PhysicalIdAction + "/getSimulationObject";
	public static final String UpdateParameters = PhysicalIdAction + "/updateParameters";
	public static final String Checkin = PhysicalIdAction + "/checkin";
	public static final String Checkout = PhysicalIdAction + "/checkout";
	/**
	 * Start and End carry no id. Layout appends them after Checkin to form the two check-in steps.
	 */
	public static final String Start = "/start";
	public static final String End = "/end";
	public static final String Fmu = "/fmu";
	public static final String Cgr = "/cgr";
	public static final String ModelDescription = "/modelDescription";
	public static final String Read = PhysicalIdAction + "/read";
	public static final String ListFiles = PhysicalIdAction + "/listFiles";
	public static final String GetToken = "/getToken";
	public static final String Get = "/get";
	public static final String Thumbnail = "/thumbnail";
	public static final String TypeType = "/type";
	
	public static final String Link = "/link";
	public static final String Connector = "/connector";
	public static final String Behavior = "/behavior";
	public static final String Instance = "/instance";
	public static final String Reference = "/reference";
	public static final String Document = "/document";
	public static final String Layout = "/layout";
}
