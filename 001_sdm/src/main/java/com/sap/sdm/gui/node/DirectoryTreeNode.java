/*
 * Wraps an FSEntity in a Swing tree node so the tree shows the entity's display name as the node
 * label. Each label lookup is traced on entry, on its result and on exit.
 */
package com.sap.sdm.gui.node;

import com.sap.sdm.app.view.model.FSEntity;
import com.sap.sdm.util.log.Trace;

import javax.swing.tree.DefaultMutableTreeNode;

public class DirectoryTreeNode extends DefaultMutableTreeNode {
    static Class nodeClass;
    /**
     * The class is resolved by name once through loadClass and cached in nodeClass before the
     * trace is created.
     */
    private static final Trace trace = Trace.getTrace(nodeClass == null ? (nodeClass = loadClass("com.sap.sdm.gui.node.DirectoryTreeNode")) : nodeClass);

    public DirectoryTreeNode(FSEntity vTM) {
        super(vTM);
    }

    public String toString() {

        String nodeText = null;

        try {

            trace.entering("toString()");

            Object userObject = getUserObject();

            if (userObject instanceof FSEntity) {

                FSEntity treeIF = (FSEntity)userObject;
                nodeText = treeIF.getDisplayName();
                trace.debug("return: \"" + nodeText + "\".");
            }
            else {

                trace.debug("return: \"null\"");
            }
        } finally {

            // Runs in finally so the exit is traced even if getDisplayName throws.
            trace.exiting();
        }

        // Stays null when the user object is not an FSEntity.
        return nodeText;

    } // end of method toString()

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
