package com.sap.sdm.repo;

import java.util.HashSet;
import java.util.Set;

/**
 * TypeSafeEnums approach.
 * 
 */

public final class ParamType {
	/**
	 * Registry filled by the static blocks below in declaration order; getByName only finds types
	 * added here.
	 */
	private static final Set allTypes = new HashSet();
	
	private final String typeName;
	
	/**
	 * Private so the constants below are the only instances.
	 */
	private ParamType(String typeName) {
		this.typeName = typeName;
	}
	
	/**
	 * Returns the name of this ParamType.
	 */
	public String toString() {
		return typeName;
	}
	
	/**
	 * Int param.
	 */
	public static final ParamType INT = new ParamType("Integer");
	static {
		// Each static block runs after its constant is created, so the set never holds null.
		allTypes.add(INT);
	}

	/**
	 * Boolean param.
	 */
	public static final ParamType BOOL = new ParamType("Boolean");
	static {
		allTypes.add(BOOL);
	}

	/**
	 * String param.
	 */	
	public static final ParamType STRING = new ParamType("String");
	static {
		allTypes.add(STRING);
	}

	/**
	 * Byte value.
	 */	
	public static final ParamType BYTE = new ParamType("Byte");
	static {
		allTypes.add(BYTE);
	}

	/**
	 * Short value.
	 */	
	public static final ParamType SHORT = new ParamType("Short");
	static {
		allTypes.add(SHORT);
	}

	/**
	 * Long value.
	 */	
	public static final ParamType LONG = new ParamType("Long");
	static {
		allTypes.add(LONG);
	}

	/**
	 * Float value.
	 */	
	public static final ParamType FLOAT = new ParamType("Float");
	static {
		allTypes.add(FLOAT);
	}

	/**
	 * Double value.
	 */	
	public static final ParamType DOUBLE = new ParamType("Double");
	static {
		allTypes.add(DOUBLE);
	}
	
	/**
	 * Matches on the display name, e.g. "Integer" gives INT; an unknown or null name returns null.
	 */
	static public ParamType getByName(String name) {
		ParamType[] types = getAllTypes();
		
		for (int i = 0; i < types.length; i++) {
			if (types[i].toString().equals(name)) {
				return types[i];
			}
		}
		return null;
	}

	/**
	 * Returns all possible parameter types.
	 */	
	static private ParamType[] getAllTypes() {
		// Copies the set so callers cannot alter the registry; order follows HashSet, not
		// declaration.
		return (ParamType[])allTypes.toArray(new ParamType[allTypes.size()]);
    }

    /**
     * Compares this ParamType with another object.
     */
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }
	    if (!(obj instanceof ParamType)) {
            return false;
	    }

        // members test 

	    ParamType _obj = (ParamType)obj;

        // Equality rests on the type name alone, kept consistent with hashCode below.
        if (!this.typeName.equals(_obj.typeName)) {
            return false;
        }

        // all ok
	    return true;
    }

    /**
     * Returns a hash code for this ParamType.
     */
	public int hashCode() {
		return this.typeName.hashCode();
    }
}
