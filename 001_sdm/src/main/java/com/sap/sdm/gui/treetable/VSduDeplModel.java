/*
 * Shows a tree of deployment nodes as a four-column table: node label, location/count, deployment
 * action and target systems. Every node is a VSduNode wrapping a VTreeNode, and child lists and
 * leaf status come from that wrapper. For columns 1 to 3, getValueAt takes the wrapped node's user
 * object and, if it is a VSdu, asks the action container for its deployment action. Rows without a
 * VSdu or without an action show empty text. The viewAllColumns flag is fixed at construction; it
 * picks the longer headings and the "location / count" format, and it is also handed to the root
 * VSduNode.
 */
package com.sap.sdm.gui.treetable;

import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.app.view.proc.deployment.VDeploymentAction;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionContainer;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionTypes;
import com.sap.sdm.gui.node.VSduNode;
import com.sap.sdm.gui.node.VTreeNode;

import java.util.ResourceBundle;

/**
 * Tree-Table-Modell für Deployment-Aktionen
 * 
 */
public class VSduDeplModel extends AbstractTreeTableModel implements
    TreeTableModel {
    /**
     * Loaded once for the class and used only for the column 2 action labels;
     * ResourceBundle.getString throws MissingResourceException if a key is absent.
     */
    private static ResourceBundle res = ResourceBundle
        .getBundle("com.sap.sdm.gui.Res");

    /**
     * Headings used when viewAllColumns is true; index for index they match cNames, cTypes and the
     * cases in getValueAt.
     */
    protected static String[] cNamesFull = {"Vendor / Name", //$NON-NLS-1$
        "Location / Count", "Deployment Action", "Targetsystem"}; //$NON-NLS-2$//$NON-NLS-3$ 

    protected static String[] cNames = {"Name", "Count", "Deployment Action", //$NON-NLS-2$//$NON-NLS-3$ 
        "Targetsystem"}; //$NON-NLS-1$ 

    /**
     * getColumnClass returns these by index, so the array must keep the same length and order as
     * both heading arrays.
     */
    protected static Class[] cTypes = {
        TreeTableModel.class,
        String.class, String.class, String.class
    };

    private boolean viewAllColumns;

    private Class[] colClasses = null;

    private String[] colNames = null;

    /**
     * May be null; then columns 1 to 3 show an empty string for every row.
     */
    private VDeploymentActionContainer deplActContainer = null;

    public VSduDeplModel(VTreeNode rootNode, boolean viewAllColumns, 
            VDeploymentActionContainer deplActs) {
        // The root is wrapped in a new VSduNode with the same flag, so every node reaching the
        // methods below is a VSduNode and can be cast as such.
        super(new VSduNode(rootNode, viewAllColumns));
        
        this.viewAllColumns = viewAllColumns;
        this.deplActContainer = deplActs;
        this.colClasses = cTypes;
        if (viewAllColumns) {
            this.colNames = cNamesFull;
        } else {
            this.colNames = cNames;
        }
    }

    /**
     * Any node that is not a VSduNode makes this cast throw ClassCastException.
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
     * A null child array is counted as zero children.
     */
    public int getChildCount(Object node) {
        Object[] children = getChildren(node);
        return children == null ? 0 : children.length;
    }

    /**
     * Unlike getChildCount there is no null check, so the node must have children and i must lie
     * in 0..getChildCount(node)-1.
     */
    public Object getChild(Object node, int i) {
        return getChildren(node)[i];
    }

    /**
     * Leaf status comes from the wrapped VTreeNode, not from the length of the child array.
     */
    public boolean isLeaf(Object node) {
        return getVTreeNode(node).isLeaf();
    }

    /**
     * Both heading arrays have four entries, so the count is 4 in either mode.
     */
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
     * Column 0 uses the wrapper's toString; any column beyond 3 gives null.
     */
    public Object getValueAt(Object node, int column) {
        Object userObject = null;
        VTreeNode vTreeNode = getVTreeNode(node);
        switch (column) {
            case 0 :
                return ((VSduNode) node).toString();
            case 1 :
                userObject = vTreeNode.getUserObject();
                if (userObject instanceof VSdu && deplActContainer != null) {
                    VDeploymentAction dpAct = deplActContainer.
                        getDeploymentAction((VSdu)userObject);
                    if (dpAct != null) {
                        VSdu sdu = dpAct.getSelectedSdu();
                        // Uses the action's selected SDU rather than the node's own object; with
                        // location "A" and count 7 the full view shows "A / 7", the short view
                        // only the count object.
                        if (viewAllColumns) {
                            StringBuffer result = new StringBuffer(
                                    sdu.getComponent().getLocation());
                            result.append(" / "); //$NON-NLS-1$
                            result.append(sdu.getComponent().getCount());
                            return result.toString();
                        }
                        return sdu.getComponent().getCount();
                    }                        
                }
                return ""; //$NON-NLS-1$
            case 2 :
                userObject = vTreeNode.getUserObject();
                if (userObject instanceof VSdu && deplActContainer != null) {
                    VDeploymentAction dpAct = deplActContainer.
                        getDeploymentAction((VSdu)userObject);
                    if (dpAct != null) {
                        String deployActionString = null;
                        VDeploymentActionTypes actType = 
                            dpAct.getActionType();
                        // Equals is called on the constant, so a null action type also falls
                        // through to the UNKNOWN label.
                        if (VDeploymentActionTypes.DEPLOY.equals(actType)) {
                            deployActionString = res.getString("DEPLOY"); //$NON-NLS-1$
                        } else if (VDeploymentActionTypes.UPDATE.equals(actType)) {
                            deployActionString = res.getString("UPDATE"); //$NON-NLS-1$
                        } else if (VDeploymentActionTypes.USEEXISTING.
                                equals(actType)) {
                            deployActionString = res.getString("USEEXISTING"); //$NON-NLS-1$
                        } else if (VDeploymentActionTypes.
                                CONTAINING_NOT_DEPLOYED.equals(actType)) {
                            deployActionString = res.getString("CONT_NOT_DEPL"); //$NON-NLS-1$
                        } else {
                            deployActionString = res.getString("UNKNOWN"); //$NON-NLS-1$
                        }
                        return deployActionString;
                    }
                }
                return ""; //$NON-NLS-1$
            case 3 :
                userObject = vTreeNode.getUserObject();
                if (userObject instanceof VSdu && deplActContainer != null) {
                    VDeploymentAction dpAct = deplActContainer.
                        getDeploymentAction((VSdu)userObject);
                    if (dpAct != null) {
                        // Target systems are listed only when the selected SDU is a VSda; other
                        // SDUs show empty text.
                        if (dpAct.getSelectedSdu() instanceof VSda) {
                            VTargetSystem[] tsArr = dpAct.getDeployment().
                                getTargetSystems();
                            StringBuffer tsString = new StringBuffer();
                            // Ids are joined with "; ", so systems A, B and C give "A; B; C", and
                            // an empty array gives "".
                            for (int i = 0; i < tsArr.length; i++) {
                                if (i > 0) {
                                    tsString.append("; "); //$NON-NLS-1$
                                }
                                tsString.append(tsArr[i].getTargetSystemId());
                            }
                            return tsString.toString();
                        } else {
                            return (""); //$NON-NLS-1$
                        }
                    }
                }
                return ""; //$NON-NLS-1$
            // Reached for any column index other than 0 to 3.
            default :
                return null;
        }
    }
}
