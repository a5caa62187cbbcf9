/*
 * Command that carries a deployment process view, taking the one returned by
 * DeploymentProcessView.getInstance() at construction; its serializer reads and writes the flow
 * through that view.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.app.view.proc.deployment.DeploymentProcessView;
import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * CmdFlowData is a command transferring a <b>VFlow</b> view.
 */
public class CmdFlowData implements CmdIF {
    public static final String NAME = "FlowData";
    private DeploymentProcessView dpView;

    public CmdFlowData() {
        dpView = DeploymentProcessView.getInstance();
    }

    public String getMyName() {
        return NAME;
    }

    public DeploymentProcessView getDeploymentProcessView() {
        return dpView;
    }
}
