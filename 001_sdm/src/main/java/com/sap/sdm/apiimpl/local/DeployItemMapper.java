package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.DeployResult;
import com.sap.sdm.api.local.deployresults.DeployResultType;
import com.sap.sdm.apiimpl.local.deployresults.DeployResultTypeMapper;
import com.sap.sdm.app.sequential.deployment.DeployItem;
import com.sap.sdm.app.sequential.deployment.Factory;
import com.sap.sdm.app.sequential.deployment.Result;

/**
 *
 * Utility class for transforming between sequential deployment and web API
 * data structures
 *
 */
public class DeployItemMapper {

    /**
     * Transform array of DeployItem's coming from web API deployment to array
     * of DeployItem's for sequential deployment
     *
     */
    static DeployItem[] toSequential(com.sap.sdm.api.local.DeployItem[] deployItemArr) {
        // A null array gives null back rather than an empty array.
        if (null == deployItemArr)
            return null;
            
        DeployItem[] result 
            = new DeployItem[deployItemArr.length];
        
        Factory factory = Factory.getInstance();
        
        for (int i  = 0; i < deployItemArr.length; i++) {
            // Every element must be a DeployItemImpl, or the cast fails; a null element causes a
            // NullPointerException.
            result[i] = factory.createDeployItem(((DeployItemImpl) deployItemArr[i]).getFile().getAbsolutePath());
        }
        return result;
    }

    /**
     * Copy data from DeployItem's resulted from sequential deployment to array of web API
     * DeployItem's
     *
     */
    static void transferDateFromSequential(com.sap.sdm.api.local.DeployItem[] deployItemArr, 
        DeployItem[] flowDeployItemArr) {
        if(null != deployItemArr && null != flowDeployItemArr) {
            // Items are matched by position, and only as many as the shorter array holds are
            // copied, so the deployer must keep the input order.
            for (int i  = 0; i < flowDeployItemArr.length && i < deployItemArr.length; i++) {
                ((DeployItemImpl) deployItemArr[i]).setDeploymentID(flowDeployItemArr[i].getDeploymentID());
                Result result = flowDeployItemArr[i].getResult();
                // A sequential item without a result leads to a NullPointerException here.
                DeployResultType deployResultType = DeployResultTypeMapper.fromSequential(result.getType());
                DeployResult deployResult = new DeployResultImpl(deployResultType, result.getResultText());
                ((DeployItemImpl) deployItemArr[i]).setDeployResult(deployResult);
            }
        }
    }
    
}
