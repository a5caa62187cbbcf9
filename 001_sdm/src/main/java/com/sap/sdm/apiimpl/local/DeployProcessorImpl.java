package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.ComponentVersionHandlingRule;
import com.sap.sdm.api.local.DeployItem;
import com.sap.sdm.api.local.DeployProcessor;
import com.sap.sdm.api.local.ErrorHandlingRule;
import com.sap.sdm.app.proc.deployment.ComponentVersionHandlingStrategy;
import com.sap.sdm.app.proc.deployment.ErrorHandlingStrategy;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.sequential.deployment.Deployer;
import com.sap.sdm.app.sequential.deployment.Factory;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

/**
* this class serves the deployment performance for sets of archives.
*/
public class DeployProcessorImpl implements DeployProcessor
{

static Class deployProcessorImplClass;
/**
 * The class object is cached in a static field the first time it is needed and then handed to the
 * trace.
 */
private static final Trace trace = Trace.getTrace(deployProcessorImplClass == null ? (deployProcessorImplClass = classForName("com.sap.sdm.apiimpl.local.DeployProcessorImpl")) : deployProcessorImplClass);
private static final Logger log = Logger.getLogger();

private static DeployProcessorImpl myInstance = null;
private DeployItemImpl deployItemArr[] = null;
/**
 * The defaults are UPDATE_ALL_VERSIONS and ON_ERROR_STOP, built through the mappers so that they
 * match the session strategies.
 */
private ComponentVersionHandlingRule vhRule = ComponentVersionRuleMapper.mapToRule(ComponentVersionHandlingStrategy.UPDATE_ALL_VERSIONS);
private ErrorHandlingRule ehRule = ErrorRuleMapper.mapToRule(ErrorHandlingStrategy.ON_ERROR_STOP);

private DeployProcessorImpl()
{
  ;
} // DeployProcessorImpl() default constructor

/**
* provide instance of singleton DeployProcessorImpl class.
*
* @return instance of singleton DeployProcessorImpl class
*/
public static DeployProcessor getInstance()
{
  // The singleton is not synchronized, and its rules are shared by every client that uses it.
  if ( null == myInstance ) myInstance = new DeployProcessorImpl();
  return myInstance;
} // getInstance()

/**
* performs deployment of all archives specified via the DeployItem[] array
* by means of the sequential deployer, applying the current component version
* handling rule and error handling rule. Afterwards the deployment ids and
* results are transferred back to the given DeployItems.
*/
public void deploy( DeployItem deployItemArr[] )
{
  trace.entering("deploy(DeployItem[])");
  try
  {
    Factory controllersFactory = Factory.getInstance();
    Deployer deployer = controllersFactory.createDeployer();
    com.sap.sdm.app.sequential.deployment.DeployItem[] flowItems = DeployItemMapper.toSequential(deployItemArr);
    // The rules are copied into the shared session configuration right before each deploy, so a
    // later setter call only affects the next deploy.
    SessionStateManager.getInstance().getSessionConfiguration()
      .setComponentVersionHandlingStrategy(ComponentVersionRuleMapper.mapToStrategy(vhRule));
    SessionStateManager.getInstance().getSessionConfiguration()
      .setErrorHandlingStrategy(ErrorRuleMapper.mapToStrategy(ehRule));
    deployer.deploy(flowItems);
    // Results are copied back only if deploy returns normally; after an exception the items keep
    // their earlier results.
    DeployItemMapper.transferDateFromSequential(deployItemArr, flowItems);
  }
  finally
  {
    // exiting runs on both the normal and the exceptional path, so each entering is paired with an
    // exit.
    trace.exiting();
  }
} // deploy( DeployItem deployItemArr[] )

/**
* getter method for latest applied component version handling rule. By default
* the latest applied component version handling rule is assumed to be 
* UPDATE_ALL_VERSIONS.
*/
public ComponentVersionHandlingRule getComponentVersionHandlingRule()
{
  return vhRule;
} // getComponentVersionHandlingRule()

/**
* setter method for latest applied component version handling rule.
* The possible rules and the corresponding preconditions are elaborated in the interface
* ComponentVersionHandlingRule description.
*/
public void setComponentVersionHandlingRule(ComponentVersionHandlingRule rule)
{
  // A null rule is accepted here but makes the next deploy throw a NullPointerException in
  // mapToStrategy.
  vhRule = rule;
} // setComponentVersionHandlingRule()

/**
* getter method for latest applied error handling rule. By default
* the latest applied error handling rule is assumed to be 
* ON_ERROR_STOP, which means
* that deployment is stopped as soon as an error is encountered.
* The possible rules and the corresponding preconditions are elaborated in the interface
* ErrorHandlingRule's description.
*/
public ErrorHandlingRule getErrorHandlingRule()
{
  return ehRule;
} // getErrorHandlingRule()

/**
* setter method for latest applied error handling rule. By default
* the latest applied error handling rule has the value ON_ERROR_STOP.
*                                                                                               <br>
* @param  rule ErrorHandlingRule to be applied
*/
public void setErrorHandlingRule(ErrorHandlingRule rule)
{
  ehRule = rule;
} // setErrorHandlingRule()

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // A missing class is reported as an Error, so class loading fails at once instead of
            // leaving the trace without a class.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
} // class DeployProcessorImpl
