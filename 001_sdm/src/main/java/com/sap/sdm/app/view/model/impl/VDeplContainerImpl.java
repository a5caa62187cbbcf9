/*
 * Read-only index over a fixed set of deployments, built once in the constructor. It keeps all
 * deployments in input order, separate lists for deployments whose SDU is an SDA or an SCA, and
 * lookup maps by deployment id and by SDU.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VSduVisitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * Implementation of the VDeplContainer interface.
 * 
 */

final class VDeplContainerImpl
    implements VDeplContainer
{

    private final List deploymentList;
    private final List sdaDeploymentList;
    private final List scaDeploymentList;
    private final Map idDeploymentMap;
    private final Map sduDeploymentMap;

    /**
     * A later entry with an id or SDU already seen replaces the earlier one in the matching map,
     * while the full list keeps both. An empty array gives empty lists and maps.
     */
    VDeplContainerImpl(final VDeployment[] allDeployments)
    {
        List tempDeploymentList = new ArrayList();
        List tempSdaDeploymentList = new ArrayList();
        List tempScaDeploymentList = new ArrayList();
        Map tempIdDeploymentMap = new HashMap();
        Map tempSduDeploymentMap = new HashMap();

        // The deploymendistributor distributes a deployment to the correct list of sda or sca deployments.

        class DeplDistributor
            implements VSduVisitor
        {

            /**
             * The deployment currently being sorted. It must be set before accept is called,
             * because the visit methods receive only the SDU.
             */
            private VDeployment depl;

            void distribute(final VDeployment depl)
            {
                this.depl = depl;
                // Double dispatch: the SDU's accept calls back visit(VSda) or visit(VSca), which
                // appends the stored deployment to the matching list.
                depl.getSdu().accept(this);
            }

            public void visit(final VSda sda)
            {
                tempSdaDeploymentList.add(this.depl);
            }

            public void visit(final VSca sca)
            {
                tempScaDeploymentList.add(this.depl);
            }
        };

        DeplDistributor dd = new DeplDistributor();

        for (int i = 0; i < allDeployments.length; i++)
        {
            tempDeploymentList.add(allDeployments[i]);
            tempIdDeploymentMap.put(allDeployments[i].getDeploymentId(), allDeployments[i]);
            tempSduDeploymentMap.put(allDeployments[i].getSdu(), allDeployments[i]);
            dd.distribute(allDeployments[i]);
        }

        // Wrapped unmodifiable so the index cannot change after construction.
        this.deploymentList = Collections.unmodifiableList(tempDeploymentList);
        this.sdaDeploymentList = Collections.unmodifiableList(tempSdaDeploymentList);
        this.scaDeploymentList = Collections.unmodifiableList(tempScaDeploymentList);
        this.idDeploymentMap = Collections.unmodifiableMap(tempIdDeploymentMap);
        this.sduDeploymentMap = Collections.unmodifiableMap(tempSduDeploymentMap);
    }

    public VDeployment getDeployment(final String deploymentID)
    {
        // Returns null for an unknown id.
        return (VDeployment)this.idDeploymentMap.get(deploymentID);
    }

    public VDeployment getDeployment(final VSdu sdu)
    {
        return (VDeployment)this.sduDeploymentMap.get(sdu);
    }

    public boolean isDeployed(final VSdu sdu)
    {
        return this.sduDeploymentMap.containsKey(sdu);
    }

    /**
     * Each call returns a new array, so callers may alter it without touching the container.
     */
    public VDeployment[] getAllDeployments()
    {
        return (VDeployment[])this.deploymentList.toArray(new VDeployment[this.deploymentList.size()]);
    }

    public VDeployment[] getAllSdaDeployments()
    {
        return (VDeployment[])this.sdaDeploymentList.toArray(new VDeployment[this.sdaDeploymentList.size()]);
    }

    public VDeployment[] getAllScaDeployments()
    {
        return (VDeployment[])this.scaDeploymentList.toArray(new VDeployment[this.scaDeploymentList.size()]);
    }
}
