package com.sap.sdm.gui.table.representation.impl;

/**
 * Shared string values for boolean XML attributes.
 */
public interface TableConstants {
	/**
	 * Xml constant for true.
	 */
	public static final String XMLTRUE = "true";
	
	/**
	 * Xml constant for false.
	 */
	public static final String XMLFALSE = "false";
}
