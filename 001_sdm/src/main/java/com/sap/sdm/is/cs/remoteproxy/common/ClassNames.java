/*
 * Holds the fully qualified names of the wrapper classes, String, Object and File, plus the
 * primitive type keywords and void, as string constants. Marshalling code compares class names
 * against these strings; RemoteCallArgXMLizer, for example, writes a value inline when the
 * argument's interface name matches a wrapper or File name.
 */
package com.sap.sdm.is.cs.remoteproxy.common;

/**
 * this interface is to store all class names within given/primitive data types
 * 
 */
public interface ClassNames {
	public final static String BOOLEANCLASSNAME = "java.lang.Boolean";

	public final static String BYTECLASSNAME = "java.lang.Byte";

	public final static String DOUBLECLASSNAME = "java.lang.Double";

	public final static String FLOATCLASSNAME = "java.lang.Float";

	public final static String INTEGERCLASSNAME = "java.lang.Integer";

	public final static String LONGCLASSNAME = "java.lang.Long";

	public final static String SHORTCLASSNAME = "java.lang.Short";

	public final static String STRINGCLASSNAME = "java.lang.String";
	
	public final static String OBJECTCLASSNAME = "java.lang.Object";

	public final static String FILECLASSNAME = "java.io.File";

	/**
	 * Primitive keyword names, kept apart from the wrapper class names above; void is the only one
	 * with no matching class-name constant here.
	 */
	public final static String BOOLEANTYPENAME = "boolean";

	public final static String BYTETYPENAME = "byte";

	public final static String DOUBLETYPENAME = "double";

	public final static String FLOATTYPENAME = "float";

	public final static String INTEGERTYPENAME = "int";

	public final static String LONGTYPENAME = "long";

	public final static String SHORTTYPENAME = "short";

	public final static String VOIDTYPENAME = "void";
}
