/*
 * Adapts a VTreeNode into a label-and-children view. toString derives a label from the node's user
 * object, and getChildren wraps each child tree node in its own VSduNode with the same
 * viewAllColumns flag. Deployment and undeployment actions are labelled through the VSdu they
 * refer to.
 */
package com.sap.sdm.gui.node;

import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.proc.deployment.VDeploymentAction;
import com.sap.sdm.app.view.proc.undeployment.RemoteException;
import com.sap.sdm.app.view.proc.undeployment.action.VUndeploymentAction;

import java.util.Enumeration;

public class VSduNode {

    VTreeNode treeNode;
    Object[] children;

    /**
     * When true, labels take the form vendor / name; otherwise only the component name is shown.
     */
    boolean viewAllColumns;

    public VSduNode(VTreeNode node, boolean viewAllColumns) {
        treeNode = node;

        this.viewAllColumns = viewAllColumns;
    }


    public String toString() {
        Object userObject = treeNode.getUserObject();
         // For example, a component with vendor V and name N shows as "V / N" with viewAllColumns
         // set, or as "N" without it; the same rule applies to the SDU behind a deployment or
         // undeployment action.
         if (userObject instanceof VSdu) {
            if (viewAllColumns) {
                StringBuffer result = new StringBuffer(((VSdu) userObject).getComponent().getVendor());
                result.append(" / ");
                result.append(((VSdu) userObject).getComponent().getName());
                return result.toString();
            } else
                return ((VSdu) userObject).getComponent().getName();
        } else {
            if (userObject instanceof VDeploymentAction) {
                VDeploymentAction deplAction = (VDeploymentAction) userObject;
                VSdu sdu = deplAction.getSelectedSdu();
                if (viewAllColumns) {
                    StringBuffer result = new StringBuffer(sdu.getComponent().getVendor());
                    result.append(" / ");
                    result.append(sdu.getComponent().getName());
                    return result.toString();
                } else
                    return sdu.getComponent().getName();
            } else if (userObject instanceof String) {
                return (String) userObject;
            } else if (userObject instanceof VUndeploymentAction) {
                try {
                VSdu sdu = ((VUndeploymentAction) userObject).getDeployment().getSdu();
                if (viewAllColumns) {
                    StringBuffer result = new StringBuffer(sdu.getComponent().getVendor());
                    result.append(" / ");
                    result.append(sdu.getComponent().getName());
                    return result.toString();
                } else
                    return sdu.getComponent().getName();
                } catch(RemoteException e) {
                    return "Remote Error occurred: " + e.getMessage();
                }
            } else
                return "erwischt";
        }
    }

	public VTreeNode getVTreeNode () {
		return (treeNode);
	}

	
	/**
	 * The array is built on the first call and the same array is returned afterwards, so children
	 * added to the tree node later are not picked up.
	 */
	public Object[] getChildren() {
        if (children != null)
            return children;

        children = new Object[treeNode.getChildCount()];
        int index = 0;
        // Each child must be a VTreeNode; index follows the enumeration order, so array positions
        // match the tree node's child indices.
        for (Enumeration childEnum = treeNode.children(); childEnum.hasMoreElements(); index++) {
            VTreeNode childNode = (VTreeNode) childEnum.nextElement();
            VSduNode sduNode = new VSduNode(childNode, viewAllColumns);
            children[index] = sduNode;
        }

        return children;
	}
}
