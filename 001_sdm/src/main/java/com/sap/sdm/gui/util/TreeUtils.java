/*
 * Builds trees of VTreeNode and DirectoryTreeNode objects that show repository contents,
 * deployments per target system, deployment actions, undeployment actions and directory listings.
 * Most public builders create a root labelled from the resource bundle, sort sibling items with
 * one of three shared comparators, and attach child nodes, recursing where the model groups items
 * under a parent. Software units are ordered with SCAs ahead of SDAs and then by name and vendor,
 * target systems by server type id, and undeployment actions by component name. Filtering decides
 * which items appear: deployment state per target system, an undeployed flag, a selection flag, an
 * action type, or whether a directory holds any file below it.
 */
package com.sap.sdm.gui.util;

import com.sap.sdm.app.view.model.Directory;
import com.sap.sdm.app.view.model.FSEntity;
import com.sap.sdm.app.view.model.File;
import com.sap.sdm.app.view.model.VRepository;
import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.app.view.proc.deployment.VDeploymentAction;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionContainer;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionTypes;
import com.sap.sdm.app.view.proc.deployment.VNewSduContainer;
import com.sap.sdm.app.view.proc.undeployment.RemoteException;
import com.sap.sdm.app.view.proc.undeployment.action.VUAInExecution;
import com.sap.sdm.app.view.proc.undeployment.action.VUAInSelection;
import com.sap.sdm.app.view.proc.undeployment.action.VUASelectable;
import com.sap.sdm.app.view.proc.undeployment.action.VUndeploymentAction;
import com.sap.sdm.gui.node.DirectoryTreeNode;
import com.sap.sdm.gui.node.VTreeNode;
import com.sap.sdm.util.log.Trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * All members are static, and the only shared state is the resource bundle, the trace and the
 * comparators.
 */
public class TreeUtils {
	
	private static final Trace trace       = Trace.getTrace(TreeUtils.class);
	
	/**
	 * Supplies the localized root labels; getString throws MissingResourceException if a key is
	 * absent from the bundle.
	 */
	static ResourceBundle  res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

	
	/**
	 * The comparators keep no state, so one shared instance of each serves every sort.
	 */
	private static final TSComparator    TS_COMPARATOR    = new TSComparator();
	private static final SduComparator   SDU_COMPARATOR   = new SduComparator();
	private static final VUAComparator   VUA_COMPARATOR   = new VUAComparator();

	/**
	 * A null repository or a null target system container yields only the labelled root; otherwise
	 * there is one child per target system, sorted by server type id.
	 */
	static public VTreeNode buildNewDeplTree(VRepository repo) {
		VTreeNode root = new VTreeNode(res.getString("Deployments"));
		if (repo==null) return root;
		if (repo.getTargetSystemContainer()==null) return root;

		VTargetSystem[] targetSystems = repo.getTargetSystemContainer().getTargetSystemArr();
		List targetSystemList = new ArrayList();
		for (int i = 0; i < targetSystems.length; i++)
			targetSystemList.add(targetSystems[i]);
		Collections.sort(targetSystemList, TS_COMPARATOR);
		// The list has exactly the array's length, so toArray stores the sorted order back into
		// this array and the loop below walks it in that order.
		targetSystemList.toArray(targetSystems);

		for ( int i = 0; i<targetSystems.length; i++) {
			VTreeNode newNode = new VTreeNode(targetSystems[i]);
			root.add(newNode);

			// The top-level SDUs are fetched and sorted again for each target system, and the
			// deployment check below then filters them per system.
			VSdu[] topLevelSdus = repo.getSduContainer().getTopLevelSdus();
			List topLevelSduList = new ArrayList();
			for (int k = 0; k < topLevelSdus.length; k++)
				topLevelSduList.add(topLevelSdus[k]);
			Collections.sort(topLevelSduList, SDU_COMPARATOR);
			topLevelSduList.toArray(topLevelSdus);

			for ( int j = 0; j<topLevelSdus.length; j++) {
				if (!VUtils.isSduDeployedOnTS(repo, topLevelSdus[j], targetSystems[i]))
					continue;
				VTreeNode topLevelSduNode = new VTreeNode(topLevelSdus[j]);
				newNode.add(topLevelSduNode);
				handleChilds(repo, topLevelSduNode, targetSystems[i]);
			}
		}
		return root;
	}	
	
	/**
	 * Adds a single level of children under an SDU node: the SDUs grouped under it that are
	 * deployed on the given target system, sorted; unlike the repository tree it does not recurse
	 * further.
	 */
	private static void handleChilds( VRepository repo,VTreeNode root, VTargetSystem ts){
		VSdu parentSdu = (VSdu) root.getUserObject();
		VSdu[] groupedSdus = repo.getSduContainer().getGroupedSdus(parentSdu);
		
		List l = new ArrayList();
		for (int i = 0; i < groupedSdus.length; i++)
			if (!VUtils.isSduDeployedOnTS(repo, groupedSdus[i], ts))
				continue;
			else
				l.add(groupedSdus[i]);
		Collections.sort(l, SDU_COMPARATOR);
		// A new array sized to the filtered list is needed because skipped SDUs make the list
		// shorter than the original array.
		groupedSdus = new VSdu[l.size()];
		l.toArray(groupedSdus);

		for ( int i = 0; i<groupedSdus.length; i++) {
			VTreeNode newNode = new VTreeNode(groupedSdus[i]);
			root.add(newNode);
		}
	}

	/**
	 * Returns null rather than an empty root for a null repository; otherwise lists top-level SDUs
	 * and, recursively, their grouped SDUs.
	 */
	static public VTreeNode buildNewRepoTree(VRepository repo, boolean showUndeployedSdus){
		if (repo == null)
			return null;
		VTreeNode root = new VTreeNode(res.getString("List_of_SWCs"));
		buildSduContainerTreeSiblings(repo, repo.getSduContainer().getTopLevelSdus(), root, showUndeployedSdus);
		return root;
	}
	
	/**
	 * Passes true for showUndeployedSdus, so every registered SDU and its grouped SDUs appear
	 * regardless of deployment state.
	 */
	static public VTreeNode buildNewSduContainerTree(VNewSduContainer container, VRepository repo) {
		VTreeNode root = new VTreeNode(res.getString("SWCs_chosen_for"));
		if (container==null || repo==null)
			return root;
		buildSduContainerTreeSiblings(repo, container.getRegisteredTopLevelSdus(), root, true);
		return root;
	}

	/**
	 * Produces a flat list of execution actions sorted by component name; null or empty input
	 * gives just the root.
	 */
	static public VTreeNode buildUndeploymentTreeExec(VUAInExecution[] execActions){
		VTreeNode root = new VTreeNode(res.getString("SDAs_chosen_for_undeployment"));
		if(execActions==null || execActions.length<1)
			return root;
		List actionList = new ArrayList();
		for (int k = 0; k < execActions.length; k++)
			actionList.add(execActions[k]);
		Collections.sort(actionList, VUA_COMPARATOR);
		VUAInExecution[] sortedActions = new VUAInExecution[execActions.length];
		actionList.toArray(sortedActions);

		for(int i=0; i<sortedActions.length; i++)
			root.add(new VTreeNode(sortedActions[i]));

		return root;
	}

	static public VTreeNode buildUndeploymentTreeAll(VUAInSelection[] allActions){
		VTreeNode root = new VTreeNode(res.getString("SDAs_for_undeployment"));
		if(allActions==null || allActions.length<1)
			return root;
		List actionList = new ArrayList();
		for (int k = 0; k < allActions.length; k++)
			actionList.add(allActions[k]);
		Collections.sort(actionList, VUA_COMPARATOR);
		VUAInSelection[] sortedActions = new VUAInSelection[allActions.length];
		actionList.toArray(sortedActions);

		for(int i=0; i<sortedActions.length; i++)
			root.add(new VTreeNode(sortedActions[i]));

		return root;
	}

	/**
	 * Only actions whose isSelected returns true are listed; an action whose check throws
	 * RemoteException is left out instead of failing the whole tree.
	 */
	static public VTreeNode buildUndeploymentTreeChosen(VUASelectable[] selectableActions){
		VTreeNode root = new VTreeNode(res.getString("SDAs_chosen_for_undeployment"));
		if(selectableActions==null || selectableActions.length<1)
			return root;

		List actionList = new ArrayList();
		for (int k = 0; k < selectableActions.length; k++)
		{
			try {
				if(selectableActions[k].isSelected())
					actionList.add(selectableActions[k]);
			}
			catch (RemoteException re) {}
		}
		Collections.sort(actionList, VUA_COMPARATOR);

		// Sized to the selected count, which can be smaller than the input length.
		VUAInSelection[] sortedActions = new VUAInSelection[actionList.size()];
		actionList.toArray(sortedActions);

		for(int i=0; i<sortedActions.length; i++)
			root.add(new VTreeNode(sortedActions[i]));

		return root;
	}


	/**
	 * With onlySelected true, actions of type USEEXISTING or CONTAINING_NOT_DEPLOYED are dropped
	 * together with their whole subtree, because their grouped actions are never visited; with it
	 * false every action is shown. Returns null if either container is null.
	 */
	public static VTreeNode buildNewDATree(VNewSduContainer newSduContainer, VDeploymentActionContainer deplActContainer, boolean onlySelected) {
		if (newSduContainer==null
		||  deplActContainer==null)
			return null;

		VTreeNode root = new VTreeNode(res.getString("Deployment_Actions_for"));
		// Top-level order comes from the container's sortBySduType, not from the comparators in
		// this class.
		VDeploymentAction[] sortedTopLevelActions = deplActContainer.sortBySduType(deplActContainer.getTopLevelDeploymentActions());
		for ( int i=0; i<sortedTopLevelActions.length; i++) {

			VDeploymentActionTypes actType = sortedTopLevelActions[i].getActionType();
			if (       ( onlySelected && !actType.equals(VDeploymentActionTypes.USEEXISTING)
								  				 && !actType.equals(VDeploymentActionTypes.CONTAINING_NOT_DEPLOYED) )
				  || ( onlySelected == false) )
			{
				VTreeNode newNode = new VTreeNode(sortedTopLevelActions[i]);
				root.add(newNode);
				handleChilds(newSduContainer, newNode, deplActContainer, onlySelected);
			}

		}
		return root;
	}

	/**
	 * Sorts the given array in place before adding children, so the caller's array ends up
	 * reordered.
	 */
	private static void buildSduContainerTreeSiblings(VRepository repo, VSdu[] siblingSdus, VTreeNode parent, boolean showUndeployedSdus) {
		List siblingSduList = new ArrayList();
		for (int k = 0; k < siblingSdus.length; k++)
			siblingSduList.add(siblingSdus[k]);
		Collections.sort(siblingSduList, SDU_COMPARATOR);
		siblingSduList.toArray(siblingSdus);

			
		for(int i=0; i<siblingSdus.length; i++)
			buildSduContainerTreeChild(repo, siblingSdus[i], parent, showUndeployedSdus);
	}
	
	/**
	 * When an SDU is hidden because it is undeployed, the recursive call is skipped, so every SDU
	 * grouped beneath it is hidden as well.
	 */
	private static void buildSduContainerTreeChild(VRepository repo, VSdu childSdu, VTreeNode parent, boolean showUndeployedSdus){
		if( (showUndeployedSdus)
		|| (repo.getDeploymentContainer().isDeployed(childSdu)) )
		{
			VTreeNode newNode = new VTreeNode(childSdu);
			parent.add(newNode);
			buildSduContainerTreeSiblings(repo, repo.getSduContainer().getGroupedSdus(childSdu), newNode, showUndeployedSdus);
		}
	}

	/**
	 * Resolves each grouped action id through the container and recurses, applying the same type
	 * filter as the top level at every depth; a node whose user object is not a deployment action
	 * gets no children.
	 */
	private static void handleChilds(VNewSduContainer newSduContainer, VTreeNode root, VDeploymentActionContainer deplActContainer, boolean onlySelected){
		Object userObject = root.getUserObject();
		if ( !(userObject instanceof VDeploymentAction) )
			return;

		VDeploymentAction deplAct = (VDeploymentAction)userObject;
		String[]          groupedActionIDs = deplAct.getGroupedDeploymentActionsIDs();

		for ( int i = 0; i < groupedActionIDs.length; i++) {
			VDeploymentAction groupedAction = deplActContainer.getDeploymentAction(groupedActionIDs[i]);
			if (       ( onlySelected && !(groupedAction.getActionType().equals(VDeploymentActionTypes.USEEXISTING)) &&
						  				    !(groupedAction.getActionType().equals(VDeploymentActionTypes.CONTAINING_NOT_DEPLOYED)) )
				  || ( onlySelected == false) )
			{
				VTreeNode newNode = new VTreeNode(groupedAction);
				root.add(newNode);
				handleChilds(newSduContainer, newNode, deplActContainer, onlySelected);
			}
		}

	}

	/**
	 * Returns null for null input; otherwise the root wraps the given entity itself and its
	 * children are filled in recursively. The try/finally makes sure exiting is traced on every
	 * return path.
	 */
	public static DirectoryTreeNode buildDirTree( FSEntity tm ) {
		try {
			trace.entering("buildTree (TreeModelIF \"" + (tm == null ? 
					"null" : tm.getDisplayName()) + "\")" );
			if ( tm == null ) return null;
			DirectoryTreeNode root = null;
			root = new DirectoryTreeNode( tm );
			handleChildsInBox( root, tm );
			return root;
		} finally {
			trace.exiting();
		}
	}

	/**
	 * Non-directory children are always added; a directory is added only when findFileChild finds
	 * a File beneath it, and is then expanded the same way. Each recursion level traces its own
	 * entering and exiting.
	 */
	private static void handleChildsInBox( DirectoryTreeNode rootNode,FSEntity tm ) {
	    trace.entering("handleChildsInBox (InBoxTreeNode \"" + (rootNode == null ? 
				"null" : "!null") + "\", VInBoxTreeModel \"" + (tm == null ? 
						"null" : "!null") + "\")" );
		try {
			FSEntity[] childs = tm.getChildren();
			if ( childs == null ) return;
			for ( int ctr = 0; ctr < childs.length; ctr++ ) {
				// directories are only shown if they contain a file somewhere below
				if ( ! ( childs[ ctr ] instanceof Directory ) || findFileChild(childs[ctr]) ){
					DirectoryTreeNode newNode = new DirectoryTreeNode( childs[ ctr ] );
					rootNode.add( newNode );
					handleChildsInBox( newNode, childs[ ctr ] );
				}
			}
		} finally {
			trace.exiting();
		}
	}

	/**
	 * Depth-first search returning true at the first File at any depth: a Directory whose only
	 * child is an empty Directory gives false, while one holding a Directory that holds a File
	 * gives true. Null or empty children give false.
	 */
	static boolean findFileChild(FSEntity tm) {
		FSEntity[] childs = tm.getChildren();
		if ( childs == null || childs.length == 0){
			return false;
		}
		for(int ctr = 0; ctr < childs.length; ctr++) {
			if(childs[ctr] instanceof File){
				return true;
			}
			else {
				boolean dummy = findFileChild(childs[ctr]);
				if(dummy) return dummy;
			}
		}
		return false;
	}

	private static class SduComparator implements Comparator {
			public int compare(Object o1, Object o2){
			// SCAs sort before SDAs whatever their names; two SDUs of the same kind, or of any
			// other VSdu kind, fall through to the name comparison.
			if ( !(o1 instanceof VSdu) || !(o2 instanceof VSdu) ) throw new ClassCastException();
			if ( (o1 instanceof VSca) && (o2 instanceof VSda) ) return -1;
			if ( (o1 instanceof VSda) && (o2 instanceof VSca) ) return 1;

			VSdu sdu1 = (VSdu)o1;
			VSdu sdu2 = (VSdu)o2;
			// Name and vendor are joined with a space and compared ignoring case, so name "abc"
			// with vendor "x" sorts before name "ABC" with vendor "y", since "abc x" precedes "abc
			// y".
			String s1 = sdu1.getComponent().getName() + " " + sdu1.getComponent().getVendor();
			String s2 = sdu2.getComponent().getName() + " " + sdu2.getComponent().getVendor();
			return s1.compareToIgnoreCase(s2);
		}
	}
	
	private static class TSComparator implements Comparator {
		public int compare(Object o1, Object o2){
			if ( !(o1 instanceof VTargetSystem) || !(o2 instanceof VTargetSystem) ) throw new ClassCastException();
			VTargetSystem ts1 = (VTargetSystem)o1;
			VTargetSystem ts2 = (VTargetSystem)o2;
			// Orders target systems by server type id, ignoring case.
			return ts1.getServerTypeId().compareToIgnoreCase(ts2.getServerTypeId());
		}
	}

	
	private static class VUAComparator implements Comparator {
			public int compare(Object o1, Object o2){
			if ( !(o1 instanceof VUndeploymentAction) || !(o2 instanceof VUndeploymentAction) ) throw new ClassCastException();
			VUndeploymentAction action1 = (VUndeploymentAction)o1;
			VUndeploymentAction action2 = (VUndeploymentAction)o2;
			// These start empty and are replaced only when both component names are fetched.
			String s1 = "";
			String s2 = "";
			try{
				String s11 = action1.getDeployment().getSdu().getComponent().getName();
				String s21 = action2.getDeployment().getSdu().getComponent().getName();
				s1 = s11;
				s2 = s21;
			} catch(RemoteException re){
				return -1;
			}

			return s1.compareToIgnoreCase(s2);
		}
	}
}
