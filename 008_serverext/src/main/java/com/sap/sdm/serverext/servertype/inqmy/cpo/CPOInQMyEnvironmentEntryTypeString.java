package com.sap.sdm.serverext.servertype.inqmy.cpo;

// class implementations

/**
 * Implementation of an environment entry type for Strings.
 */
class CPOInQMyEnvironmentEntryTypeString
    extends CPOInQMyEnvironmentEntryType {

    // member variables

    /** The represented type. */
    public static final String REPRESENTEDTYPE = "java.lang.String";

    // public methods

    /**
     * Returns the represented type.
     *
     * @return the represented type
     */
    public java.lang.String getRepresentedType() {
        return REPRESENTEDTYPE;
    }

    /**
     * Converts the string representation to the type representation.
     *
     * @param stringRepresentation the string representation
     */
    public java.lang.Object convertToObject(
        final java.lang.String stringRepresentation) {

        // No conversion is needed, so the input is passed back unchanged, null and empty string
        // included. Unlike the numeric types, this method never signals a failed conversion.
        return stringRepresentation;
    }

    /**
     * Converts the type representation to the string representation.
     *
     * @param typeRepresentation the type representation
     */
    public java.lang.String convertToString(
        final java.lang.Object typeRepresentation) {

        // A null argument or any non-String object gives null. Other objects are never turned into
        // strings with toString.
        if (typeRepresentation instanceof String) {
            return (String)typeRepresentation;
        }
        return null;
    }
}
