package com.sap.sdm.serverext.servertype.inqmy.cpo;

/**
 * Base for per-type value handling; each subclass pairs one type name with conversions between
 * string and object form.
 */
abstract class CPOInQMyEnvironmentEntryType {

    /**
     * Returns the <code>String</code> representation of the type this
     * object represents.
     *
     * @return the represented type
     */
    public abstract String getRepresentedType();


    /**
     * Checks whether a <code>String</code> value is of the correct type
     * which is represented by the object.
     *
     * @param value the <code>String</code> value to be checked
     * @return <code>true</code>, if the value is of the represented type,
     *         <code>false</code> otherwise
     */
    public final boolean hasCorrectType(String value) {
        // Validity is defined entirely by convertToObject, so a subclass must return null rather
        // than throw for a string of the wrong form.
        if (convertToObject(value) == null) {
            return false;
        }
		return true;
    }


    /**
     * Converts a <code>String</code> representation of a value to a
     * corresponding <code>Object</code> representation (based on the
     * type the object represents).
     *
     * @param stringRepresentation the <code>String</code> representation
     *            of the value
     * @return the <code>Object</code> representation of the value, if the
     *         string represents the corresponding value, <code>null</code>
     *         otherwise
     */
    public abstract Object convertToObject(String stringRepresentation);


    /**
     * Converts a <code>Object</code> representation of a value to a
     * corresponding <code>String</code> representation (based on the
     * type the object represents).
     *
     * @param typeRepresentation the <code>Object</code>representation
     *            of the value
     * @return the <code>String</code> representation of the value, if the
     *         object represents the corresponding value, <code>null</code>
     *         otherwise
     */
    public abstract String convertToString(Object typeRepresentation);

}
