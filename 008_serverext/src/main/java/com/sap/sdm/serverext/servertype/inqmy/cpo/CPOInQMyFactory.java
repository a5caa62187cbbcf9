package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.Param;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyApplicationIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeApplicationIF;

/**
 * This class is used to create instances of the server type's concrete param
 * objects from SPO objects.
 */
public class CPOInQMyFactory {

    // public methods

    /**
     * Creates a new application configuration object from the given standard
     * (server type neutral) SPO J2EE application object. The existingConfig
     * parameter is used if there was already a configuration for this
     * application.
     *
     * @param standardJ2eeApplication the standard J2EE application object.
     * @param existingConfig the existing (older) version of the configuration.
     *
     * @return the newly created application configuration object.
     *
     * @exception BadInputParamException if the passed standard input
     * description of the application is invalid.
     * @exception ServerException if an internal error occurred.
     * @exception DeplParamVarSubstException if an exception at a SDM variable
     * substitution occurred.
     */
    public static CPOInQMyApplicationIF createNewApplicationFromSPO(
        final SPOJ2eeApplicationIF standardJ2eeApplication,
        final EPOInQMyApplicationIF existingConfig)
        throws BadInputParamException,
               ServerException,
               DeplParamVarSubstException {

        // A null existingConfig is passed straight through to the application constructor, so
        // whether a prior configuration exists is decided there.
        return new CPOInQMyApplication(standardJ2eeApplication, existingConfig);
    }

    // package private methods

    /**
     * Determines the global DB Data Source name from the SID substitution
     * variable.
     *
     * @return name of the global DB Data Source, never <code>null</code>
     *
     * @exception DeplParamVarSubstException if an exception at a SDM variable
     * substitution occurred
     */
    static String getGlobalDBPoolName()
        throws DeplParamVarSubstException {

        String result = null;
        // The SID comes from the global SDM configuration, so the result depends on the
        // substitution variables defined at deployment time.
        final SdmConfiguration sdmConfig = SdmConfiguration.getInstance();

        final Param sidVar =
            sdmConfig.getSubstVarByName("com.sap.SID");
        if (sidVar == null) {
            throw new DeplParamVarSubstException("CPOInQMyFactory cannot"
                    + " determine global Data Source name: Substitution"
                    + " variable ${com.sap.SID} is undefined.");
        }
        String sidVal = null;
        try {
            // getValueAsString throws IllegalStateException when the variable is not string-typed.
            // That exception is rethrown as the checked substitution exception.
            sidVal = sidVar.getValueAsString();
        }
        catch (final IllegalStateException ise) {
            throw new DeplParamVarSubstException("CPOInQMyFactory cannot"
                    + " determine global Data Source name: Substitution"
                    + " variable ${com.sap.SID} has wrong type ("
                    + ise.toString() + ").");
        }
        // A missing or empty value would produce the name "SAPDB", so it is rejected here. A value
        // of only blanks still passes this check and trims to empty.
        if (sidVal == null || sidVal.equals("")) {
            throw new DeplParamVarSubstException("CPOInQMyFactory cannot"
                    + " determine global Data Source name: Substitution"
                    + " variable ${com.sap.SID} has no value.");
        }
        // For example, an SID value of " C11 " yields "SAPC11DB". Surrounding whitespace is
        // trimmed off.
        result = "SAP"
                + sidVal.trim()
                + "DB";

        return result;
    }

    // private methods

    /**
     * Empty private constructor to disable instance creation.
     */
    private CPOInQMyFactory() {
        // This is intentionally empty.
    }
}
