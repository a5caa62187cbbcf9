package com.sap.sdm.is.cs.remoteproxy.common;

/**
 * helper interface for the xml tags used.
 * 
 */
public interface XMLConstants {

	// general
	public final static String XMLIF = "If";

	/**
	 * Tag names are short to keep messages small; readers find them by name, so renaming one
	 * breaks existing peers.
	 */
	public final static String XMLID = "Id";

	// 1-method 1-argument marshalling
	public final static String XMLMETHOD = "Mtd";

	public final static String XMLMETHODNAME = "MName";

	public final static String XMLSIGNATURE = "Sig";

	// multiple arguments
	public final static String XMLARGS = "Args";

	public final static String XMLARG = "Arg";

	public final static String XMLVALUE = "Val";

	// arrays
	public final static String XMLARRAY = "Arr";

	/**
	 * Readers compute closing tag offsets from these lengths, so values must stay plain tag names
	 * without markup.
	 */
	public final static String XMLARRAYELEM = "ArE";

	// exceptions
	public final static String XMLEXCNAME = "Exc";

	public final static String XMLEXCMSG = "Msg";

	// Transport guards
	public final static String XMLCDATABEGIN = "<![CDATA[";
	/**
	 * Content containing this sequence would end a CDATA section early.
	 */
	public final static String XMLCDATAEND = "]]>";

}
