package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.DependencyIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaDeployableIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DependencyResolverIF;
import com.sap.sdm.serverext.swtype.engine.EngineSoftwareType;

/**
 * Decides, for the J2EE Engine server type, whether a deployed SDA can resolve a dependency of
 * another SDA. It holds the target system to tell engine-internal resolutions from foreign ones.
 */
class InQMyDependencyResolver implements DependencyResolverIF
{
    private InQMyTargetSystem mySystem = null;

    private InQMyDependencyResolver() {
    }

    InQMyDependencyResolver( InQMyTargetSystem targetSystem ) {
        this.mySystem = targetSystem;
    }

    public boolean isResolution(
        SdaDeployableIF sdaToBeDeployed, DependencyIF dependencyToBeResolved,
        SdaDeployableIF potResolvingSda,
        String serverTypeID, String targetSystemID)
    {
        // Shorthands
        String mySwt;
        String otherSwt;

        // If we want to deploy something that does not belong to the engine, we cannot help.
        mySwt = EngineSoftwareType.getSoftwareTypeEngine(sdaToBeDeployed.getSoftwareTypeID());
        // Only SDAs with an engine software type are judged here; anything else yields false, so
        // another resolver has to decide.
        if( mySwt == null ) return(false);

        // Engine software type?
        otherSwt = EngineSoftwareType.getSoftwareTypeEngine(potResolvingSda.getSoftwareTypeID());
        // A null here means the resolving SDA is not an engine type, so only the fixed module
        // types below can still match.
        if( otherSwt != null ) {
            // Engine rules only apply within this target system.
            if( targetSystemID.equals(mySystem.getTargetSystemId()) )
                return( canXcY(mySwt, otherSwt) );
        }
        else {
            // A resolving sda of module type "File System" or "DB Connection Schema"
            // resolves the dependency, regardless of the own software type.
            otherSwt = potResolvingSda.getSoftwareTypeID();
            // These types resolve for any engine SDA and for any target system ID, because no
            // target system check is made on this path.
            if("FS".equals(otherSwt)
                || "JDDSCHEMA".equals(otherSwt)
                || "DBSC".equals(otherSwt)) {
                return true;
            }
        }

        // Also reached when an engine-type resolver lives in a different target system, so
        // cross-system engine dependencies never resolve.
        return(false);

    }

    /**
     * True when software type x may depend on software type y. The relation is not symmetric:
     * "J2EE" may depend on "library", but "library" may not depend on "J2EE".
     */
    private boolean canXcY( String x, String y )
    {
        // Operator precedence matters in the library clause: because && binds tighter than ||,
        // "primary-library".equals(x) alone is enough to match any y. Only "library" is checked
        // against the listed y types.
        return(
            // engine-kernel type can only depend on engine-kernel type.
            ( ( "engine-kernel".equals(x) ) && ( "engine-kernel".equals(y) ) )

            // primary-interface type can only depend on (primary-interface or
            // primary-library) or library.
            || ( ( "primary-interface".equals(x) )
                 && ( ( "primary-interface".equals(y) ) || ( "primary-library".equals(y) )
                      || ( "library".equals(y) ) ) )

            // JavaLibrary type can only depend on (primary-library or library or Java-Lib).
            || ( ( "JAVA-LIB".equals(x) )
                 && ( ( "primary-library".equals(y) )
                      || ( "library".equals(y) )
                      || ( "JAVA-LIB".equals(y) ) ) )

            // (primary-)library type can only depend on
            //   (primary-interface or primary-library or library or Java-Lib)
            //   or primary-service.
            || ( ( "primary-library".equals(x) )
                 || ( "library".equals(x) ) )
                    && (               ( "primary-library".equals(y) ) || ( "library".equals(y) )
					           || ( "JAVA-LIB".equals(y) ) || ( "primary-interface".equals(y) )
							   || ( "primary-service".equals(y) ) )

            // primary-service type can only depend on
            //   (primary-library or library or Java-Lib)
            //   or primary-interface
            //   or primary-service
            || ( ( "primary-service".equals(x) )
                 && ( ( "primary-library".equals(y) )|| ( "library".equals(y) )
				      || ( "JAVA-LIB".equals(y) ) || ( "primary-interface".equals(y) )
					  || ( "primary-service".equals(y) ) ) )

            // J2EE/MxM type can depend on :
            //   (primary-interface or primary-library or library or JLib or pService)
            //   or j2ee or MxM.
			|| ( ( "J2EE".equals(x) || "single-module".equals(x) ) && ( ( "primary-library".equals(y) )
	                               || ( "library".equals(y) ) || ( "JAVA-LIB".equals(y) )
								   || ( "primary-interface".equals(y) ) || ( "primary-service".equals(y) )
								   || ( "J2EE".equals(y) ) || ( "single-module".equals(y) ) ) )
        );
    }
}
