package com.sap.sdm.serverext.servertype.inqmy.cpo;

/**
 * Static factory only; the private constructor blocks instances.
 */
class CPOInQMyEnvironmentEntryTypeFactory {

    private CPOInQMyEnvironmentEntryTypeFactory() {
    }


    /**
     * Creates an environment entry type object of the specified type.
     *
     * @param environmentEntryType the type of the environment entry
     * @return the type representation of the type name, if the type is
     *         supported (and known), <code>null</code> otherwise
     */
    public static CPOInQMyEnvironmentEntryType createTypeRep(String environmentEntryType) {
        // Names must match exactly, as case-sensitive fully qualified class names. "int" or
        // "Boolean" returns null, which both callers report as an unknown type.
        // environmentEntryType must not be null, or equals is called on null. Each call returns a
        // new object.
        if (environmentEntryType.equals(CPOInQMyEnvironmentEntryTypeBoolean.
                                        REPRESENTEDTYPE)) {
            return new CPOInQMyEnvironmentEntryTypeBoolean();
        }
		else if (environmentEntryType.equals(CPOInQMyEnvironmentEntryTypeByte.
                                             REPRESENTEDTYPE)) {
            return new CPOInQMyEnvironmentEntryTypeByte();
        }
		else if (environmentEntryType.equals(CPOInQMyEnvironmentEntryTypeDouble.
                                             REPRESENTEDTYPE)) {
            return new CPOInQMyEnvironmentEntryTypeDouble();
        }
		else if (environmentEntryType.equals("java.lang.Float")) {
            return new CPOInQMyEnvironmentEntryTypeFloat();
        }
		else if (environmentEntryType.equals("java.lang.Integer")) {
            return new CPOInQMyEnvironmentEntryTypeInteger();
        }
		else if (environmentEntryType.equals("java.lang.Long")) {
            return new CPOInQMyEnvironmentEntryTypeLong();
        }
		else if (environmentEntryType.equals("java.lang.Short")) {
            return new CPOInQMyEnvironmentEntryTypeShort();
        }
		else if (environmentEntryType.equals("java.lang.String")) {
            return new CPOInQMyEnvironmentEntryTypeString();
        }
        else {
		  // Any other name, including other java.lang types, is unsupported.
		  return null;
        }
    }

}
