/*
 * Paints the rows of a deployment-unit tree whose nodes are VSduNode wrappers. The constructor
 * loads five icons once, and each paint call reuses the same label, choosing an icon and tooltip
 * from the user object of the wrapped DefaultMutableTreeNode. Strings show as folders. SDA and SCA
 * archives get a deployed or undeployed look only when forRepo is set, which asks the model view's
 * repository deployment container on every paint of such a row.
 */
package com.sap.sdm.gui.renderer;

import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.gui.node.VSduNode;
import com.sap.sdm.util.log.Logger;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class SDMRendererVSduNode extends DefaultTreeCellRenderer {

    private static final Logger log = Logger.getGuiLogger();

    /**
     * Current Bundle holding resources
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

    private ImageIcon scaIcon;
    private ImageIcon scaIconUndeployed;
    private ImageIcon sdaIcon;
    /**
     * sdaIconDeployed is chosen only in repository mode; outside it every SDA row uses sdaIcon.
     */
    private ImageIcon sdaIconDeployed;
    private ImageIcon dirIcon;

    /**
     * Must be non-null, with a repository, when forRepo is true, because painting then reads it
     * for every SDA or SCA row.
     */
    private ModelView modelView;

    // True when the nodes stand for files in the repository; their icons
    // then show whether they are deployed
    private boolean forRepo;

    /**
     * Loads the icons used for the tree nodes.
     */
    public SDMRendererVSduNode(ModelView modelView, boolean forRepo) {

	this.modelView = modelView;
	this.forRepo = forRepo;

	// Every image path starts with a slash, so getResource resolves it from the classpath root of
	// the supplying class's loader; a missing image gives a null URL and the ImageIcon constructor
	// fails.
	scaIcon =
	    new ImageIcon(
		(flowVTreeNodeClass != null ? flowVTreeNodeClass : (flowVTreeNodeClass =
		    classForName("com.sap.sdm.gui.renderer.SDMRendererFlowVTreeNode"))).
		    getResource("/com/sap/sdm/gui/resources/s_bwmdpr.gif"));

	scaIconUndeployed =
	    new ImageIcon(
		(vTreeNodeClass != null ? vTreeNodeClass : (vTreeNodeClass =
		    classForName("com.sap.sdm.gui.renderer.SDMRendererVTreeNode"))).
		    getResource("/com/sap/sdm/gui/resources/s_bwmdpi.gif"));

	sdaIcon =
	    new ImageIcon(
		(flowVTreeNodeClass != null ? flowVTreeNodeClass : (flowVTreeNodeClass =
		    classForName("com.sap.sdm.gui.renderer.SDMRendererFlowVTreeNode"))).
		    getResource("/com/sap/sdm/gui/resources/s_wfwire.gif"));

	sdaIconDeployed =
	    new ImageIcon(
		(flowVTreeNodeClass != null ? flowVTreeNodeClass : (flowVTreeNodeClass =
		    classForName("com.sap.sdm.gui.renderer.SDMRendererFlowVTreeNode"))).
		    getResource("/com/sap/sdm/gui/resources/s_wfwicp.gif"));

	dirIcon =
	    new ImageIcon(
		(flowVTreeNodeClass != null ? flowVTreeNodeClass : (flowVTreeNodeClass =
		    classForName("com.sap.sdm.gui.renderer.SDMRendererFlowVTreeNode"))).
		    getResource("/com/sap/sdm/gui/resources/s_clofol.gif"));

    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

	super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

	// The cast requires every value in the tree to be a VSduNode; any other node type throws
	// ClassCastException during painting.
	VSduNode sduNode = (VSduNode) value;
	DefaultMutableTreeNode node = sduNode.getVTreeNode();
	Object userObject = node.getUserObject();
	if (userObject instanceof String)
	    setIcon(dirIcon);
	else if (userObject instanceof VSda) {
	    // Example: with forRepo true a deployed SDA gets sdaIconDeployed and the plain SDA
	    // tooltip, and an undeployed one gets sdaIcon and the _undepl tooltip; with forRepo false
	    // every SDA gets sdaIcon without a lookup.
	    if (forRepo) {
		if (modelView.getRepository().getDeploymentContainer().isDeployed((VSda) userObject)) {
		    setIcon(sdaIconDeployed);
		    setToolTipText(res.getString("This_is_a_SDA_file"));
		} else {
		    setIcon(sdaIcon);
		    setToolTipText(res.getString("This_is_a_SDA_file_undepl"));
		}
	    } else {
		setIcon(sdaIcon);
		setToolTipText(res.getString("This_is_a_SDA_file"));
	    }
	} else if (userObject instanceof VSca) {
	    if (forRepo) {
		if (modelView.getRepository().getDeploymentContainer().isDeployed((VSca) userObject)) {
		    setIcon(scaIcon);
		    setToolTipText(res.getString("This_is_a_SCA_file"));
		} else {
		    setIcon(scaIconUndeployed);
		    setToolTipText(res.getString("This_is_a_SCA_file_undepl"));
		}
	    } else {
		setIcon(scaIcon);
		setToolTipText(res.getString("This_is_a_SCA_file"));
	    }
	}
	return this;
    }

    static private Class flowVTreeNodeClass;
    static private Class vTreeNodeClass;

    /**
     * Rethrows the checked ClassNotFoundException as the unchecked NoClassDefFoundError, so the
     * inline lookups in the constructor need no try block; the resolved classes are cached in the
     * two static fields above.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
