package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.VDevelopmentComponent;
import com.sap.sdm.app.view.model.VRepository;

/**
 * ModelViewImpl is the central implementation of the ModelView singleton principe and contains a reference
 * to a <code>VRepository</code> as well as to a <code>VDevelopmentComponent</code>.
 * @see VRepository
 * @see VDevelopmentComponent
 */
final class ModelViewImpl
    extends ModelView
{
    /**
     * Initialization of ModelView abstract class
     */
    static final ModelView INSTANCE = new ModelViewImpl();

    /**
     * Both references start null and stay null until set. The getters return null until then.
     */
    private VRepository vRepository = null;
    private VDevelopmentComponent vSdmDevelopmentComponent = null;

    /**
     * Private constructor, used barely by ModelViewImpl itself
     */
    private ModelViewImpl()
    {
    }

    /**
     * Sets the current repository object to be maintained by ModelView
     * @param _vRepository Instance of current repository ( can be null )
     */
    public void setRepository(VRepository _vRepository)
    {
        vRepository = _vRepository;
    }

    /**
     * Retrieves the current set repository.
     * @return Current repository object
     */
    public VRepository getRepository()
    {
        return vRepository;
    }

    /**
     * Getter for Development component representation
     * @return Development Component
     */
    public VDevelopmentComponent getSdmDevelopmentComponent()
    {
        return vSdmDevelopmentComponent;
    }

    /**
     * Setter for current Development Component
     * @param _vdc New Development Component
     */
    public void setSdmDevelopmentComponent(VDevelopmentComponent _vdc)
    {
        vSdmDevelopmentComponent = _vdc;
    }
}
