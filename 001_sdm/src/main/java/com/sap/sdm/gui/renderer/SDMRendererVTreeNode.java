/*
 * Paints a tree of DefaultMutableTreeNode objects, choosing icon and tooltip from each node's user
 * object. Strings show as folders. SCA and SDA archives show as deployed or undeployed according
 * to the model view's repository deployment container. Target systems are shown by their server
 * type id. The constructor loads all ten icons once; each paint call then reuses the same label
 * and replaces only the icon and tooltip after the superclass has set text, colours and a default
 * icon.
 */
package com.sap.sdm.gui.renderer;

import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.app.view.model.VTargetSystem;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class SDMRendererVTreeNode extends DefaultTreeCellRenderer {
	/**
	 * Current Bundle holding resources
	 */
	static ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

	private ImageIcon sdaIcon;
	private ImageIcon scaIcon;
	private ImageIcon sdaIconUndeployed;
	private ImageIcon scaIconUndeployed;
	private ImageIcon j2eeServerIcon;
	private ImageIcon jvmIcon;
	private ImageIcon fsIcon;
	private ImageIcon dbIcon;
	private ImageIcon tsIcon;
	private ImageIcon dirIcon;
	
	/**
	 * Queried on every SCA or SDA row, so it must be non-null, with a repository, before the tree
	 * first paints.
	 */
	private ModelView modelView;

	/**
	 * Loads the icons used for the tree nodes.
	 */
	public SDMRendererVTreeNode(ModelView modelView) {
		
		this.modelView = modelView;

		// All icons are looked up through this class with absolute classpath paths, and the Class
		// object is cached in vTreeNodeClass after the first lookup; a missing image makes
		// getResource return null and the ImageIcon constructor fail.
		scaIcon = new ImageIcon((vTreeNodeClass != null ? vTreeNodeClass : (vTreeNodeClass = classForName("com.sap.sdm.gui.renderer.SDMRendererVTreeNode"))).getResource("/com/sap/sdm/gui/resources/s_bwmdpr.gif"));
		scaIconUndeployed = new ImageIcon((vTreeNodeClass != null ? vTreeNodeClass : (vTreeNodeClass = classForName("com.sap.sdm.gui.renderer.SDMRendererVTreeNode"))).getResource("/com/sap/sdm/gui/resources/s_bwmdpi.gif"));
		sdaIcon = new ImageIcon((vTreeNodeClass != null ? vTreeNodeClass : (vTreeNodeClass = classForName("com.sap.sdm.gui.renderer.SDMRendererVTreeNode"))).getResource("/com/sap/sdm/gui/resources/s_wfwicp.gif"));
		sdaIconUndeployed = new ImageIcon((vTreeNodeClass != null ? vTreeNodeClass : (vTreeNodeClass = classForName("com.sap.sdm.gui.renderer.SDMRendererVTreeNode"))).getResource("/com/sap/sdm/gui/resources/s_wfwire.gif"));
		j2eeServerIcon = new ImageIcon((vTreeNodeClass != null ? vTreeNodeClass : (vTreeNodeClass = classForName("com.sap.sdm.gui.renderer.SDMRendererVTreeNode"))).getResource("/com/sap/sdm/gui/resources/s_sylose.gif"));
		dbIcon = new ImageIcon((vTreeNodeClass != null ? vTreeNodeClass : (vTreeNodeClass = classForName("com.sap.sdm.gui.renderer.SDMRendererVTreeNode"))).getResource("/com/sap/sdm/gui/resources/s_dbtabl.gif"));
		jvmIcon = new ImageIcon((vTreeNodeClass != null ? vTreeNodeClass : (vTreeNodeClass = classForName("com.sap.sdm.gui.renderer.SDMRendererVTreeNode"))).getResource("/com/sap/sdm/gui/resources/s_mdnode.GIF"));
		fsIcon = new ImageIcon((vTreeNodeClass != null ? vTreeNodeClass : (vTreeNodeClass = classForName("com.sap.sdm.gui.renderer.SDMRendererVTreeNode"))).getResource("/com/sap/sdm/gui/resources/s_b_tool.gif"));
		tsIcon = new ImageIcon((vTreeNodeClass != null ? vTreeNodeClass : (vTreeNodeClass = classForName("com.sap.sdm.gui.renderer.SDMRendererVTreeNode"))).getResource("/com/sap/sdm/gui/resources/s_syalse.gif"));
		dirIcon = new ImageIcon((vTreeNodeClass != null ? vTreeNodeClass : (vTreeNodeClass = classForName("com.sap.sdm.gui.renderer.SDMRendererVTreeNode"))).getResource("/com/sap/sdm/gui/resources/s_clofol.gif"));
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
		// The cast requires each tree value to be a DefaultMutableTreeNode; user objects matching
		// no branch below keep the default icon set by the superclass call.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		Object userObject = node.getUserObject();
		if (userObject instanceof String)
			setIcon(dirIcon);
		else if (userObject instanceof VSca) {
			// Each SCA or SDA row costs one deployment lookup per repaint, since no result is kept
			// between calls.
			if (modelView.getRepository().getDeploymentContainer().isDeployed((VSca) userObject)) {
				setIcon(scaIcon);
				// JTree shows renderer tooltips only when the tree is registered with
				// ToolTipManager.
				setToolTipText(res.getString("This_is_a_SCA_file"));
			} else {
				setIcon(scaIconUndeployed);
				setToolTipText(res.getString("This_is_a_SCA_file_undepl"));
			}
		} else if (userObject instanceof VSda) {
			if (modelView.getRepository().getDeploymentContainer().isDeployed((VSda) userObject)) {
				setIcon(sdaIcon);
				setToolTipText(res.getString("This_is_a_SDA_file"));
			} else {
				setIcon(sdaIconUndeployed);
				setToolTipText(res.getString("This_is_a_SDA_file_undepl"));
			}
		} else if (userObject instanceof VTargetSystem) {
			VTargetSystem ts = (VTargetSystem) userObject;
			String serverTypeID = ts.getServerTypeId();
			// A null server type id gets the generic target system icon. Otherwise the id is
			// trimmed and then compared exactly and case-sensitively, so " DATABASE " gets dbIcon
			// but "database" falls through to tsIcon.
			if (serverTypeID != null) {
			    serverTypeID = serverTypeID.trim();
			    if (serverTypeID.equals("DATABASE")) {
			        setIcon(dbIcon);
				setToolTipText(res.getString("DB_Target_Tooltip"));
			    } else if (serverTypeID.equals("Java-FS")) {
			        setIcon(fsIcon);
				setToolTipText(res.getString("FS_Target_Tooltip"));
			    } else if (serverTypeID.equals("SAP J2EE Engine")) {
			        setIcon(j2eeServerIcon);
				setToolTipText(res.getString("J2EE_Target_Tooltip"));
			    } else {
			        setIcon(tsIcon);
				setToolTipText(res.getString("This_is_a_Targetsystem"));
			    }
			} else {
			    setIcon(tsIcon);
			    setToolTipText(res.getString("This_is_a_Targetsystem"));
			}
		}
		return this;
	}

	/**
	 * Set lazily by the constructor and shared by all instances, so later instances skip
	 * Class.forName.
	 */
	static private Class vTreeNodeClass;

	/**
	 * Rethrows the checked ClassNotFoundException as the unchecked NoClassDefFoundError so the
	 * inline initialisers need no try block; it is only called with this class's own name, which
	 * is already loaded when the constructor runs.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
