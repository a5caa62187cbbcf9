/*
 * Identifies one deployment by its id, the deployed SDA, the target system and server type IDs,
 * and a deployment supplement.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;

public interface DeploymentIF {
	
	String getDeploymentId();
	SdaDeployableIF getSda();
	String getTargetSystemServerTypeID();
	String getTargetSystemID();
	DeploymentSupplementIF getDeploymentSupplement();
}
