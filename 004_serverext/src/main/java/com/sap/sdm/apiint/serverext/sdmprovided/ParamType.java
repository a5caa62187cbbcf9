/*
 * Typesafe enumeration of the eight parameter value types; the private constructor allows no other
 * instances, so types are compared by reference.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public final class ParamType {
	private final String typeName;
	
	private ParamType( String name ) {
		typeName = name;
	}
	
	/**
	 * Returns the label given at construction, e.g. "Integer" for INT and "Boolean" for BOOL, not
	 * the constant's name.
	 */
	public String toString() {
		return typeName;
	}
	
	public static final ParamType INT    = new ParamType( "Integer"   );
	public static final ParamType BOOL   = new ParamType( "Boolean"   );
	public static final ParamType STRING = new ParamType( "String"    );
	public static final ParamType BYTE   = new ParamType( "Byte"      );
	public static final ParamType SHORT  = new ParamType( "Short"     );
	public static final ParamType LONG   = new ParamType( "Long"      );
	public static final ParamType FLOAT  = new ParamType( "Float"     );
	public static final ParamType DOUBLE = new ParamType( "Double"    );
}
