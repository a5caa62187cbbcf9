/*
 * Renders each row of a deployment-flow tree as a Swing label, choosing its icon, tooltip and font
 * from the user object of the tree node wrapped by the row's VSduNode. String objects get a folder
 * icon. SDA and SCA objects show whether the current flow will deploy them, found by asking the
 * deployment process view's action container. Deployment actions are drawn by their status through
 * a visitor over the action's selected SDU. A caller can mark one deployment action ID as in
 * progress, which overrides the SDA icon for that action on later renders.
 */
package com.sap.sdm.gui.renderer;

import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VSduVisitor;
import com.sap.sdm.app.view.proc.deployment.DeploymentProcessView;
import com.sap.sdm.app.view.proc.deployment.VDeploymentAction;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionTypes;
import com.sap.sdm.gui.node.VSduNode;
import com.sap.sdm.util.log.Logger;

import java.awt.Component;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class SDMRendererFlowVSduNode extends DefaultTreeCellRenderer {
	private static final Logger log = Logger.getGuiLogger();

	private static ResourceBundle res =
		ResourceBundle.getBundle("com.sap.sdm.gui.Res");
	
	private ImageIcon scaIcon;
	private ImageIcon scaIconDeselected;
	private ImageIcon sdaIcon;
	private ImageIcon sdaIconDeselected;
	private ImageIcon sdaIconComplete;
	private ImageIcon sdaIconSkipped;
	private ImageIcon sdaIconProgress;
	private ImageIcon sdaIconError;
	private ImageIcon sdaIconWarning;
	private ImageIcon sdaIconDeployed;
	private ImageIcon dirIcon;

	private ModelView modelView;
	private DeploymentProcessView dpView;

	/**
	 * Captured in the constructor before any bold font is derived and restored on every call,
	 * because the same label draws every row and a bold font set for status 3 would otherwise leak
	 * into later rows.
	 */
	private Font oldFont;

	/**
	 * Null means no action is marked; a non-null value is matched against action IDs with equals.
	 */
	private String deploymentIDInProgress = null;

	public SDMRendererFlowVSduNode(final ModelView modelView){
		this.modelView = modelView;
		dpView = DeploymentProcessView.getInstance();

		// The resource paths start with a slash, so they resolve from the classpath root whichever
		// class performs the lookup.
		scaIcon = new ImageIcon(SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_bwmdpr.gif"));
		scaIconDeselected = new ImageIcon(SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_bwmdpi.gif"));
		sdaIcon = new ImageIcon(SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_wfwire.gif"));
		sdaIconDeselected = new ImageIcon(SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_wfwica.gif"));
		sdaIconComplete = new ImageIcon(SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_wfwico.gif"));
		sdaIconSkipped = new ImageIcon(SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_wfwist.gif"));
		sdaIconProgress = new ImageIcon(SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_wfwiwa.gif"));
		sdaIconWarning = new ImageIcon(SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_wfwirs.gif"));
		sdaIconError = new ImageIcon(SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_wfwier.gif"));
		sdaIconDeployed = new ImageIcon(SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_wfwicp.gif"));
		dirIcon = new ImageIcon(SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_clofol.gif"));

		oldFont = getFont();
	}

	public Component getTreeCellRendererComponent(final JTree tree,
												  Object value,
												  boolean sel,
												  boolean expanded,
												  boolean leaf,
												  int row,
												  boolean hasFocus) {

		final Font treeFont  = tree.getFont();
		final Font boldFont  = treeFont.deriveFont(Font.BOLD);

		// The superclass sets text, selection colours and a default icon; the icon, font and
		// tooltip calls below override those.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		setFont(oldFont);

		// Every value passed in must be a VSduNode, or this cast throws ClassCastException.
		VSduNode sduNode = (VSduNode)value;
		DefaultMutableTreeNode node = sduNode.getVTreeNode();
		Object object = node.getUserObject();

		if (object instanceof String) {
			setIcon(dirIcon);
		} else if (object instanceof VSda) {
			// Without a model view, deployment status is not looked up and only a generic SDA
			// tooltip is shown.
			if(modelView == null) {
				setIcon(sdaIcon);
				setToolTipText(res.getString("This_is_a_SDA_file"));
			}
			else {
				if(isSduDeployed((VSda)object)) {
					setIcon(sdaIcon);
					setToolTipText(res.getString("SDA_will_be_deployed"));
				}
				else {
					setIcon(sdaIconDeselected);
					setToolTipText(res.getString("SDA_will_not_be_deployed"));
				}
			}
		} else if (object instanceof VSca) {
			if(modelView == null) {
				setIcon(scaIcon);
				setToolTipText(res.getString("This_is_a_SCA_file"));
			}
			else {
				if(isSduDeployed((VSca)object)) {
					setIcon(scaIcon);
					setToolTipText(res.getString("SCA_will_be_deployed"));
				}
				else {
					setIcon(scaIconDeselected);
					setToolTipText(res.getString("SCA_will_not_be_deployed"));
				}
			}
		} else if(object instanceof VDeploymentAction) {

			final VDeploymentAction deplAct = (VDeploymentAction)object;
			// Copied into a final local so the anonymous visitor below can read it.
			final int actStatus = deplAct.getActionStatus();

			// icon depends on the numeric action status code
			VSduVisitor sduVisitor = new VSduVisitor() {
				public void visit(VSda sda) {
					// A status outside 1 to 6 sets no icon here, so the default icon from the
					// superclass stays unless the in-progress check below replaces it.
					switch (actStatus) {
						case 1:
							setIcon(sdaIconComplete);
							break;
						case 2:
							setIcon(sdaIconProgress);
							break;
						case 3:
							setFont(boldFont);
							setIcon(sdaIconDeployed);
							break;
						case 4:
							setIcon(sdaIconError);
							break;
						case 5:
							setIcon(sdaIconWarning);
							break;
						case 6:
							setIcon(sdaIconSkipped);
							break;
					}

					// Runs after the switch and wins over it: an action with status 1 whose ID
					// equals the marked ID shows the progress icon, not the complete icon. Both
					// null checks guard the equals call and reject the case where no ID is marked.
					if(deplAct.getDeploymentActionID() != null && deploymentIDInProgress != null
							&& deplAct.getDeploymentActionID().equals(deploymentIDInProgress))
						setIcon(sdaIconProgress);
				}

				// For an SCA, only status 3 gives the normal icon and a bold font; statuses 1, 2,
				// 4, 5 and 6 all show the deselected icon, and the in-progress ID is not checked.
				public void visit(VSca sca) {
					switch (actStatus) {
						case 1:
							setIcon(scaIconDeselected);
							break;
						case 2:
							setIcon(scaIconDeselected);
							break;
						case 3:
							setFont(boldFont);
							setIcon(scaIcon);
							break;
						case 4:
							setIcon(scaIconDeselected);
							break;
						case 5:
							setIcon(scaIconDeselected);
							break;
						case 6:
							setIcon(scaIconDeselected);
							break;
					}
				}
			};

			// accept calls the visit overload that matches the runtime type of the selected SDU.
			deplAct.getSelectedSdu().accept(sduVisitor);

			setToolTipText(res.getString("This_is_a_Deployment_Action"));
		}
		return this;
	}

	/**
	 * Returns true only when the flow holds an action of type DEPLOY or UPDATE for the SDU; a
	 * missing action, USEEXISTING or CONTAINING_NOT_DEPLOYED gives false, and any other type is
	 * logged as fatal and also gives false.
	 */
	private boolean isSduDeployed(VSdu sdu) {
		VDeploymentAction action = dpView.getFlow().getDeploymentActionContainer().getDeploymentAction(sdu);
		if(action == null)
			return false;
		if(action.getActionType().equals(VDeploymentActionTypes.DEPLOY))
			return true;
		else if(action.getActionType().equals(VDeploymentActionTypes.UPDATE))
			return true;
		else if(action.getActionType().equals(VDeploymentActionTypes.USEEXISTING))
			return false;
		else if(action.getActionType().equals(VDeploymentActionTypes.CONTAINING_NOT_DEPLOYED))
			return false;

		log.fatal("Unknown VDeploymentActionType for action " + action);
		return false;
	}

	/**
	 * Affects only rows rendered after this call; passing null clears the mark.
	 */
	public void setDeploymentIDInProgress(final String deplID) {
		deploymentIDInProgress = deplID;
	}
}
