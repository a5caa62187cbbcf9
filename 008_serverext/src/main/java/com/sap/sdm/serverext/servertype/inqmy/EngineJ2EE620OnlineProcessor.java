/*
 * Online application processor used when the engine reports SPO version 1. Besides supplying its
 * deployer, it builds a configuration object (CPO) lazily from the SPO and, for updates that keep
 * current values, from the old deployment's configuration read through a prepared deployer.
 * Failures from the deployer or the CPO factory are rethrown as DeploymentActionException.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionException;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyApplicationIF;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyFactory;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyApplicationIF;
import com.sap.sdm.serverext.swtype.engine.SPOEngineIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeApplicationIF;
import com.sap.sdm.util.Constants;

/**
 * Processor for Update and Deployment actions of SDAs of type Application with SPO version 1.
 */
public class EngineJ2EE620OnlineProcessor extends EngineAbstractApplOnlineProcessor {
    /**
     * Cached CPO; null until getCpo succeeds, so a failed build is retried on the next call.
     */
    private CPOInQMyApplicationIF cpoEngine = null;

    EngineJ2EE620OnlineProcessor(DeploymentActionTypes deploymentActionType, ParameterListDeploymentActionIF paramList,
        SPOEngineIF spoEngine, InQMyTargetSystem targetSystem) throws DeploymentActionException {
        super(deploymentActionType, paramList, spoEngine, targetSystem);
    }

    protected EngineDeployer createDeployer() {
        // Passes this processor to the factory singleton to get its deployer.
        return ExternalEngineFactory.getInstance().createDeployer(this);
    }

    // ability to build config objects on demand
    public CPOInQMyApplicationIF getCpo() throws DeploymentActionException {
        // Only the first successful call builds the object; later calls return the same instance.
        if (cpoEngine == null) {
            createCpo();
        }
        return cpoEngine;
    }

    // List of libs referenced by the new deployment.
    public String[] getNamesOfNewReferencedLibs() {
        return InQMyLibraryConsultant.getInstance().getNamesOfReferencedLibs(getNewDeployment(), true);
    }

    // List of libs referenced by the old deployment.
    public String[] getNamesOfOldReferencedLibs() {
        return InQMyLibraryConsultant.getInstance().getNamesOfReferencedLibs(getOldDeployment(), true);
    }

    private void createCpo() throws DeploymentActionException {
        EPOInQMyApplicationIF existingConfiguration = null;

        // Old configuration is read only for an UPDATE whose parameter strategy is
        // "UseCurrentValues"; a fresh deployment, or an update with another strategy, passes null
        // to the factory.
        if (getDeploymentAction().equals(DeploymentActionTypes.UPDATE)
            && getParamHandlingStrategy().equals("UseCurrentValues")) {

            existingConfiguration = getOldDeploymentConfiguration();
        }

        createCpoFromSpoAndEpo((SPOJ2eeApplicationIF)getSpo(), existingConfiguration);
    }

    private EPOInQMyApplicationIF getOldDeploymentConfiguration() throws DeploymentActionException {
        EngineJ2EE620OnlineDeployer deployer = null;
        EPOInQMyApplicationIF result = null;

        try {
            // The prepared deployer must implement EngineJ2EE620OnlineDeployer; otherwise the cast
            // fails and the catch below turns that into a DeploymentActionException.
            deployer = (EngineJ2EE620OnlineDeployer)createAndPrepareDeployer();

            result = deployer.getOldDeploymentConfiguration();
        } catch (Exception e) {
            throw new DeploymentActionException(getQualifiedErrorMessage(e));
        } catch (LinkageError le) {
            throw new DeploymentActionException(getQualifiedErrorMessage(le));
        }

        return result;
    }

    private void createCpoFromSpoAndEpo(SPOJ2eeApplicationIF spo, EPOInQMyApplicationIF epo)
        throws DeploymentActionException {

        try {
            // cpoEngine is assigned only on success, so it stays null when any exception below is
            // thrown.
            cpoEngine = CPOInQMyFactory.createNewApplicationFromSPO(spo, epo);
        } catch (DeplParamVarSubstException dpvse) {
            // Substitution errors keep their own message; the two cases below add a fixed prefix
            // and the cause's toString, joined by Constants.EOL.
            throw new DeploymentActionException(dpvse.getMessage());
        } catch (BadInputParamException biep) {
            throw new DeploymentActionException(
                "Cannot read or interpret deployment parameter." + Constants.EOL + "Additional error message is:"
                    + Constants.EOL + biep.toString());
        } catch (ServerException se) {
            throw new DeploymentActionException(
                "Cannot read or interpret deployment parameter." + Constants.EOL + "Additional error message is:"
                    + Constants.EOL + se.toString());
        }
    }
}
