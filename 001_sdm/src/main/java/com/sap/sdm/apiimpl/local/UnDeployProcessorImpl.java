package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.UnDeployItem;
import com.sap.sdm.api.local.UnDeployProcessor;
import com.sap.sdm.api.local.UnDeployResult;
import com.sap.sdm.apiimpl.local.undeployresults.ErrorImpl;
import com.sap.sdm.apiimpl.local.undeployresults.NotExecutedImpl;
import com.sap.sdm.app.sequential.undeployment.Factory;
import com.sap.sdm.app.sequential.undeployment.UndeployItem;
import com.sap.sdm.app.sequential.undeployment.Undeployer;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.util.HashMap;

/**
 * The implementation class for the UnDeployProcessor API.
 * It is based on a singleton pattern, i.e. there can only 
 * be one instance of this class.
 * To get the one existing instance of the object of this
 * class it's <code>getInstance()</code> method must be
 * called.
 */
public class UnDeployProcessorImpl implements UnDeployProcessor
{
  /**
   * Trace is per class while the logger is shared.
   */
  private static final Trace trace = Trace.getTrace(UnDeployProcessorImpl.class); 
  private static final Logger log = Logger.getLogger();
  
  /**
   * The one single instance of this class.
   */
  private static UnDeployProcessorImpl myInstance = null;
  
  /**
   * Here the UnDeployProcessorImpl items are registered.
   * The key for this map is an API UnDeployItemImpl,
   * the value for this map is a UndeployItem.
   * Whenever an undeployment is started, this is cleared.
   * Until this clearing, the map can be used to find the SDM internal UndeployItem
   * object for an API UnDeployItemImpl passed to the undeployment method.
   * <p>
   * After having been filled with pairs of matching items, internal undeployment
   * is called and the status information is mapped, based on the map content,
   * back to the map key items.
   */
  private HashMap undeployItemMap = new HashMap();
  
  /**
   * Private because the constructor of this class is private 
   * and no sub class is expected.
   */
  private UnDeployProcessorImpl ()
  {
    ;
  }
  
  /**
   * The singleton access method to this class
   * @return the one single existing instance of this class
   */
  public static UnDeployProcessor getInstance ()
  {
    // Lazy creation without synchronization; concurrent first calls could create more than one
    // instance.
    if (myInstance == null)
      myInstance = new UnDeployProcessorImpl ();

    return myInstance;
  }

  /**
   * <i>For full documentation of this method see it's counterpart in 
   * <code>com.sap.sdm.api.local.UnDeployProcessor</code></i>
   */
  public void undeploy (final UnDeployItem [] undeployItems)
  {
  	final String mName = "undeploy(UnDeployItem[])";
  	trace.entering (mName);
    try
    {
    	// Clearing first keeps items from an earlier call from being matched in this run.
    	this.undeployItemMap.clear();
    	// To perform the internal undeployment, we need an internal 
    	// according undeployer.
    	final Undeployer undeployer = Factory.getInstance().createUndeployer();
    	UnDeployItemImpl undeployItem = null;
    	UndeployItem innerUndeployItem = null;
    	for (int i = 0; i < undeployItems.length; i++)
    	{
    		// Every element must be an UnDeployItemImpl; another UnDeployItem implementation fails
    		// here with ClassCastException.
    		undeployItem = (UnDeployItemImpl) undeployItems[i];
    		try
    		{
    			innerUndeployItem = undeployer.addItem (undeployItem.getComponentName(), 
    					undeployItem.getComponentVendor(), undeployItem.getComponentLocation(), 
    					undeployItem.getComponentVersion()); 
    			// Only items the undeployer accepted are mapped; rejected ones are absent from the
    			// map.
    			this.undeployItemMap.put (undeployItem, innerUndeployItem);
    		}
    		catch (Undeployer.NoSuchDeploymentException e)
    		{
                String msg = "Cannot undeploy component '" + undeployItem.getComponentVendor() + 
                "," + undeployItem.getComponentName() + "," + 
                undeployItem.getComponentLocation() + "," + 
                undeployItem.getComponentVersion() + "'." + " There is no such deployment.";
                log.info (msg);
                // Unknown deployments get a not-executed result right away and stay out of the
                // actual undeployment.
                final UnDeployResult result = new UnDeployResultImpl (new NotExecutedImpl(), msg);
            undeployItem.setUnDeployResult (result);
    		}
    	}
    	// Here in fact the undeployment is triggered:
    	undeployer.undeploy();
    	// After undeployment is finished, we fetch the undeployment results
    	// back from the internally used items and also the deployment IDs:
    	for (int i = 0; i < undeployItems.length; i++)
    	{
    		undeployItem = (UnDeployItemImpl) undeployItems[i];
    		// This condition check needs to be performed
    		// because the array contains a mix of 
    		// - items that have been undeployed
    		// - items that have already prior to the execution been unknown
    		innerUndeployItem = (UndeployItem) this.undeployItemMap.get (undeployItem);
    		// A missing entry means the item never reached the undeployer, normally because no
    		// deployment was found.
    		if (null == innerUndeployItem)
    		{
    			// Item was filtered out prior to the actual undeployment process;
    			// only update, if the undeploy result was not already set: 
    			if (null == undeployItem.getUnDeployResult())
    			{
	  					// Fallback so that every item leaves this method with some result, without
	  					// overwriting one set earlier.
	  					final String unknownReason = "Unknown reason";
	  					undeployItem.setUnDeployResult (
	  							new UnDeployResultImpl (new ErrorImpl(), unknownReason));
    			}
    		}
    		else
    		{
    			// the following method will modify values of
    			// undeployItem, therefore there is no need for
    			// additional interactions here
    			UnDeployItemMapper.transferDateFromSequential 
    					(undeployItem, innerUndeployItem); 
    		}
    	}
    }
    finally
    {
    	// Runs also when undeployment throws, so entering and exiting trace records stay paired.
    	trace.exiting();
    }
  }

}
