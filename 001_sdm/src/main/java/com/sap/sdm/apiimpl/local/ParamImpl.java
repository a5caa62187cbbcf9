/*
 * Represents one named parameter whose value has one of eight types, chosen by an integer type
 * code from 0 (STRING) to 7 (DOUBLE). The type is fixed at construction and decides which single
 * boxed field holds the value. The constructor and setValue cast the incoming Object to that
 * field's class and turn a mismatch into IllegalArgumentException. The typed getters check the
 * code and throw IllegalStateException for a wrong type or a missing value, and isValueSet and
 * equals rely on that exception to detect an unset value. getValueObject returns the value without
 * the caller knowing its type.
 */
package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.Param;
import com.sap.sdm.api.local.ParamType;
import com.sap.sdm.util.log.Logger;

public class ParamImpl implements Param {

    /**
     * Used only for fatal entries written just before an IllegalArgumentException is thrown for an
     * unknown type code or a value of the wrong class.
     */
    private static final Logger log = Logger.getLogger();

    /*
     * Members
     */
    private String parameterName = null;
    private String displayName = null;
    /**
     * Assigned only in the constructor and never replaced, so the type code read by every getter,
     * setValue and equals stays the same for the object's whole life.
     */
    private ParamType type = null;
    /**
     * Of the eight value fields, only the one matching the type code is ever assigned, by the
     * constructor or by setValue; the other seven stay null.
     */
    private String parameterValueString = null;
    private Boolean parameterValueBoolean = null;
    private Byte parameterValueByte = null;
    private Short parameterValueShort = null;
    private Integer parameterValueInt = null;
    private Long parameterValueLong = null;
    private Float parameterValueFloat = null;
    private Double parameterValueDouble = null;
    /**
     * Both flags are only stored, returned by their accessors and compared in equals; no other
     * behaviour in this class depends on them.
     */
    private boolean valueShallBeHidden = false;
    private boolean isInternal = false;



    /*
     * Constructors
     */
    public ParamImpl(String parameterName, String displayName, String parameterValue) {
        // Builds a STRING parameter (type code 0) that is neither hidden nor internal.
        this(new ParamTypeImpl(0), parameterName, displayName, parameterValue, false);
    }

    public ParamImpl(String parameterName, String displayName, String parameterValue, boolean valueShallBeHidden) {
        // Same as the three-argument form, but with a caller-chosen hidden flag; the parameter is
        // still STRING and not internal.
        this(new ParamTypeImpl(0), parameterName, displayName, parameterValue, valueShallBeHidden, false);
    }

    public ParamImpl(ParamType type, String name, String displayName, Object value, boolean shallBeHidden) {
        // Leaves isInternal false.
        this(type, name, displayName, value, shallBeHidden, false);
    }

    /**
     * The type must not be null and must report a code from 0 to 7. A ParamTypeImpl built with 9
     * reports -1, so it reaches the default branch and fails with "Type UNKNOWN is unknown." A
     * null value is accepted and leaves the typed field null, so isValueSet later returns false. A
     * value of the wrong class, such as an Integer for type 0, throws ClassCastException at the
     * cast, which becomes IllegalArgumentException, and no object is created.
     */
    public ParamImpl(ParamType type, String name, String displayName, Object value, boolean shallBeHidden, boolean isInternal) {
        
        try {
            // set type-specific values (type codes as in ParamTypeImpl.getTypeAsString())
            switch (type.getTypeAsInt()) {
                case 0:
                    if (null != value) {
                        this.parameterValueString = (String) value;
                    }
                    this.type = type;
                    break;
                case 1:
                    if (null != value) {
                        this.parameterValueBoolean = (Boolean) value;
                    }
                    this.type = type;
                    break;
                case 2:
                    if (null != value) {
                        this.parameterValueByte = (Byte) value;
                    }
                    this.type = type;
                    break;
                case 3:
                    if (null != value) {
                        this.parameterValueShort = (Short) value;
                    }
                    this.type = type;
                    break;
                case 4:
                    if (null != value) {
                        this.parameterValueInt = (Integer) value;
                    }
                    this.type = type;
                    break;
                case 5:
                    if (null != value) {
                        this.parameterValueLong = (Long) value;
                    }
                    this.type = type;
                    break;
                case 6:
                    if (null != value) {
                        this.parameterValueFloat = (Float) value;
                    }
                    this.type = type;
                    break;
                case 7:
                    if (null != value) {
                        this.parameterValueDouble = (Double) value;
                    }
                    this.type = type;
                    break;
                default:
                    String errText = "Type " + type.getTypeAsString() + " is unknown.";
                    log.fatal(errText);

                    throw new IllegalArgumentException(errText);
            }
        } catch (ClassCastException cce) {
            // One handler serves all eight casts; the message does not say which type or value
            // failed.
            String errText = "Value or DefaultValue do not match type declaration.";
            log.fatal(errText);

            throw new IllegalArgumentException(errText);
        }
        // typespecific settings are done which is even OK for NULL values 

        // set common members
        this.parameterName = name;
        this.displayName = displayName;
        this.valueShallBeHidden = shallBeHidden;
        this.isInternal = isInternal;
    }


    public String getName() {
        return this.parameterName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public ParamType getType() {
        return this.type;
    }

    public Object getValueObject() {
        // Unlike the typed getters, this never throws for an unset value: a type 4 parameter
        // holding 42 returns Integer 42, and one without a value returns null. Codes outside 0 to
        // 7 fall through to the final null, but the constructor already rejects them.
        int mytype = this.type.getTypeAsInt();

        if (mytype == 1) {
            return this.parameterValueBoolean;
        }

        if (mytype == 2) {
            return this.parameterValueByte;
        }

        if (mytype == 7) {
            return this.parameterValueDouble;
        }

        if (mytype == 6) {
            return this.parameterValueFloat;
        }

        if (mytype == 4) {
            return this.parameterValueInt;
        }

        if (mytype == 5) {
            return this.parameterValueLong;
        }

        if (mytype == 3) {
            return this.parameterValueShort;
        }

        if (mytype == 0) {
            return this.parameterValueString;
        }

        return null;
    }

    /**
     * The type code cannot change here, so the argument must be of that type's boxed class. For
     * example, a type 5 (LONG) parameter needs Long 3L, and Integer 3 fails with
     * IllegalArgumentException. The cast happens before the assignment, so a failed call leaves
     * the old value in place. Passing null clears the value, because casting null succeeds, after
     * which isValueSet returns false.
     */
    public void setValue(Object paramValue) {
        try {
            // set type-specific values
            switch (this.type.getTypeAsInt()) {
                case 0:
                    this.parameterValueString = (String) paramValue;
                    break;
                case 1:
                    this.parameterValueBoolean = (Boolean) paramValue;
                    break;
                case 2:
                    this.parameterValueByte = (Byte) paramValue;
                    break;
                case 3:
                    this.parameterValueShort = (Short) paramValue;
                    break;
                case 4:
                    this.parameterValueInt = (Integer) paramValue;
                    break;
                case 5:
                    this.parameterValueLong = (Long) paramValue;
                    break;
                case 6:
                    this.parameterValueFloat = (Float) paramValue;
                    break;
                case 7:
                    this.parameterValueDouble = (Double) paramValue;
                    break;
                default:
                    String errText = "Type " + type.getTypeAsString() + " is unknown.";
                    log.fatal(errText);

                    throw new IllegalArgumentException(errText);
            }
        } catch (ClassCastException cce) {
            String errText = "Value or DefaultValue do not match type declaration.";
            log.fatal(errText);

            throw new IllegalArgumentException(errText);
        }      
    }

    /**
     * Calls the typed getter for this parameter's own code and discards the result. The getter
     * always matches the code, so its only IllegalStateException here is the one for a null field,
     * which is turned into false.
     */
    public boolean isValueSet() {
        try {
            switch (this.type.getTypeAsInt()) {
                case 0:
                    this.getValueString();
                    return true;
                case 1:
                    this.getValueBoolean();
                    return true;
                case 2:
                    this.getValueByte();
                    return true;
                case 3:
                    this.getValueShort();
                    return true;
                case 4:
                    this.getValueInt();
                    return true;
                case 5:
                    this.getValueLong();
                    return true;
                case 6:
                    this.getValueFloat();
                    return true;
                case 7:
                    this.getValueDouble();
                    return true;
                default:
                    return false;
            }
        } catch (IllegalStateException isE) {
            return false;
        }
    }

    public boolean valueShallBeHidden() {
        return this.valueShallBeHidden;
    }

    public boolean isInternal() {
        return this.isInternal;
    }

    
    
    /**
     * Throws two different IllegalStateExceptions: one when the type is STRING but no value is
     * stored, and one naming the stored type when it is not STRING. For example, an INT parameter
     * reports that it stores an INT type parameter, not a STRING.
     */
    public String getValueString () {
        if (this.type.getTypeAsInt() == 0) {
            if (null != this.parameterValueString) {
                return this.parameterValueString;
            }

            throw new IllegalStateException("Param has no value - call isValueSet() to check");
        }

        throw new IllegalStateException(
            "Config Paramater stores a " +
            ((null == this.type)
                ? "null"
                : this.type.getTypeAsString()) +
            " type parameter, not a " + "STRING" + ".");
    }
    
    
    /**
     * Follows the same pattern as getValueString and unboxes the stored Boolean. The other numeric
     * getters below differ only in the code they check and the type they unbox.
     */
    public boolean getValueBoolean () {
        if (this.type.getTypeAsInt() == 1) {
            if (null != this.parameterValueBoolean) {
                return this.parameterValueBoolean.booleanValue();
            }

            throw new IllegalStateException("Param has no value - call isValueSet() to check");
        }

        throw new IllegalStateException(
            "Configuration Paramater stores a " +
            this.type.getTypeAsString() +
            " type parameter, not a " + "BOOLEAN" + ".");
    }



    public byte getValueByte () {
        if (this.type.getTypeAsInt() == 2) {
            if (null != this.parameterValueByte) {
                return this.parameterValueByte.byteValue();
            }

            throw new IllegalStateException("Param has no value - call isValueSet() to check");
        }

        throw new IllegalStateException(
            "Configuration Paramater stores a " +
            this.type.getTypeAsString() +
            " type parameter, not a " + "BYTE" + ".");
    }



    public short getValueShort () {
        if (this.type.getTypeAsInt() == 3) {
            if (null != this.parameterValueShort) {
                return this.parameterValueShort.shortValue();
            }

            throw new IllegalStateException("Param has no value - call isValueSet() to check");
        }

        throw new IllegalStateException(
            "Configuration Paramater stores a " +
            this.type.getTypeAsString() +
            " type parameter, not a " + "SHORT" + ".");
    }



    /**
     * A type 4 parameter holding Integer 42 returns 42, while a type 5 parameter fails here with a
     * message naming LONG.
     */
    public int getValueInt () {
        if (this.type.getTypeAsInt() == 4) {
            if (null != this.parameterValueInt) {
                return this.parameterValueInt.intValue();
            }

            throw new IllegalStateException("Param has no value - call isValueSet() to check");
        }

        throw new IllegalStateException(
            "Configuration Paramater stores a " +
            this.type.getTypeAsString() +
            " type parameter, not a " + "INT" + ".");
    }



    public long getValueLong () {
        if (this.type.getTypeAsInt() == 5) {
            if (null != this.parameterValueLong) {
                return this.parameterValueLong.longValue();
            }

            throw new IllegalStateException("Param has no value - call isValueSet() to check");
        }

        throw new IllegalStateException(
            "Configuration Paramater stores a " +
            this.type.getTypeAsString() +
            " type parameter, not a " + "LONG" + ".");
    }



    public float getValueFloat () {
        if (this.type.getTypeAsInt() == 6) {
            if (null != this.parameterValueFloat) {
                return this.parameterValueFloat.floatValue();
            }

            throw new IllegalStateException("Param has no value - call isValueSet() to check");
        }

        throw new IllegalStateException(
            "Configuration Paramater stores a " +
            this.type.getTypeAsString() +
            " type parameter, not a " + "FLOAT" + ".");
    }



    public double getValueDouble () {
        if (this.type.getTypeAsInt() == 7) {
            if (null != this.parameterValueDouble) {
                return this.parameterValueDouble.doubleValue();
            }

            throw new IllegalStateException("Param has no value - call isValueSet() to check");
        }

        throw new IllegalStateException(
            "Configuration Paramater stores a " +
            this.type.getTypeAsString() +
            " type parameter, not a " + "DOUBLE" + ".");
    }


    /**
     * Compares the objects in a fixed order: exact runtime class, name, display name, type name,
     * both flags, whether a value is set, and finally the value itself. Two parameters that are
     * both unset count as equal once their metadata matches.
     */
    public boolean equals (Object other) {
        if (this == other) {
            return true;
        }

        if (other == null) {
            return false;
        }

        if (this.getClass() != other.getClass()) {
            return false;
        }

        ParamImpl otherConfigParam = (ParamImpl) other;

        // The XOR is true when exactly one name is null. When both are null it is false, and the
        // next check skips equals because this name is null. So null and null match, while null
        // and "x" do not.
        if (this.getName() == null ^ otherConfigParam.getName() == null) {
            return false;
        }

        if (this.getName() != null && !this.getName().equals(otherConfigParam.getName())) {
            return false;
        }

        if (this.getDisplayName() == null ^
            otherConfigParam.getDisplayName() == null) {
            return false;
        }

        if (this.getDisplayName() != null && !this.getDisplayName().equals(otherConfigParam.getDisplayName())) {
            return false;
        }

        if (this.getType() == null ^ otherConfigParam.getType() == null) {
            return false;
        }

        // Types are compared by their names, not by object identity, so two separate ParamTypeImpl
        // objects with code 4 both give "INT" and match.
        if (!this.getType().getTypeAsString().equals(
                    otherConfigParam.getType().getTypeAsString())) {
            return false;
        }

        if (this.valueShallBeHidden() != otherConfigParam.valueShallBeHidden()) {
            return false;
        }

        if (this.isInternal() != otherConfigParam.isInternal()) {
            return false;
        }
        
        if (this.isValueSet() != otherConfigParam.isValueSet()) {
            return false;
        }

        // Both sides are unset at this point, so there is no value to compare.
        if (!this.isValueSet()) {
            return true;
        }

        // Both parameters now have the same type name and both have a value, so each getter call
        // below returns a value instead of throwing. The catch maps any IllegalStateException to
        // unequal.
        try {
            switch (this.type.getTypeAsInt()) {
                case 0:
                    // Strings are compared by content, while the branches below compare primitives
                    // with !=.
                    if (!this.getValueString().equals(otherConfigParam.getValueString())) {
                        return false;
                    }
                    break;
                case 1:
                    if (this.getValueBoolean() != otherConfigParam.getValueBoolean()) {
                        return false;
                    }
                    break;
                case 2:
                    if (this.getValueByte() != otherConfigParam.getValueByte()) {
                        return false;
                    }
                    break;
                case 3:
                    if (this.getValueShort() != otherConfigParam.getValueShort()) {
                        return false;
                    }
                    break;
                case 4:
                    if (this.getValueInt() != otherConfigParam.getValueInt()) {
                        return false;
                    }
                    break;
                case 5:
                    if (this.getValueLong() != otherConfigParam.getValueLong()) {
                        return false;
                    }
                    break;
                case 6:
                    // Because this is a primitive float comparison, two NaN values compare unequal
                    // here, while 0.0f and -0.0f compare equal. The double branch below behaves
                    // the same way.
                    if (this.getValueFloat() != otherConfigParam.getValueFloat()) {
                        return false;
                    }
                    break;
                case 7:
                    if (this.getValueDouble() != otherConfigParam.getValueDouble()) {
                        return false;
                    }
                    break;
                default:
                    return false;
            }
        } catch (IllegalStateException isE) {
            return false;
        }

        return true;
    }

}
