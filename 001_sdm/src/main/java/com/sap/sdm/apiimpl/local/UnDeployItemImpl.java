package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.UnDeployItem;
import com.sap.sdm.api.local.UnDeployResult;
import com.sap.sdm.util.version.Version;
import com.sap.sdm.util.version.VersionFactory;

/**
 * This is the implemenatation of a UnDeployItem read/write object
 * which is to be passed to a UnDeployProcessor for undeployment
 * and which is to be examined afterwards to check on the results.
 * <p>
 * The constructor is package private.
 */
public class UnDeployItemImpl implements UnDeployItem
{
	/**
	 * If the undeployment attempt for this item has been started,
	 * this attribute <code>undeplResult</code> contains the result type
	 * and text. Otherwise it is <code>null</code>.
	 */
  private UnDeployResult undeplResult = null;
  
  /**
   * If the undeployment attempt for this item has been started
   * and confirms that the deployment of this item will eventually
   * be undeployed, this attribute <code>deploymentID</code> contains
   * the associated deployment ID. Otherwise it is <code>null</code>.
   */
  private String deploymentID = null;
  
  /**
   * The vendor of the component to be undeployed.
   */
  private String componentVendor = null;
  /**
   * The name of the component to be undeployed.
   */
  private String componentName = null;
  /**
   * The location of the component to be undeployed.
   */
  private String componentLocation = null;
  /**
   * The version of the component to be undeployed.
   */
  private Version componentVersion = null;
  
  /**
	 * Constructor class needs for setting the component's reference values.
	 * 
	 * @param componentVendor the vendor of the component to be undeployed
	 * @param componentName the name of the component to be undeployed
	 * @param componentLocation the location of the component to be undeployed
	 * @param componentCounter the number that defines the version of the 
	 * component to be undeployed. It must be in the Version "string ready
	 * for parsing" format, i.e. no version classes are required for
	 * this specification.
	 */
  UnDeployItemImpl (final String componentVendor, final String componentName, 
  		final String componentLocation, final String componentCounter)
  {
  	// Fields are assigned before validation; a thrown exception leaves no usable object anyway.
  	this.componentVendor = componentVendor;
  	this.componentName = componentName;
  	this.componentLocation = componentLocation;
  	// A version is only meaningful together with a location, so a counter without a location is
  	// rejected.
  	if (null != componentCounter && null == componentLocation)
  	{
  		throw new IllegalArgumentException ("A UnDeployItem cannot be created with null!=Counter and null==Location");		
  	}
  	// The counter is validated first so createVersion only ever receives a parseable string.
  	if (null != componentCounter && !VersionFactory.isValidVersionString (componentCounter))
  	{
  		throw new IllegalArgumentException ("The Counter \"" + componentCounter + 
  				"\" does not translate to a valid version.");		
  	}
  	// With a null counter the version stays null; vendor, name and location may still be null.
  	if (null != componentCounter)
  	{
  		this.componentVersion = VersionFactory.createVersion (componentCounter);
  	}
  }

  /**
   * <i>For full documentation of this method see it's counterpart in 
   * <code>com.sap.sdm.api.local.UnDeployItem</code></i>
   */
  public UnDeployResult getUnDeployResult()
  {
  	return this.undeplResult;
  }

  /**
   * <i>For full documentation of this method see it's counterpart in 
   * <code>com.sap.sdm.api.local.UnDeployItem</code></i>
   */
  public String getDeploymentID()
  {
  	return this.deploymentID;
  }

  /**
   * <i>For full documentation of this method see it's counterpart in 
   * <code>com.sap.sdm.api.local.UnDeployItem</code></i>
   */
  public String getComponentVendor()
  {
  	return this.componentVendor;
  }
  
  /**
   * <i>For full documentation of this method see it's counterpart in 
   * <code>com.sap.sdm.api.local.UnDeployItem</code></i>
   */
  public String getComponentName()
  {
  	return this.componentName;
  }
  
  /**
   * <i>For full documentation of this method see it's counterpart in 
   * <code>com.sap.sdm.api.local.UnDeployItem</code></i>
   */
  public String getComponentLocation()
  {
  	return this.componentLocation;
  }

  /**
   * <i>For full documentation of this method see it's counterpart in 
   * <code>com.sap.sdm.api.local.UnDeployItem</code></i>
   */
  public Version getComponentVersion()
  {
  	return this.componentVersion;
  }

  /**
   * <i>For full documentation of this method see it's counterpart in 
   * <code>com.sap.sdm.api.local.UnDeployItem</code></i>
   */
  public void setUnDeployResult (final UnDeployResult result)
  {
  	// The result can be set only to a non-null value, so once set it never returns to null this
  	// way.
  	AssertionCheck.checkForNullArg (getClass(), "setUnDeployResult", result);
  	this.undeplResult = result;
  }
  
  /**
   * <i>For full documentation of this method see it's counterpart in 
   * <code>com.sap.sdm.api.local.UnDeployItem</code></i>
   */
  public void setDeploymentID (final String id)
  {
  	// There is nothing to check in this object
  	this.deploymentID = id;
  }
}
