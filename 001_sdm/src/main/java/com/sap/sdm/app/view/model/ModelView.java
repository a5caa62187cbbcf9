/*
 * Abstract holder for the view's image of the repository and of the SDM development component,
 * reached through one static instance that is null until setInstance is called.
 */
package com.sap.sdm.app.view.model;

/**
 * Singleton
 */
public abstract class ModelView {
    private static ModelView instance;

    public static void setInstance(ModelView mv) {
        instance = mv;
    }

    public static ModelView getInstance() {
        return instance;
    }

    public abstract void setRepository(VRepository repository);

    public abstract VRepository getRepository();

    public abstract VDevelopmentComponent getSdmDevelopmentComponent();

    public abstract void setSdmDevelopmentComponent(VDevelopmentComponent dc);
}
