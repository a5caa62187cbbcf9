/*
 * Supplies the concrete deployer and undeployer objects for the J2EE engine by overriding the
 * factory hooks of ExternalEngineFactory. The compiler picks a createDeployer overload from the
 * static type of the processor argument. Each overload returns a new implementation object built
 * from this factory and that processor. The three createUndeployer overloads do the same for
 * undeployment action processors, and all three return the common EngineUndeployer type. This
 * class declares no fields, so each call builds a fresh object and nothing is cached between
 * calls.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.sdm.serverext.servertype.inqmy.EngineApplOnlineDeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineApplOnlineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.EngineCompOnlineDeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineCompOnlineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.EngineJ2EE620OnlineDeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineJ2EE620OnlineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.EngineLib620OnlineDeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineLib620OnlineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.EngineOfflineDeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineOfflineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.EngineOfflineUndeploymentActionProcessor;
import com.sap.sdm.serverext.servertype.inqmy.EngineOnlineAppUndeploymentActionProcessor;
import com.sap.sdm.serverext.servertype.inqmy.EngineOnlineLibUndeploymentActionProcessor;
import com.sap.sdm.serverext.servertype.inqmy.EngineSingleModuleOnlineDeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineSingleModuleOnlineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.EngineUndeployer;
import com.sap.sdm.serverext.servertype.inqmy.ExternalEngineFactory;

/**
 * Class <code>ExternalEngineFactoryImpl</code> is factory
 * for the creation of deployers and undeployers in the
 * J2EE Engine context.
 */
final public class ExternalEngineFactoryImpl
  extends ExternalEngineFactory {

  /////////////////////////////////////////////////////////////////////////////
  // Overwritten: Factory methods to handle deployers
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Create ear based deployer.
  //---------------------------------------------------------------------------
  protected EngineApplOnlineDeployer
    createDeployer(EngineApplOnlineProcessor processor) {

    // The new deployer gets this factory as well as the processor, so it can reach back to the
    // factory that created it. A null processor is not checked here and is passed on as is.
    return new EngineApplOnlineDeployerImpl(this, processor);
  }


  //---------------------------------------------------------------------------
  // Create J2EE engine 6.20 based deployer.
  //---------------------------------------------------------------------------
  protected EngineJ2EE620OnlineDeployer
    createDeployer(EngineJ2EE620OnlineProcessor processor) {

    // This overload is chosen when the argument's static type is EngineJ2EE620OnlineProcessor.
    // Every call returns a new instance.
    return new EngineJ2EE620OnlineDeployerImpl(this, processor);
  }


  //---------------------------------------------------------------------------
  // Create single module based deployer.
  //---------------------------------------------------------------------------
  protected EngineSingleModuleOnlineDeployer
    createDeployer(EngineSingleModuleOnlineProcessor processor) {

    // This overload is chosen when the argument's static type is
    // EngineSingleModuleOnlineProcessor. The processor reference is handed to the new deployer
    // unchanged.
    return new EngineSingleModuleOnlineDeployerImpl(this, processor);
  }


  //---------------------------------------------------------------------------
  // Create component based deployer.
  //---------------------------------------------------------------------------
  protected EngineCompOnlineDeployer
    createDeployer(EngineCompOnlineProcessor processor) {

    // This overload is chosen when the argument's static type is EngineCompOnlineProcessor. No
    // check or conversion is applied to the processor first.
    return new EngineCompOnlineDeployerImpl(this, processor);
  }


  //---------------------------------------------------------------------------
  // Create library based deployer.
  //---------------------------------------------------------------------------
  protected EngineLib620OnlineDeployer
    createDeployer(EngineLib620OnlineProcessor processor) {

    // This overload is chosen when the argument's static type is EngineLib620OnlineProcessor. The
    // factory reference travels with the deployer, as in the other overloads.
    return new EngineLib620OnlineDeployerImpl(this, processor);
  }


  //---------------------------------------------------------------------------
  // Create engine offline deployer.
  //---------------------------------------------------------------------------
  protected EngineOfflineDeployer
    createDeployer(EngineOfflineProcessor processor) {

    // This is the offline counterpart of the online deployers above and is built the same way,
    // from this factory and the processor.
    return new EngineOfflineDeployerImpl(this, processor);
  }


  //---------------------------------------------------------------------------
  // Overwritten: Factory methods to handle undeployers
  //---------------------------------------------------------------------------

  //---------------------------------------------------------------------------
  // Create engine application undeployer.
  //---------------------------------------------------------------------------
  protected EngineUndeployer
    createUndeployer(EngineOnlineAppUndeploymentActionProcessor
    processor) {

    // The declared return type is the shared EngineUndeployer, so callers cannot tell the
    // application, library and offline undeployers apart without a cast.
    return new EngineAppOnlineUndeployerImpl(this, processor);
  }


  //---------------------------------------------------------------------------
  // Create engine shared library undeployer.
  //---------------------------------------------------------------------------
  protected EngineUndeployer
    createUndeployer(EngineOnlineLibUndeploymentActionProcessor
    processor) {

    // This overload is chosen for library undeployment action processors. Like the others, it
    // passes this factory and the processor straight to the new object.
    return new EngineLibOnlineUndeployerImpl(this, processor);
  }


  //---------------------------------------------------------------------------
  // Create engine offline undeployer.
  //---------------------------------------------------------------------------
  protected EngineUndeployer
    createUndeployer(EngineOfflineUndeploymentActionProcessor processor) {

    // This overload is chosen for offline undeployment action processors. Every call returns a new
    // undeployer.
    return new EngineOfflineUndeployerImpl(this, processor);
  }

}
