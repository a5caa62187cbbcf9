/*
 * Collects the distinct target systems that a deployment reaches, using the visitor pattern. An
 * SDA deployment contributes its own target system. An SCA deployment is expanded through the
 * container into its grouped deployments, and each of those is visited in turn, recursively.
 * findTargetSystems works on one shared instance: it sets the container and a new result set
 * before starting the visit, and the visit methods read those fields.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.DeploymentGroupsDeployment;
import com.sap.sdm.repo.DeploymentVisitor;
import com.sap.sdm.repo.ScaDeployment;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.repo.TargetSystem;

import java.util.HashSet;
import java.util.Set;

final class TargetSystemFinder implements DeploymentVisitor {

	/**
	 * The one instance used by every call; its fields hold the state of the current
	 * findTargetSystems call.
	 */
	private static final TargetSystemFinder instance = new TargetSystemFinder();
	
	private DeplContainer container;
	private Set result;
	
	private TargetSystemFinder() {
	}
	
	static TargetSystem[] findTargetSystems( DeplContainer deplContainer, Deployment deployment ) {
		// The container and the result set must be set before accept is called, because both visit
		// methods depend on them.
		instance.container = deplContainer;
		instance.result = new HashSet();
		deployment.accept(instance);
		// The HashSet drops duplicates, so an SCA whose SDAs share one target system yields an
		// array with one element.
		return (TargetSystem[]) instance.result.toArray( new TargetSystem[ instance.result.size() ] );
	}
	
	//////////////////////////////////////////////////////////////////////////
	// Implementation of interface DeploymentVisitor
	//////////////////////////////////////////////////////////////////////////

	public void visit(SdaDeployment deployment) {
		result.add( deployment.getTargetSystem() );
	}
	
	public void visit(ScaDeployment deployment) {
		// Asks the container for the group entries of this SCA and visits each grouped deployment,
		// so nested groupings are handled by recursion.
		this.handleGroupedDeployments( container.getDeplGroupsDeplOfGrouping(deployment) ); 
	}
	
	
	//////////////////////////////////////////////////////////////////////////
	// helpers
	//////////////////////////////////////////////////////////////////////////
	
	private void handleGroupedDeployments( DeploymentGroupsDeployment[] deplGroupsDepls ) {
		for (int i = 0; i < deplGroupsDepls.length; i++) {
			Deployment groupedDeployment = container.getDeployment( deplGroupsDepls[i].getGroupedDeploymentId() );
			// Dispatches back to the matching visit method through accept, so each grouped
			// deployment is handled according to its own type.
			groupedDeployment.accept(this);
		}
	}

}
