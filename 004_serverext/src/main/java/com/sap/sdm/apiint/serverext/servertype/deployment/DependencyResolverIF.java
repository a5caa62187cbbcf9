package com.sap.sdm.apiint.serverext.servertype.deployment;

import com.sap.sdm.apiint.serverext.sdmprovided.DependencyIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaDeployableIF;

/**
 * A dependency resolver is used to decide, if two deployables can deploy to 
 * satisfy a dependency. The runtime framework calls this method to generate
 * a dependency graph. This dependency graph describes the order of deployment
 * of SDA packages which can be deployed by a server, managed by a server
 * group or are assigned to a target system.
 */
public interface DependencyResolverIF {
    
    /**
     * This method is called by the runtime framework. If this method returns
     * <B>true</B>, the source and the target entity of the dependency may be
     * deployed in the given order.
     * @return True if the source and target is a satisfied dependency, so that
     * they can be deployed in the given order. Returns false otherwise.
     * @param source is the source deployable
     * @param dependency is the dependency which is checked
     * @param target is the target deployable
     * @param sourceId is the id of the source deployable
     * @param targetId is the id of the target deployable
     */
    public boolean isResolution(SdaDeployableIF source,
				DependencyIF dependency,
				SdaDeployableIF target,
				String sourceId,
				String targetId);
}
