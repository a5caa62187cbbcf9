/*
 * Builds API helper objects (params, param types, target systems, deploy and undeploy items, and
 * version and error handling rules) through one shared instance returned by getFactory or
 * getFactoryImpl. Most create methods first reject null arguments through AssertionCheck, then
 * pass the values straight to an implementation constructor. Within the factory itself, only
 * createTargetSystem adds a further check, logging and throwing when ServerTypeHelper does not
 * know the server type.
 */
package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.ComponentVersionHandlingRule;
import com.sap.sdm.api.local.DeployItem;
import com.sap.sdm.api.local.ErrorHandlingRule;
import com.sap.sdm.api.local.HelperFactory;
import com.sap.sdm.api.local.Param;
import com.sap.sdm.api.local.ParamType;
import com.sap.sdm.api.local.ServerType;
import com.sap.sdm.api.local.TargetSystem;
import com.sap.sdm.api.local.UnDeployItem;
import com.sap.sdm.util.log.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 
 * Creates undeploy items, target systems, param objects.
 * To receive an instance of the HelperFactory, please use the
 * getter-method "getFactory()" 
 */
public class HelperFactoryImpl implements HelperFactory {
  
  /**
   * Used only by createTargetSystem, to record the unknown-server-type error before it is thrown.
   */
  private static final Logger log = Logger.getLogger();

  
  /**
   * Singleton support. Private constructor to prevent direct instantiation.
   */
  private HelperFactoryImpl(){    
  }


  /**
   * Creates instance of itself (Singleton). 
   */
  private static HelperFactoryImpl myInstance = new HelperFactoryImpl();  
    
    
 
  /**
   * Returns the single eagerly created instance as the HelperFactory interface; getFactoryImpl
   * below hands package callers the same object with its concrete type.
   */
  public static HelperFactory getFactory() {				
		return myInstance;		
	}
  
  
  
  static HelperFactoryImpl getFactoryImpl() {          
    return myInstance;    
  }
                
  
  /**
   * see {@link HelperFactory}
   */
  public Param createParam(ParamType type, String name,
      String displayName, Object value,
      boolean shallBeHidden) {    
    // type, name and displayName are required; value is not checked and may be null.
    AssertionCheck.checkForNullArgs(this.getClass(), "createParam", new Object[] {type,
        name, displayName
        });
    return new ParamImpl(type, name, displayName, value, shallBeHidden);
  }



  /**
   * see {@link HelperFactory}
   */
  public Param createParam(ParamType type, String name,
      Object value, boolean shallBeHidden) {     
    AssertionCheck.checkForNullArgs(this.getClass(), "createParam", new Object[] {type,
        name
        });
    
    // The name is passed twice, so it also serves as the display name; e.g. name "port" is
    // displayed as "port".
    return new ParamImpl(type, name, name, value, shallBeHidden);
  }
  
  
  
  /**
   * see {@link HelperFactory}
   */
  public ParamType createType(int typeAsInt) {
    // No range check here; any validation of typeAsInt is left to ParamTypeImpl.
    return new ParamTypeImpl(typeAsInt);    
  }


 
  /**
   * see {@link HelperFactory}
   */
  public TargetSystem createTargetSystem(String id, ServerType type,
      String description) {
    AssertionCheck.checkForNullArgs(this.getClass(), "createTargetSystem", new Object[] {id, type});
    
    // type was already checked for null above, so type.getName() can be called for the message;
    // description is not checked and may be null.
    if (! ServerTypeHelper.isServerTypeKnown(type)) {
      String errText = "HelperFactoryImpl.createTargetSystem(): Unknown server type "+type.getName(); 
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }  
    return new TargetSystemImpl(id, description, type);    
    
  }
  
  
  
  /**
   * see {@link HelperFactory}
   */
  public DeployItem createDeployItem(File archive) throws IOException {
    AssertionCheck.checkForNullArg(this.getClass(), "createDeployItem", archive);
    // An IOException from DeployItemImpl reaches the caller unchanged.
    return new DeployItemImpl(archive);

  }
  
  
 
  /**
   * see {@link HelperFactory}
   */
  public UnDeployItem createUndeployItem(String vendor, String name,
      String location, String counter) {
    
    // All four identifiers must be non-null here, unlike the two-argument overload below.
    AssertionCheck.checkForNullArg(this.getClass(), "createUndeployItem", vendor);
    AssertionCheck.checkForNullArg(this.getClass(), "createUndeployItem", name);
    AssertionCheck.checkForNullArg(this.getClass(), "createUndeployItem", location);
    AssertionCheck.checkForNullArg(this.getClass(), "createUndeployItem", counter);
    
    final UnDeployItemImpl undeployItemImpl = new UnDeployItemImpl(vendor, name, location, counter);
    return undeployItemImpl;
  }
  

  
  public UnDeployItem createUndeployItem(String vendor, String name) {
    AssertionCheck.checkForNullArg(this.getClass(), "createUndeployItem", vendor);
    AssertionCheck.checkForNullArg(this.getClass(), "createUndeployItem", name);   
    // Passes null for location and counter.
    final UnDeployItemImpl undeployItemImpl = new UnDeployItemImpl(vendor, name, null, null);
    return undeployItemImpl;
  }

  
  
  public ComponentVersionHandlingRule createComponentVersionHandlingRule(int ruleAsInt) {
    // Unlike most factory methods, no arguments are checked here.
    return new ComponentVersionHandlingRuleImpl(ruleAsInt);
  }


  public ErrorHandlingRule createErrorHandlingRule(int ruleAsInt) {
    // ErrorHandlingRuleImpl accepts only 0, 1 or 2 and throws IllegalArgumentException otherwise;
    // e.g. 2 yields the rule named OnErrorStop.
    return new ErrorHandlingRuleImpl(ruleAsInt);
  }
}
