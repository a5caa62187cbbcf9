/*
 * Shows undeployment actions as a three-column tree table: label, location/count and target
 * systems. For rows whose user object is a VUndeploymentAction, the values are read through that
 * action's deployment; other rows show empty text. A RemoteException during a lookup becomes the
 * cell text "Remote Error: " plus the exception message. An UndeclaredThrowableException leaves
 * the cell null, so neither failure leaves getValueAt. The viewAllColumns flag, fixed at
 * construction, picks the headings and the column 1 format and is passed to the root VSduNode.
 */
package com.sap.sdm.gui.treetable;

import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.app.view.proc.undeployment.RemoteException;
import com.sap.sdm.app.view.proc.undeployment.action.VUndeploymentAction;
import com.sap.sdm.gui.node.VSduNode;
import com.sap.sdm.gui.node.VTreeNode;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.ResourceBundle;

/**
 * Model für TreeTable
 * 
 */
public class VUAModel
    extends AbstractTreeTableModel
    implements TreeTableModel {

    private static ResourceBundle res = ResourceBundle
        .getBundle("com.sap.sdm.gui.Res");

    /**
     * Headings for the full view; both heading arrays and cTypes have three entries that match the
     * getValueAt cases by index.
     */
    protected static String[] cNamesFull = {"Vendor / Name", //$NON-NLS-1$
    "Location / Count", "Targetsystem" }; //$NON-NLS-1$ //$NON-NLS-2$

    protected static String[] cNames =
        { "Name", "Count", "Targetsystem" };

    protected static Class[] cTypes =
        { TreeTableModel.class, String.class, String.class };

    private boolean viewAllColumns;

    private Class[] colClasses = null;

    private String[] colNames = null;

    /**
     * Stores the flag and also hands it to the root VSduNode, so node labels and columns use the
     * same mode.
     */
    public VUAModel(VTreeNode rootNode, boolean vAC) {
        super(new VSduNode(rootNode, vAC));
        this.viewAllColumns = vAC;
        this.colClasses = cTypes;
        if (vAC) {
            this.colNames = cNamesFull;
        } else {
            this.colNames = cNames;
        }
    }

    /**
     * Every node must be a VSduNode; any other object throws ClassCastException here.
     */
    protected VTreeNode getVTreeNode(Object node) {
        VSduNode sduNode = (VSduNode) node;
        return sduNode.getVTreeNode();
    }

    protected Object[] getChildren(Object node) {
        VSduNode sduNode = (VSduNode) node;
        return sduNode.getChildren();
    }

    /**
     * A null child array counts as zero children.
     */
    public int getChildCount(Object node) {
        Object[] children = getChildren(node);
        return children == null ? 0 : children.length;
    }

    /**
     * There is no null check, so i must lie in 0..getChildCount(node)-1.
     */
    public Object getChild(Object node, int i) {
        return getChildren(node)[i];
    }

    /**
     * Leaf status comes from the wrapped VTreeNode.
     */
    public boolean isLeaf(Object node) {
        return getVTreeNode(node).isLeaf();
    }

    public int getColumnCount() {
        return colNames.length;
    }

    public String getColumnName(int column) {
        return colNames[column];
    }

    public Class getColumnClass(int column) {
        return colClasses[column];
    }

    /**
     * Column 0 is the wrapper's label; any index above 2 gives null.
     */
    public Object getValueAt(Object node, int column) {
        Object userObject = null;

        VTreeNode vTreeNode = getVTreeNode(node);

        switch (column) {
            case 0 :
                return ((VSduNode) node).toString();
            case 1 :
                userObject = vTreeNode.getUserObject();
                if (userObject instanceof VUndeploymentAction) {
                    StringBuffer result;

                    VUndeploymentAction vUA = (VUndeploymentAction) userObject;

                    try {
                        // The SDU is reached through the action's deployment, and either call can
                        // throw the exceptions caught below; location "A" with count 7 gives "A /
                        // 7" in the full view.
                        VSdu sdu = vUA.getDeployment().getSdu();
                        if (viewAllColumns) {
                            result =
                                new StringBuffer(sdu.getComponent()
                                    .getLocation());
                            result.append(" / "); //$NON-NLS-1$
                            result.append(sdu.getComponent().getCount());
                            return result.toString();
                        } else {
                            return sdu.getComponent().getCount();
                        }

                    } catch (RemoteException re) {
                        // The message is appended as is, so "timeout" gives "Remote Error:
                        // timeout" and a null message gives "Remote Error: null".
                        return new StringBuffer().append("Remote Error: ")
                            .append(re.getMessage()).toString();
                    } catch (UndeclaredThrowableException ue) {
                        // A java.lang.reflect.UndeclaredThrowableException leaves this cell null
                        // instead of propagating.
                        return null;
                    }
                } else {
                    return ""; //$NON-NLS-1$
                }
            case 2 :
                userObject = vTreeNode.getUserObject();
                if (userObject instanceof VUndeploymentAction) {
                    VUndeploymentAction vUA = (VUndeploymentAction) userObject;

                    StringBuffer tsString = new StringBuffer();

                    try {
                        VTargetSystem[] tsArr =
                            vUA.getDeployment().getTargetSystems();
                        // Ids are joined with "; ", so systems A and B give "A; B", and an empty
                        // array gives "".
                        for (int i = 0; i < tsArr.length; i++) {
                            if (i > 0) {
                                tsString.append("; "); //$NON-NLS-1$
                            }
                            tsString.append(tsArr[i].getTargetSystemId());
                        }
                        return tsString.toString();
                    } catch (RemoteException re) {
                        return new StringBuffer().append("Remote Error: ")
                            .append(re.getMessage()).toString();
                    } catch (UndeclaredThrowableException ue) {
                        return null;
                    }
                } else {
                    return ""; //$NON-NLS-1$
                }
            default :
                // Reached for any column index other than 0 to 2.
                return null;
        }
    }

}
