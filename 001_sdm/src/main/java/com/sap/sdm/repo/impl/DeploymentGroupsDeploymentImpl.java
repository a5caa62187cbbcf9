package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.DeploymentGroupsDeployment;

/**
 * Default implementation of a relation between two deployments.
 */
final class DeploymentGroupsDeploymentImpl implements DeploymentGroupsDeployment {

     private String groupingDeplId = null;
     private String groupedDeplId = null;


     DeploymentGroupsDeploymentImpl(String groupingDeplId, String groupedDeplId) {
        this.groupedDeplId = groupedDeplId;
        this.groupingDeplId = groupingDeplId;
     }

     /** Determine if this relation is equal to another one. Two relations are equal if
     *   both the grouping and the grouped ids are equal.
     *   @param other the other relation object
     *   @return true/false depending on if both are equal
     */
     public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null) {
            return false;
        }

        if (getClass() != other.getClass()) {
            return false;
        }

        DeploymentGroupsDeployment otherGroups =  (DeploymentGroupsDeployment)other;

        // A null grouping or grouped ID throws a NullPointerException here instead of returning
        // false.
        if (! getGroupingDeploymentId().equals(otherGroups.getGroupingDeploymentId())) {
            return false;
        }

        if (! getGroupedDeploymentId().equals(otherGroups.getGroupedDeploymentId())) {
            return false;
        }

        return true;
     }

     /** Return a hash code for this object. The hash code is composed by a
     *   prime combination of both <code>groupingDeplId</code> and <code>groupedDeplId</code>.
     *   @return the hash code.
     */
     public int hashCode() {
        final int offset     = 17;
        final int multiplier = 59;
        // Not symmetric, so the relation A groups B hashes differently from B groups A. Integer
        // overflow simply wraps. A null ID throws here, so relations used in sets need both IDs.
        int result           = offset + groupedDeplId.hashCode() + multiplier*groupingDeplId.hashCode() ;

        return result;
     }

     public String getGroupingDeploymentId() { return groupingDeplId; }

     public String getGroupedDeploymentId() { return groupedDeplId; }
}
