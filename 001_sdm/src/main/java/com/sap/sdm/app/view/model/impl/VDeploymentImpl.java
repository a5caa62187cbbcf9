package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.is.cs.remoteproxy.server.CacheableNoArgMethods;

import java.util.HashSet;
import java.util.Set;

/** 
 * Implementation of the VDeployment interface.
 */

final class VDeploymentImpl
    implements VDeployment,
               CacheableNoArgMethods
{

    private final String deploymentID;
    private final VSdu sdu;
    private final Set tsSet;

    VDeploymentImpl(final String deplID, final VSdu sdu, final VTargetSystem[] tsArr)
    {
        // Duplicate target systems collapse in the set. getTargetSystems gives no fixed order.
        this.tsSet = new HashSet();
        this.deploymentID = deplID;
        this.sdu = sdu;
        for (int i = 0; i < tsArr.length; i++)
        {
            this.tsSet.add(tsArr[i]);
        }
    }

    public String getDeploymentId()
    {
        return this.deploymentID;
    }

    public VSdu getSdu()
    {
        return this.sdu;
    }

    public VTargetSystem[] getTargetSystems()
    {
        return (VTargetSystem[])this.tsSet.toArray(new VTargetSystem[this.tsSet.size()]);
    }

    /**
     * Two objects of this class are equals, if and only if there deployment ID are equals,
     * their sdu are equals and the sets of target systems are equals.
     * 
     * @param other object
     * @return boolean
     */
    public boolean equals(final Object other)
    {
        if (this == other)
            return true;
        if (other == null)
            return false;
        // Equality also compares the target system sets. The hash uses only the ID, which stays
        // consistent with equals.
        if (!this.getClass().equals(other.getClass()))
            return false;

        final VDeploymentImpl otherDepl = (VDeploymentImpl)other;

        if (!this.getDeploymentId().equals(otherDepl.getDeploymentId()))
            return false;
        if (!this.getSdu().equals(otherDepl.getSdu()))
            return false;
        if (!this.tsSet.equals(otherDepl.tsSet))
            return false;

        return true;
    }

    public int hashCode()
    {
        return this.getDeploymentId().hashCode();
    }
}
