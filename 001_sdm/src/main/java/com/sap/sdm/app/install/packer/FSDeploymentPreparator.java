package com.sap.sdm.app.install.packer;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.servertype.TargetService;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.repo.ServerType;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.serverext.servertype.fs.spi.DeplSupplementReplaceRequest;
import com.sap.sdm.serverext.servertype.fs.spi.DeplSupplementReplaceService;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

/**
 * Prepares the deployments on the Java-FS target system of a repository
 * for packing.
 */

final class FSDeploymentPreparator {

    /** -- Logging & tracing */
    
    private static final Logger log = Logger.getLogger();

    private static final Trace trace = 
        Trace.getTrace(FSDeploymentPreparator.class);
    
    /** -- Constructor: protect against accidental creation */
    
    private FSDeploymentPreparator() {
        // -- no instances of this class shall be created
    }
    
    /** -- Package interface */
    
    /**
     * Replaces the deployment supplements of all SDA deployments on the
     * Java-FS target system with movable ones.
     * 
     * @param r Repository to process.
     */
    static void prepare(Repository r) {
        // collect deployment supplement replacment service
        DeplSupplementReplaceService dsrService = getDeplSupplementReplaceService();
        // No service means no FileSystem target is defined, so the deployments are left unchanged.
        if (dsrService == null) {
            // -- nothing to do: no suppl. replace service is defined
            return;
        }

        // collect target system
        TargetSystem fsTargetSystem = getFSTargetSystem(r);
        
        replaceDeplSupplements(r, dsrService, fsTargetSystem);
    }

    /** -- Re-format the deployment supplements */

    /**
     * Replaces deployment supplements.
     * @param r Repository itself.
     * @param dsrService Service needed for replacing deployment supplements
     * @param fsTargetSystem Target system that is to be concerned.
     */
    private static void replaceDeplSupplements(Repository r, 
                                        DeplSupplementReplaceService dsrService, 
                                        TargetSystem fsTargetSystem) {
        Deployment allDepls[] =  r.getDeploymentContainer()
                                  .getAllDeployments();
        for (int i = 0; i < allDepls.length; i++) {
            trace.debug("Check deployment " + allDepls[i].getDeploymentId());
            // Only SdaDeployments carry a deployment supplement to replace; all other deployment
            // types are skipped.
            if (!(allDepls[i] instanceof SdaDeployment)) {
                // -- ignore any deployment that is no SdaDeployment
                trace.debug("No SdaDeployment -> continue");
                continue;
            }
            
            SdaDeployment sdaDepl = (SdaDeployment)allDepls[i];
            // Only deployments on the Java-FS target are touched; equals is called on each
            // deployment's target, so a null fsTargetSystem simply matches none of them.
            if (!(sdaDepl.getTargetSystem().equals(fsTargetSystem))) {
                trace.debug("Deployed on " + 
                                    sdaDepl.getTargetSystem().getTargetSystemID() + 
                                 " -> continue");
                continue;
            }
            trace.debug("Replace deployment supplement");
            
            // The deployment is changed in place on the repository that was passed in; the caller
            // persists it if needed.
            sdaDepl.setDeploymentSupplement(
                    dsrService.replaceWithMovableSupplement(
                                    sdaDepl.getDeploymentSupplement()));
        }
    }

    /** -- Get JavaFS target system */
    
    /**
     * Gets the target system of the Java-FS servertype.
     *      
     * @return Target system.
     */
    private static TargetSystem getFSTargetSystem(Repository r) {
        ServerType fsServerType = 
            r.getServerTypeContainer()
             .getServerType("Java-FS");

        TargetSystem fsTargetSystem =
            r.getTargetSystemContainer()
                       .getTargetSystemByServerType(fsServerType);
                                                    
        return fsTargetSystem;
    }
    
    /** -- Server extension services */
    
    /**
     * Gets instance of the DeplSupplementReplaceService 
     * 
     * @return The DeplSupplementReplaceService.
     */
    private static DeplSupplementReplaceService getDeplSupplementReplaceService() {
        // An anonymous empty request subclass is enough to identify the requested service type to
        // the target service manager.
        TargetService ts = Factory.getInstance()
                                    .getTargetServiceManager()
                                    .getTargetService(
                                        new DeplSupplementReplaceRequest() {
                                            // no methods to implement
                                    });

        // A null result is an expected case and is treated as "nothing to do", not as an error.
        if (ts == null) {
            log.info("Received no DeplSupplementReplaceService. " +
                    "Possible reason: No FileSystem target is defined.");
            return null;
        }

        // A service of the wrong type is a configuration error that cannot be recovered from, so
        // it throws instead of returning null.
        if (! (ts instanceof DeplSupplementReplaceService)) {
            String errText = "Received no DeplSupplementReplaceService";
            log.fatal(errText);
            throw new IllegalStateException(errText);
        }

        DeplSupplementReplaceService dsrService
                                    = (DeplSupplementReplaceService)ts;
        return dsrService;
    }

}
