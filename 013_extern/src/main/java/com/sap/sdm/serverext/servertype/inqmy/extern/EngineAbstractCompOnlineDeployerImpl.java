/*
 * Narrows the generic online deployer to the abstract component processor type. The constructor
 * hands the factory and the processor to EngineOnlineDeployerImpl, and getProcessor later casts
 * the stored abstract processor back to EngineAbstractCompOnlineProcessor.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.sdm.serverext.servertype.inqmy.EngineAbstractCompOnlineDeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineAbstractCompOnlineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.ExternalEngineFactory;

/*---------------------------------------------------------------------------*/

/**
 * Implementation of EngineAbstractCompOnlineDeployer.
 */

abstract class EngineAbstractCompOnlineDeployerImpl extends EngineOnlineDeployerImpl
        implements EngineAbstractCompOnlineDeployer {

    /*-----------------------------------------------------------------------*/

    /**
     * Constructs an EngineAbstractCompOnlineDeployerImpl object.
     */
    EngineAbstractCompOnlineDeployerImpl(ExternalEngineFactory externalEngineFactory,
            EngineAbstractCompOnlineProcessor processor) {
        // Accepting only an EngineAbstractCompOnlineProcessor here is what lets getProcessor treat
        // the stored processor as that narrower type.
        super(externalEngineFactory, processor);
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Gets the abstract processor.
     * 
     * @return Processor -- an object of EngineAbstractCompOnlineProcessor
     *         interface.
     */
    private EngineAbstractCompOnlineProcessor getProcessor() {
        // If any other processor type reaches this point, the cast throws ClassCastException.
        return (EngineAbstractCompOnlineProcessor) getAbstractProcessor();
    }

    /*-----------------------------------------------------------------------*/

}
