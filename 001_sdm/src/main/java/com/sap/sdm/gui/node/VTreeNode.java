/*
 * Swing tree node whose label depends on the kind of object it holds. An SDU shows its component
 * name plus count, a target system its id, and a deployment action its id. A plain string is shown
 * as is, and an undeployment action shows the component name of the SDU behind it.
 */
package com.sap.sdm.gui.node;

import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.app.view.proc.deployment.VDeploymentAction;
import com.sap.sdm.app.view.proc.undeployment.RemoteException;
import com.sap.sdm.app.view.proc.undeployment.action.VUndeploymentAction;

import javax.swing.tree.DefaultMutableTreeNode;

public class VTreeNode extends DefaultMutableTreeNode {

    public VTreeNode(VSdu sdu) {
        super(sdu);
    }

    public VTreeNode(VTargetSystem targetSystem) {
        super(targetSystem);
    }
    
    public VTreeNode(VDeploymentAction deplAct) {
        super(deplAct);
    }
    
    public VTreeNode(VUndeploymentAction vUA) {
    	super(vUA);
	}

    public VTreeNode(String name) {
        super(name);
    }
    
    public String toString() {
        Object userObject = getUserObject();
        String nodeText = null;

        // A node without a user object gets an empty label; this is checked first so the fallback
        // toString call below never sees null.
        if (userObject == null)
            return "";

         if (userObject instanceof VSdu) {
            nodeText = ((VSdu) userObject).getComponent().getName();
            // For example, a component named N with count 3 gives "N 3".
            nodeText += " " + ((VSdu) userObject).getComponent().getCount();
        } else if (userObject instanceof VTargetSystem) {
            nodeText = ((VTargetSystem) userObject).getTargetSystemId();
        } else if (userObject instanceof VDeploymentAction) {
            nodeText = ((VDeploymentAction) userObject).getDeploymentActionID();
        } else if (userObject instanceof String) {
            nodeText = (String) userObject;
        } else if (userObject instanceof VUndeploymentAction) {
            VUndeploymentAction vUA = (VUndeploymentAction) userObject;
            try {
                nodeText = vUA.getDeployment().getSdu().getComponent().getName();
            } catch (RemoteException e) {
                // A remote failure leaves the node with an empty label rather than an error.
                nodeText = "";
            }
        } else {
            // Any other object type uses its own toString.
            nodeText = userObject.toString();
        }

        return nodeText;
    }
}
