package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.sdm.serverext.servertype.inqmy.EngineAbstractApplOnlineDeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineAbstractApplOnlineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.ExternalEngineFactory;
import com.sap.sdm.serverext.servertype.inqmy.InternalRuntimeException;

/*---------------------------------------------------------------------------*/

/**
 * Implementation of EngineAbstractApplOnlineDeployer.
 */

abstract class EngineAbstractApplOnlineDeployerImpl extends EngineOnlineDeployerImpl
        implements EngineAbstractApplOnlineDeployer {

    /*-----------------------------------------------------------------------*/

    /**
     * Constructs an EngineAbstractApplOnlineDeployerImpl object.
     */
    EngineAbstractApplOnlineDeployerImpl(ExternalEngineFactory externalEngineFactory,
            EngineAbstractApplOnlineProcessor processor) {
        super(externalEngineFactory, processor);
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Concats vendor and name of a development component of an application.
     * 
     * @param dcVendor
     *            Vendor name of the development component.
     * @param dcName
     *            Name of the developement component.
     * @throws InternalRuntimeException
     *             if method has been called with either dcVendor or dcName
     *             being <code>null</code>.
     */
    final String concatVendorAndName(String dcVendor, String dcName) {
        // Both parts are required; an empty string passes this check and yields a key like
        // "/name".
        if ((dcVendor == null) || (dcName == null)) {
            throw new InternalRuntimeException(
                    getTextWithId("Missing vendor or name of development component of SDA.", "concatVendorAndName(String, String)", "NO_DC_VENDOR_OR_NAME"));
        } else {
            // Example: vendor "v" and name "n" give "v/n".
            return dcVendor + "/" + dcName;
        }
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Gets the abstract processor.
     * 
     * @return Processor -- an object of EngineAbstractApplOnlineProcessor
     *         interface.
     */
    private EngineAbstractApplOnlineProcessor getProcessor() {
        // The cast holds because the constructor accepts only an
        // EngineAbstractApplOnlineProcessor.
        return (EngineAbstractApplOnlineProcessor) getAbstractProcessor();
    }

    /*-----------------------------------------------------------------------*/

}
