/*
 * After an update action ends with a successful or warning result, copies the result's deployment
 * supplement onto the update's new deployment when that deployment is an SDA deployment. Any other
 * result code or deployment type leaves the deployment unchanged.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.app.proc.deployment.Update;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.util.log.Trace;

final class UpdateActionPostProcessor extends DeploymentActionPostProcessorImpl {

    private static final Trace trace = Trace.getTrace( UpdateActionPostProcessor.class );

    private Update update;

    UpdateActionPostProcessor( Update update ) {
        this.update = update;
    }

    public void postProcess( DeploymentActionResultIF result ) {
        trace.debug( "UpdateActionPostProcessor.postProcess" );
        // 2: successful, 3: warning
        if( result.getResult() != 2 &&
            result.getResult() != 3 ) {
            trace.debug( "Result type is neither SUCCESSFUL nor WARNING. Return." );
            return;
        } // if

        if( !(update.getNewDeployment() instanceof SdaDeployment) ) {
            trace.debug( "It's not an SDA deployment action. Return." );
            return;
        } // if
        trace.debug( "It's an SDA deployment action." );

        SdaDeployment sdaDeployment = (SdaDeployment)update.getNewDeployment();
        // For example, a result with code 3 on an SDA update still stores the supplement, while
        // code 0 returns earlier without touching the deployment.
        sdaDeployment.setDeploymentSupplement( result.getDeploymentSupplement() );
        trace.debug( "DeploymentSupplement set to new SDA deployment." );

        trace.debug( "Return." );
    }
}
