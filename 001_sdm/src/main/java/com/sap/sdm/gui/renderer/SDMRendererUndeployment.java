/*
 * Renders the rows of an undeployment tree, choosing the icon and tooltip from the undeployment
 * action held by each node. Rows are VSduNode wrappers whose inner tree node carries either a
 * folder string or an action: selectable, not selectable, before execution or after execution. Two
 * constructor arguments shape the result. allRenderer decides whether a selectable row asks for
 * its selection state, and deplID marks which pending actions' deployment is shown as running.
 * Failed remote lookups fall back to a fixed icon instead of propagating.
 */
package com.sap.sdm.gui.renderer;

import com.sap.sdm.app.view.proc.undeployment.RemoteException;
import com.sap.sdm.app.view.proc.undeployment.action.VUAAfterExec;
import com.sap.sdm.app.view.proc.undeployment.action.VUABeforeExec;
import com.sap.sdm.app.view.proc.undeployment.action.VUANotSelectable;
import com.sap.sdm.app.view.proc.undeployment.action.VUASelectable;
import com.sap.sdm.gui.node.VSduNode;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class SDMRendererUndeployment extends DefaultTreeCellRenderer  {

	private static ResourceBundle res= ResourceBundle.getBundle("com.sap.sdm.gui.Res");
	private ImageIcon sdaIconSelectable;
	private ImageIcon sdaIconSelected;
	private ImageIcon sdaIconNotSelectable;
        	
	private ImageIcon sdaIconError;
	private ImageIcon sdaIconWarning;
	private ImageIcon sdaIconProgress;

	private ImageIcon dirIcon;
	
	/**
	 * When false, selectable rows skip the remote isSelected call and always show the selectable
	 * icon.
	 */
	private boolean allRenderer = true;	
	/**
	 * Deployment ID whose pending actions are drawn as in progress; null means none are.
	 */
	private String deplID = null;
	
	public SDMRendererUndeployment(boolean allRenderer, String deplID){
		super();
                
		this.allRenderer = allRenderer;
		this.deplID = deplID;
		
		sdaIconSelectable = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererUndeployment.class.getResource("/com/sap/sdm/gui/resources/s_wfwicp.gif"));
		sdaIconSelected = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererUndeployment.class.getResource("/com/sap/sdm/gui/resources/s_wfwire.gif"));
		sdaIconNotSelectable = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererUndeployment.class.getResource("/com/sap/sdm/gui/resources/s_wfwica.gif"));
		sdaIconError = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererUndeployment.class.getResource("/com/sap/sdm/gui/resources/s_wfwier.gif"));
		sdaIconWarning = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererUndeployment.class.getResource("/com/sap/sdm/gui/resources/s_wfwirs.gif"));
		sdaIconProgress = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererUndeployment.class.getResource("/com/sap/sdm/gui/resources/s_wfwiwa.gif"));		
		dirIcon = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererUndeployment.class.getResource("/com/sap/sdm/gui/resources/s_clofol.gif"));
	}

	
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
        	// Each value the tree passes must be a VSduNode, or this cast throws
        	// ClassCastException.
        	VSduNode sduNode = (VSduNode) value;
		
        	DefaultMutableTreeNode node = sduNode.getVTreeNode();

        	Object userObject = node.getUserObject();		

		if (userObject instanceof String) {
			setIcon(dirIcon);		
		} else if (userObject instanceof VUASelectable) {
			if (allRenderer) {
				VUASelectable vUA = (VUASelectable) userObject;			
				// isSelected can throw RemoteException; the row then falls back to the selectable
				// icon and tooltip.
				try {
					if (vUA.isSelected()) {
						setIcon(sdaIconSelected);
						setToolTipText(res.getString("SDA_selected_for_undeployment"));
					} else {
						setIcon(sdaIconSelectable);
						setToolTipText(res.getString("SDA_selectable_for_undeployment"));
					}
				} catch (RemoteException re) {
					setIcon(sdaIconSelectable);
					setToolTipText(res.getString("SDA_selectable_for_undeployment"));		
				}
			} else {
				// Without any remote call, the row gets the selectable icon paired with the
				// selected-for-undeployment tooltip.
				setIcon(sdaIconSelectable);
				setToolTipText(res.getString("SDA_selected_for_undeployment"));		
			}			
		} else if (userObject instanceof VUANotSelectable) {
			setIcon(sdaIconNotSelectable);
			setToolTipText(res.getString("SDA_not_selectable_for_undeployment"));
		} else if (userObject instanceof VUAAfterExec) {
			VUAAfterExec vUA = (VUAAfterExec) userObject;			
			try {
				// result type: 1 success, 2 warning, 3 error
				if (vUA.getResultType() == 1) {
					setIcon(sdaIconSelected);
					setToolTipText(res.getString("SDA_was_undeployed"));					
				} else if (vUA.getResultType() == 2) {
					setIcon(sdaIconWarning);
					setToolTipText(res.getString("SDA_was_undeployed_warning"));
				} else if (vUA.getResultType() == 3) {
					setIcon(sdaIconError);
					setToolTipText(res.getString("SDA_was_undeployed_error"));
				}
			} catch (RemoteException re) {
					// A failed remote call shows the error icon with the exception message instead
					// of a bundle string.
					setIcon(sdaIconError);
					setToolTipText("Remote Error occurred: "+re.getMessage());
			}

		} else if (userObject instanceof VUABeforeExec) {
			VUABeforeExec vUA = (VUABeforeExec) userObject;			
			String vUADeplID = null;
			try {
				// A RemoteException leaves the ID null, which never equals a non-null deplID, so
				// the row takes the waiting branch.
				vUADeplID = vUA.getDeployment().getDeploymentId();
			} catch (RemoteException re) {
				vUADeplID = null;
			}
			// Example: with deplID "D1", an action whose deployment ID is "D1" shows the progress
			// icon and running tooltip. Any other ID, or a null deplID, shows the row as waiting
			// to be undeployed.
			if (deplID==null) {
				setIcon(sdaIconSelectable);
				setToolTipText(res.getString("SDA_will_be_undeployed"));
			} else if (deplID.equals(vUADeplID)) {
				setIcon(sdaIconProgress);
				setToolTipText(res.getString("SDA_undeployment_running"));
			} else {
				setIcon(sdaIconSelectable);
				setToolTipText(res.getString("SDA_will_be_undeployed"));
			}
		}		
        	return this;
    	}	
}
