package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.FSContentFactory;
import com.sap.sdm.app.view.model.FSEntityFactory;
import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.VRepositoryFactory;

/**
 * This class is the common access to ModelViewImpl and all other abstract implementations of the clear ModelView,
 * this class is only used in order to be initialized before any operation is done
 * @see VRepositoryFactory
 * @see VRepositoryFactoryImpl
 * @see ModelViewImpl
 * @see ModelView
 */
public final class ModelViewInitializer
{

    /**
     * Just static access to ModelView implementation
     *
     */
    public static void init()
    {
        // Installs the implementation singletons into their abstract factories. It must run before
        // any of those getInstance calls.
        VRepositoryFactory.setInstance(VRepositoryFactoryImpl.INSTANCE);
        ModelView.setInstance(ModelViewImpl.INSTANCE);
        FSContentFactory.setInstance(FSContentFactoryImpl.INSTANCE);
        FSEntityFactory.setInstance(FSEntityFactoryImpl.INSTANCE);
    }
}
