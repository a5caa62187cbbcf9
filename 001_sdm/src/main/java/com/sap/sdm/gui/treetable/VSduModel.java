/*
 * Shows a tree of software units as a five-column table: label, location/count, software type,
 * dependency count and archive file name. Every node is a VSduNode wrapping a VTreeNode, and cell
 * text comes straight from the wrapped node's user object. VSda rows fill every column, while VSca
 * rows show "---" for type and dependency count. Other rows show empty text. The viewAllColumns
 * flag, fixed at construction and also passed to the root VSduNode, selects the headings and the
 * column 1 format.
 */
package com.sap.sdm.gui.treetable;

import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.gui.node.VSduNode;
import com.sap.sdm.gui.node.VTreeNode;

import java.io.File;

/**
 * Model für TreeTable
 * 
 */
public class VSduModel extends AbstractTreeTableModel implements
    TreeTableModel {
    /**
     * Headings for the full view; both heading arrays and cTypes have five entries that match the
     * getValueAt cases by index.
     */
    protected static String[] cNamesFull = {"Vendor / Name", //$NON-NLS-1$
        "Location / Count", "Softwaretype", "#Dependencies", "Archivename"}; //$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$ 

    protected static String[] cNames = {"Name", "Count", "Softwaretype", //$NON-NLS-2$//$NON-NLS-3$
        "#Dependencies", "Archivename"}; //$NON-NLS-1$

    protected static Class[] cTypes = {
        TreeTableModel.class,
        String.class, String.class, String.class, String.class
    };

    private boolean viewAllColumns;

    private Class[] colClasses = null;

    private String[] colNames = null;

    /**
     * The flag is handed to the root VSduNode as well as stored, so the node labels and the column
     * layout use the same mode.
     */
    public VSduModel(VTreeNode rootNode, boolean vAC) {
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
     * Casting means every node must be a VSduNode, which holds when nodes come from the root built
     * in the constructor.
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
     * There is no null check here, so i must lie in 0..getChildCount(node)-1.
     */
    public Object getChild(Object node, int i) {
        return getChildren(node)[i];
    }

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
     * Column 0 is the wrapper's label; column indexes above 4 give null.
     */
    public Object getValueAt(Object node, int column) {
        Object userObject = null;
        VTreeNode vTreeNode = getVTreeNode(node);
        switch (column) {
            case 0 :
                return ((VSduNode) node).toString();
            // Any VSdu, whether SDA or SCA, fills this column; location "A" with count 7 shows "A
            // / 7" in the full view, otherwise only the count object.
            case 1 :
                userObject = vTreeNode.getUserObject();
                if (userObject instanceof VSdu) {
                    if (viewAllColumns) {
                        StringBuffer result = new StringBuffer(
                                ((VSdu) userObject).getComponent().
                                getLocation());
                        result.append(" / "); //$NON-NLS-1$
                        result.append(((VSdu)userObject).getComponent().
                                getCount());
                        return result.toString();
                    }
                    return ((VSdu) userObject).getComponent().
                        getCount();
                }
                return ""; //$NON-NLS-1$
            case 2 :
                userObject = vTreeNode.getUserObject();
                // The software type applies only to VSda rows; VSca rows show "---" so they differ
                // from non-SDU rows, which stay empty.
                if (userObject instanceof VSda) {
                    VSda sda = (VSda) userObject;
                    return sda.getSoftwareTypeId();
                } else if (userObject instanceof VSca) {
                    return "---"; //$NON-NLS-1$
                }
                return ""; //$NON-NLS-1$
            case 3 :
                userObject = vTreeNode.getUserObject();
                if (userObject instanceof VSda) {
                    VSda sda = (VSda) userObject;
                    // A null dependency array is shown as "0"; otherwise the length is shown, so
                    // three dependencies give "3".
                    if (sda.getDependencyArr() != null) {
                        return (new Integer(sda.getDependencyArr().length)).
                            toString();
                    }
                    return "0"; //$NON-NLS-1$
                } else if (userObject instanceof VSca) {
                    return "---"; //$NON-NLS-1$
                }
                return ""; //$NON-NLS-1$
            case 4 :
                userObject = vTreeNode.getUserObject();
                if (userObject instanceof VSda) {
                    VSda sda = (VSda) userObject;
                    // A missing original path shows "(unknown)"; otherwise only the file name is
                    // shown.
                    return (sda.getOriginalPath() == null ? "(unknown)" :  //$NON-NLS-1$
                        calcLastPartOfPath(sda.getOriginalPath()));
                } else if (userObject instanceof VSca) {
                    VSca sca = (VSca) userObject;
                    return (sca.getOriginalPath() == null ? "(unknown)" :  //$NON-NLS-1$
                        calcLastPartOfPath(sca.getOriginalPath()));
                }
                return ""; //$NON-NLS-1$
            default :
                return null;
        }
    }

    /**
     * Returns only the last name element of the path via File.getName, so "dir/a.sda" gives
     * "a.sda"; a null path returns null.
     */
    private String calcLastPartOfPath(String path) {
        if (path == null) {
            return path;
        } else {
            File sduFile = new File(path);
            if (sduFile != null) {
                return sduFile.getName();
            }
        }
        return null;
    }

}
