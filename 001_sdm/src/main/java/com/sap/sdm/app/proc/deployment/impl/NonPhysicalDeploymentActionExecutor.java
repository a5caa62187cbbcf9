/*
 * Handles a deployment action that has nothing physical to run. execute reports a fixed result
 * without any processor, and canCreateDeploymentActionProcessor answers false. Both creation
 * methods log a fatal message and throw, so callers must check canCreateDeploymentActionProcessor
 * before asking for a processor.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionProcessorIF;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementIF;

final class NonPhysicalDeploymentActionExecutor extends DeploymentActionExecutor {

    private static final Logger log = Logger.getLogger();

    /**
     * Code 2 is the value UpdateActionPostProcessor counts as successful, so a non-physical action
     * always reports success.
     */
    DeploymentActionResultIF execute() {
        return Factory.getInstance()
            .createDeploymentActionResult( 2, null, null, null );
    }

    boolean canCreateDeploymentActionProcessor() {
        return false;
    }

    void createDeploymentActionProcessor() throws UnsupportedOperationException {
        final String errText =
            "Method createDeploymentActionProcessor() invoked on NonPhysicalDeploymentActionExecutor.";
        log.fatal( errText );
        throw new UnsupportedOperationException( errText );
    }

    void createDeploymentActionProcessor( XMLElementIF xmlConfiguration )
        throws UnsupportedOperationException {

        final String errText =
            "Method createDeploymentActionProcessor( XMLElementIF ) invoked on NonPhysicalDeploymentActionExecutor.";
        log.fatal( errText );
        throw new UnsupportedOperationException( errText );
    }

    /**
     * Always null, since this executor never holds a processor.
     */
    DeploymentActionProcessorIF getDeploymentActionProcessor() {
        return null;
    }
}
