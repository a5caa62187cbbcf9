/*
 * Renders file-system tree cells. The default renderer first sets text and selection state, then
 * the icon is replaced by entity type: a folder icon for directories and, for files, an icon
 * chosen from the file name's extension. Each node's user object must be an FSEntity or null, and
 * the icons are loaded for each renderer instance from classpath resources.
 */
package com.sap.sdm.gui.renderer;

import com.sap.sdm.app.view.model.Directory;
import com.sap.sdm.app.view.model.FSEntity;
import com.sap.sdm.app.view.model.File;
import com.sap.sdm.util.FileExtension;
import com.sap.sdm.util.log.Trace;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class SDMRendererDirectory extends DefaultTreeCellRenderer {

    static ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");
    static Class rendererClass;
    /**
     * The class is looked up by name once and cached in rendererClass, which the icon fields below
     * reuse to load their classpath images.
     */
    private static final Trace trace = Trace.getTrace(rendererClass == null ? (rendererClass = loadClass("com.sap.sdm.gui.renderer.SDMRendererDirectory")) : rendererClass);
    ImageIcon scaIcon = new ImageIcon((rendererClass == null ? (rendererClass = loadClass("com.sap.sdm.gui.renderer.SDMRendererDirectory")) : rendererClass).getResource("/com/sap/sdm/gui/resources/s_bwmdpr.gif"));
    ImageIcon sdaIcon = new ImageIcon((rendererClass == null ? (rendererClass = loadClass("com.sap.sdm.gui.renderer.SDMRendererDirectory")) : rendererClass).getResource("/com/sap/sdm/gui/resources/s_wfwire.gif"));
    ImageIcon dirIcon = new ImageIcon((rendererClass == null ? (rendererClass = loadClass("com.sap.sdm.gui.renderer.SDMRendererDirectory")) : rendererClass).getResource("/com/sap/sdm/gui/resources/s_clofol.gif"));
    ImageIcon textIcon = new ImageIcon((rendererClass == null ? (rendererClass = loadClass("com.sap.sdm.gui.renderer.SDMRendererDirectory")) : rendererClass).getResource("/com/sap/sdm/gui/resources/ICON_CONTENT_OBJECT.gif"));
    ImageIcon genericIcon = new ImageIcon((rendererClass == null ? (rendererClass = loadClass("com.sap.sdm.gui.renderer.SDMRendererDirectory")) : rendererClass).getResource("/com/sap/sdm/gui/resources/ICON_ANY_DOCUMENT.gif"));

    public SDMRendererDirectory() {
    }

    public Component getTreeCellRendererComponent(JTree tree,
            Object value,
            boolean sel,
            boolean expanded,
            boolean leaf,
            int row,
            boolean hasFocus) {

        // The cast fails with ClassCastException if a node's user object is not an FSEntity; a
        // null user object passes the cast and leaves the default icon in place.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
        FSEntity entity = (FSEntity) node.getUserObject();
        setOpaque(false);
        // The super call sets text, colours and a default leaf or folder icon, so the icon has to
        // be replaced after it, not before.
        super.getTreeCellRendererComponent(tree,value,sel,expanded,leaf,row,hasFocus);

        if (entity instanceof Directory) {
            setIcon(dirIcon);
        } else if (entity instanceof File) {
            // For example, a name whose extension comes back as "sca" gets scaIcon, "war" gets
            // sdaIcon, "log" gets textIcon and any other extension gets genericIcon. Matching uses
            // equals, so only these exact lowercase strings match.
            String extension = FileExtension.getExtension(entity.getDisplayName());
            if ("sda".equals(extension) ||
                "rar".equals(extension) ||
                "war".equals(extension) ||
                "ear".equals(extension) ||
                "jar".equals(extension) ||
                "zip".equals(extension))
            setIcon(sdaIcon);
            else if ("sca".equals(extension))
            setIcon(scaIcon);
            else if ("log".equals(extension) ||
            "txt".equals(extension) ||
            "err".equals(extension) ||
            "out".equals(extension))
            setIcon(textIcon);
            else
            setIcon(genericIcon);
        }
        // The same renderer component is returned for every cell and reconfigured on each call.
        return this;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
