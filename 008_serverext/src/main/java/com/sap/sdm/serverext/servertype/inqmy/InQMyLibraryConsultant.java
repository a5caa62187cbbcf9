package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.DependencyResolutionIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DependencyResolutionSetIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DevelopmentComponentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaIF;
import com.sap.sdm.serverext.swtype.engine.EngineSoftwareType;
import com.sap.sdm.util.InheritanceHashKey2;

import java.util.HashMap;
import java.util.Vector;

/**
 * Helper class which should help managing libraries.
 * <p>
 * Delivers the names of libraries referenced by a deployment.
 */

class InQMyLibraryConsultant
{
    /**
     * Prefix to be added to findings 
     */
    private static final String LIBPREFIX = "library:";

    // Singleton pattern:
    private static InQMyLibraryConsultant me = null;
    /**
     * Lazy initialization without synchronization, so concurrent first calls may each create an
     * instance.
     */
    static InQMyLibraryConsultant getInstance(){ if( me == null )me = new InQMyLibraryConsultant(); return(me); }

    /** 
     * Map of names of libraries that a known library references (instead of it).
     * Keys are of type <code>InheritanceHashKey2</code> and take DC vendor and its name.
     * Values are <code>String[]</code>.
     */
    private HashMap libMap = null;

    /**
     * Initializing the object. See singleton pattern.
     */
    private InQMyLibraryConsultant(){
        // libMap starts empty, so every library currently resolves to its own "vendor/name".
        init();
    }

    //----------------------------
    // Public services
    //----------------------------

    /**
     * Get the the names of libraries directly referenced from this deployment.
     * <br>
     * The names are calculated from the vendor and development component name
     *    in deployment/SDA/DC/Vendor and ../Name.
     *
     * @return an empty <code>String[]</code>, if nothing is found.
     * @param withLibPrefix if a prefix should be prepended to the finding
     * @param depl the deployment to get the info from
     */
    String[] getNamesOfReferencedLibs( DeploymentInternalIF depl, boolean withLibPrefix ){
        // Will return this:
        String[] libs = new String[0];

        // Sanity:
        if( depl == null ) return(libs);

        // Prefix to be add to each name found:
        String prefix = (withLibPrefix)?(LIBPREFIX):("");

        // Referenced libraries: all referenced deployments with the right software type :-)

        // Check for dependency resolutions:

        DependencyResolutionSetIF drs = depl.getDependencyResolutionSet();

        // A missing resolution set or array means no referenced libraries, and an empty array is
        // returned, never null.
        if( drs == null )
            return(libs);

        DependencyResolutionIF[] resols = drs.getDependencyResolutions();

        if( resols == null )
            return(libs);

        Vector libCol = new Vector();

        for( int i = 0; i < resols.length; i++ )
        {
            // The resolving deployment and its SDA are dereferenced without null checks.
            DeploymentIF resDepl = resols[i].getResolvingDeployment();

            // Only library software types count:

            String swt = EngineSoftwareType.getSoftwareTypeEngine(resDepl.getSda().getSoftwareTypeID());

            // Only library-like engine types contribute names. Services, interfaces, J2EE and
            // non-engine resolvers are skipped.
            if( swt != null && ( ("primary-library".equals(swt)) || ("library".equals(swt)) || ("JAVA-LIB".equals(swt)) ) )
            {
                    // The cast assumes the SDA of a resolving deployment is an SdaIF.
                    DevelopmentComponentIF dc = ((SdaIF)resDepl.getSda()).getDevelopmentComponent();
                    String dcVendor = dc.getVendor();
                    String dcName = dc.getName();

                    // Drill down:

                    String[] libNames = getLibNames( dcVendor, dcName );

                    // Copy:

                    for( int j = 0; j < libNames.length; j++ ){
                        // Duplicates are not removed, so two resolutions naming the same library
                        // give two entries. For example, with the prefix, vendor "v" and DC "x"
                        // give "library:v/x".
                        libCol.add( prefix + libNames[j] );
                    }

            }
        }

        // Size exactly:
        libs = new String[libCol.size()];
        // Names keep the order of the dependency resolutions.
        libCol.copyInto(libs);

        return(libs);
    }

    //----------------------------
    // Private aux
    //----------------------------

    /**
     * Initialisation of internal data structures.
     */
    private void init(){
        libMap = new HashMap();
    }

    /**
     * Get the names of the libraries referenced by the given DC.
     *    See getNamesOfReferencedLibs().
     */
    private String[] getLibNames( String dcVendor, String dcName ){

        String[] result = new String[0];

        // A null or empty vendor or name contributes no names at all.
        if( dcVendor == null || dcVendor.equals("") || dcName == null || dcName.equals("") )
            return(result);

        // If the given library does not have some known libraries referenced,
        // then it is a library itself, and its own name is used.

        // Get the library names:

        InheritanceHashKey2 hk = new InheritanceHashKey2( dcVendor, dcName );
        // A mapped entry replaces the library's own name with the libraries it references.
        String[] knownLibs = (String[])(libMap.get( hk ));

        if( knownLibs != null ){
            result = knownLibs;
        }
        else{
            // use the name of myselfs:
            result = new String[]{ (dcVendor + "/" + dcName) };
        }

        return(result);
    }

}
