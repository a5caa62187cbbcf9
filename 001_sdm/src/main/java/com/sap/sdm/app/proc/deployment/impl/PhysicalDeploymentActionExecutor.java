/*
 * Runs a deployment action on an SDA deployment through a processor obtained from the target
 * system's deployment action handler. One of the two creation methods must be called before
 * execute. The two differ only in whether the handler creates a new processor or loads one from an
 * XML configuration. While the processor is obtained, the development component's name and vendor
 * are published in the shared DynamicSubstVarContainer singleton and removed again in a finally
 * block, so they exist only during that step. execute returns an error result instead of throwing
 * when no processor is available.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.servertype.TargetSystemIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionException;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionHandler;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionProcessorIF;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecific;
import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.DynamicSubstVarContainer;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.ParamType;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.serverext.sdmprovided.SdmProvidedFactory;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementIF;

final class PhysicalDeploymentActionExecutor extends DeploymentActionExecutor {

    private static final Logger log = Logger.getLogger();

    private final ActionTypeSpecific actionTypeSpecific;
    /**
     * Stays null until a creation method completes; execute checks it before use.
     */
    private DeploymentActionProcessorIF processor;

    PhysicalDeploymentActionExecutor( ActionTypeSpecific actionTypeSpecific ) {
        processor = null;
        this.actionTypeSpecific = actionTypeSpecific;
    }

    /**
     * Never returns null: a missing processor and a null result from the processor are both turned
     * into a result with code 0 that carries the logged error text.
     */
    DeploymentActionResultIF execute() {
        DeploymentActionResultIF deplActionResult;
        String errText;

        if( processor == null ) {
            errText = "PhysicalActionImpl.execute(): deployment action processor is null.";
            log.fatal( errText );

            deplActionResult =
                Factory.getInstance().createDeploymentActionResult( 0, errText,
                                                                    null, null );
            return deplActionResult;
        } // if

        deplActionResult = processor.executeAction();
        if( deplActionResult != null ) {
            return deplActionResult;
        } // if

        errText = "PhysicalActionImpl.execute(): deployment action processor returns a null result object.";
        log.fatal( errText );

        deplActionResult =
            Factory.getInstance().createDeploymentActionResult( 0, errText, null,
                                                                null );
        return deplActionResult;
    }

    boolean canCreateDeploymentActionProcessor() {
        return true;
    }

    /**
     * If any step throws, processor keeps its earlier value, and the finally block still removes
     * the two variables.
     */
    void createDeploymentActionProcessor()
        throws DeploymentActionException, UnsupportedOperationException {
        if( !canCreateDeploymentActionProcessor() ) {
            final String errText =
                "Method createDeploymentActionProcessor() invoked on PhysicalDeploymentActionExecutor but method canCreateDeploymentActionProcessor() returns false.";
            log.fatal( errText );
            throw new UnsupportedOperationException( errText );
        } // if

        // Declared outside the try so the finally block can see it. It stays null if
        // getSdaDeployment throws, and removeDynamicVariables then does nothing, so the original
        // exception propagates.
        SdaDeployment sdaDeployment = null;
        try {
            sdaDeployment = getSdaDeployment();
            // Added before the handler is looked up and the processor is created, so the variables
            // are present throughout that step and are gone once this method returns.
            calculateAndAddDynamicVariables( sdaDeployment );

            TargetSystemIF targetSystemIF;
            targetSystemIF = sdaDeployment.getTargetSystem().getServerExtensionTargetSystem();

            // The handler registered under DeploymentActionHandler.ACTION_TYPE is cast to that
            // type; a handler of any other type raises ClassCastException.
            DeploymentActionHandler daFactory =
                (DeploymentActionHandler)targetSystemIF.getActionTypeHandler( DeploymentActionHandler.ACTION_TYPE );
            // The action type is translated with ActionTypeMapper, and the parameter list is built
            // from the same action-type-specific object.
            processor =
                daFactory.createDeploymentActionProcessor( ActionTypeMapper.map( actionTypeSpecific ),
                                                           SdmProvidedFactory.getInstance()
                                                               .createParameterListDeploymentAction( actionTypeSpecific ) );
        } finally {
            removeDynamicVariables( sdaDeployment );
        } // finally
    }

    /**
     * Follows the same sequence as the no-argument variant, but the handler loads the processor
     * using the given XML configuration instead of creating it.
     */
    void createDeploymentActionProcessor( XMLElementIF xmlConfiguration )
        throws DeploymentActionException, UnsupportedOperationException {

        if( !canCreateDeploymentActionProcessor() ) {
            final String errText =
                "Method createDeploymentActionProcessor( XMLElementIF ) invoked on PhysicalDeploymentActionExecutor but method canCreateDeploymentActionProcessor() returns false.";
            log.fatal( errText );
            throw new UnsupportedOperationException( errText );
        } // if

        SdaDeployment sdaDeployment = null;
        try {
            sdaDeployment = getSdaDeployment();
            calculateAndAddDynamicVariables( sdaDeployment );

            TargetSystemIF targetSystemIF;
            targetSystemIF = sdaDeployment.getTargetSystem().getServerExtensionTargetSystem();

            DeploymentActionHandler daFactory =
                (DeploymentActionHandler)(targetSystemIF.getActionTypeHandler( DeploymentActionHandler.ACTION_TYPE ));

            processor =
                daFactory.loadDeploymentActionProcessor( ActionTypeMapper.map( actionTypeSpecific ),
                                                         SdmProvidedFactory.getInstance()
                                                             .createParameterListDeploymentAction( actionTypeSpecific ),
                                                         xmlConfiguration );
        } finally {
            removeDynamicVariables( sdaDeployment );
        } // finally
    }

    DeploymentActionProcessorIF getDeploymentActionProcessor() {
        return processor;
    }

   /**
    * Throws UnsupportedOperationException when the new deployment is not an SdaDeployment,
    * including when it is null, because instanceof is false for null.
    */
   private SdaDeployment getSdaDeployment() {
       if( !(actionTypeSpecific.getNewDeployment() instanceof SdaDeployment) ) {
           final String errText =
               "PhysicalDeploymentActionExecutor does not operate on SdaDeployment.";
           log.fatal( errText );
           throw new UnsupportedOperationException( errText );
       } // if

       return (SdaDeployment)(actionTypeSpecific.getNewDeployment());
   }

   /*
    * Replaces all dynamic substitution variables by the name and vendor of the
    * development component of the given SDA deployment.
    */
   private void calculateAndAddDynamicVariables( SdaDeployment sdaDeployment ) {
       if( sdaDeployment != null ) {
           DevelopmentComponent DC = sdaDeployment.getSda().getDevelopmentComponent();

           final DynamicSubstVarContainer dynSubstVarContainer =
               DynamicSubstVarContainer.getInstance();

           // Clearing first means that after this method the container holds only the two
           // variables added below, whatever an earlier step left in it.
           if( !dynSubstVarContainer.isEmpty() ) {
               dynSubstVarContainer.removeAllDynamicSubstVars();
           } // if

           RepositoryFactory factory = com.sap.sdm.repo.Factory.getInstance().getRepositoryFactory();
           // Each variable is a STRING parameter holding the development component's name or
           // vendor. For example, a component named X from vendor Y yields two variables with the
           // values X and Y.
           Param dcName = factory.createParam( ParamType.STRING, "com.sap.dc_name", "Development component name", true );
           dcName.setValue( DC.getName() );
           dynSubstVarContainer.addDynamicSubstVar( dcName );
           Param dcVendor = factory.createParam( ParamType.STRING, "com.sap.dc_vendor", "Development component vendor", true );
           dcVendor.setValue( DC.getVendor() );
           dynSubstVarContainer.addDynamicSubstVar( dcVendor );
       } // if
   }

   /*
    * Removes the dynamic substitution variables for the development component name and vendor.
    */
   private void removeDynamicVariables( SdaDeployment sdaDeployment ) {
       // Only the two variables added by calculateAndAddDynamicVariables are removed, by name.
       // Anything else added to the container in the meantime stays.
       if( sdaDeployment != null ) {
           final DynamicSubstVarContainer dynSubstVarManipulator =
               DynamicSubstVarContainer.getInstance();
           dynSubstVarManipulator.removeDynamicSubstVarByName( "com.sap.dc_name" );
           dynSubstVarManipulator.removeDynamicSubstVarByName( "com.sap.dc_vendor" );
       } // if

   }
}
