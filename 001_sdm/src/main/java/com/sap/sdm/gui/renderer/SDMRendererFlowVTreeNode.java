/*
 * Renders tree rows of a deployment view, choosing the icon, tooltip and font from each node's
 * user object: folder nodes given as strings, SDA and SCA entries, and deployment actions. For SDA
 * and SCA rows it asks the flow of the shared DeploymentProcessView whether that unit has a deploy
 * or update action. For action rows, a VSduVisitor dispatches on the type of the selected unit and
 * maps the action status to an icon. One renderer instance paints every row, so each call first
 * restores the font. setDeploymentIDInProgress changes which SDA action row shows the progress
 * icon on later repaints.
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
import com.sap.sdm.util.log.Logger;

import java.awt.Component;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class SDMRendererFlowVTreeNode extends DefaultTreeCellRenderer  {

	private static final Logger log = Logger.getGuiLogger();

	static ResourceBundle res= ResourceBundle.getBundle("com.sap.sdm.gui.Res");	
	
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
	 * Font the renderer had at construction, restored at the start of each render so that a bold
	 * font set for a deployed row does not carry over to the next row painted with this same
	 * component.
	 */
	private Font oldFont;
	/**
	 * ID of the deployment action currently running; null means no row is forced to the progress
	 * icon.
	 */
	private String deploymentIDInProgress=null;
	

    /**
     * modelView is only tested for null: with null, SDA and SCA rows get plain icons and generic
     * tooltips instead of the will/will-not-be-deployed ones.
     */
    public SDMRendererFlowVTreeNode(ModelView modelView){
		super();
		this.modelView = modelView;
		// Fetched once; isSduDeployed reads the flow from it each time an SDA or SCA row is
		// rendered with a non-null modelView.
		dpView = DeploymentProcessView.getInstance();
                
		scaIcon = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_bwmdpr.gif"));
		scaIconDeselected = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_bwmdpi.gif"));
		sdaIcon = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_wfwire.gif"));
		sdaIconDeselected = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_wfwica.gif"));
		sdaIconComplete = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_wfwico.gif"));
		sdaIconSkipped = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_wfwist.gif"));
		sdaIconProgress = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_wfwiwa.gif"));
		sdaIconWarning = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_wfwirs.gif"));
		sdaIconError = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_wfwier.gif"));
		sdaIconDeployed = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_wfwicp.gif"));		

		
		dirIcon = new ImageIcon(com.sap.sdm.gui.renderer.SDMRendererFlowVTreeNode.class.getResource("/com/sap/sdm/gui/resources/s_clofol.gif"));
		// Read after super() and before any row is rendered, so it is the renderer's default font
		// rather than a bold one.
		oldFont = this.getFont();
	}

	/**
	 * Same as passing a null modelView, so SDA and SCA rows never look up deployment state.
	 */
	public SDMRendererFlowVTreeNode(){
		this(null);
	}

	
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
				
		// Bold variant of the tree's own font, applied only to action rows whose status is 3.
		Font treeFont = tree.getFont();
		Font boldFont = treeFont.deriveFont(Font.BOLD);		
		// The super call sets the text, selection colours and a default icon; the branches below
		// replace the icon only for the user object types they test, so other types keep that
		// default.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		this.setFont(oldFont);
				
        // Every node in the tree must be a DefaultMutableTreeNode, or this cast throws
        // ClassCastException.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

        Object userObject = node.getUserObject();

		if (userObject instanceof String) {
			this.setIcon(dirIcon);		
		} else if (userObject instanceof VSda) {
			if (modelView==null) {
				this.setIcon(sdaIcon);		
				this.setToolTipText(res.getString("This_is_a_SDA_file"));
			} else {
				// A unit shows as deployed only when its matching action is DEPLOY or UPDATE, as
				// decided in isSduDeployed.
				if (isSduDeployed((VSda) userObject)) {
					this.setIcon(sdaIcon);		
					this.setToolTipText(res.getString("SDA_will_be_deployed"));
				} else {
					this.setIcon(sdaIconDeselected);		
					this.setToolTipText(res.getString("SDA_will_not_be_deployed"));
				}
			}		
		} else if (userObject instanceof VSca) {
			if (modelView==null) {
				this.setIcon(scaIcon);		
				this.setToolTipText(res.getString("This_is_a_SCA_file"));
			} else {
				if (isSduDeployed((VSca) userObject)) {
					this.setIcon(scaIcon);		
					this.setToolTipText(res.getString("SCA_will_be_deployed"));
				} else {
					this.setIcon(scaIconDeselected);		
					this.setToolTipText(res.getString("SCA_will_not_be_deployed"));
				}
			}		
		} else if (userObject instanceof VDeploymentAction) {
			// Final locals so the anonymous visitor below can read them.
			final VDeploymentAction deplAct = (VDeploymentAction) userObject;
			final int actStatus = deplAct.getActionStatus();
			final Font deployedFont = boldFont;
			// The visitor is chosen by the concrete type of the action's selected unit, so SDA and
			// SCA rows use different icon sets for the same status.
			VSduVisitor sduVisitor = new VSduVisitor() {
				public void visit(VSda sda) {
					// action status: 1 complete, 2 in progress, 3 deployed, 4 error, 5 warning, 6 skipped
					switch (actStatus) {		
						case 4: setIcon(sdaIconError);break;								
						case 5  : setIcon(sdaIconWarning); break;
						// Status 3 is the only case that changes the font; the reset at the top of
						// the method undoes it for the next row.
						case 3  : setFont(deployedFont); setIcon(sdaIconDeployed); break;
						case 2   : setIcon(sdaIconProgress); break;
						case 1: setIcon(sdaIconComplete); break;
						case 6 : setIcon(sdaIconSkipped); break;
					}
					
					// Runs after the switch, so a matching running ID overrides any status icon:
					// an action with status 1 whose ID equals deploymentIDInProgress still shows
					// the progress icon. Both IDs must be non-null for the override to apply.
					if ((deplAct.getDeploymentActionID()!=null) && (deploymentIDInProgress!=null)) {
						if (deplAct.getDeploymentActionID().equals(deploymentIDInProgress))
							setIcon(sdaIconProgress);
					}
				}
				public void visit(VSca sca) {
					// SCA rows show scaIcon only for status 3 and the deselected icon for the
					// other listed statuses; an unlisted status keeps the default icon from the
					// super call.
					switch (actStatus) {							
						case 4: setIcon(scaIconDeselected);break;								
						case 5  : setIcon(scaIconDeselected); break;
						case 3  : setFont(deployedFont);setIcon(scaIcon); break;
						case 2   : setIcon(scaIconDeselected); break;
						case 1: setIcon(scaIconDeselected); break;
						case 6 : setIcon(scaIconDeselected); break;
					}
					
				
				}
			};
			(deplAct).getSelectedSdu().accept(sduVisitor);					
			
			this.setToolTipText(res.getString("This_is_a_Deployment_Action"));
		}

        
        return this;
    }
    
    /**
     * Looks up the action that the current flow holds for the unit and maps its type. DEPLOY and
     * UPDATE give true. USEEXISTING, CONTAINING_NOT_DEPLOYED, no action at all, or an unrecognised
     * type give false, and an unrecognised type is also logged as fatal.
     */
    private boolean isSduDeployed(VSdu sdu) {
		VDeploymentAction matchingAction = dpView.getFlow().getDeploymentActionContainer().getDeploymentAction(sdu);
		if (matchingAction == null)
			return false;		
		if (matchingAction.getActionType().equals(VDeploymentActionTypes.DEPLOY))
			return true;
		if (matchingAction.getActionType().equals(VDeploymentActionTypes.UPDATE))
			return true;
		if (matchingAction.getActionType().equals(VDeploymentActionTypes.USEEXISTING))
			return false;
		if (matchingAction.getActionType().equals(VDeploymentActionTypes.CONTAINING_NOT_DEPLOYED))
			return false;
		log.fatal("Unknown VDeploymentActionType for action "+matchingAction);
		return false;
	}
	
	/**
	 * Read only while rows are rendered, so the change shows once the tree repaints those rows;
	 * null removes the progress override.
	 */
	public void setDeploymentIDInProgress(String value) {
	  deploymentIDInProgress = value;
	}
	
}
