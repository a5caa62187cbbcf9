package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * Command carrying version data; the no-argument constructor binds it to the shared ModelView
 * instance.
 */
public class CmdVersionData implements CmdIF {

    /**
     * Command name.
     */
    public static final String NAME = "VersionData";

    /**
     * Contains the detailed info
     */
    private ModelView modelView = null;

    /**
     * Default constructor. Uses the singleton of ModelView.
     */
    public CmdVersionData() {
        // Every instance shares ModelView.getInstance(), so changes made through one command are
        // seen by all.
        this.modelView = ModelView.getInstance();
    }

    /**
     * {@inheritDoc}
     */
    public String getMyName() {
        return NAME;
    }

    /**
     * @return the modelView
     */
    public ModelView getModelView() {
        return this.modelView;
    }
}
