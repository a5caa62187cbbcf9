package com.sap.sdm.app.sequential.undeployment.impl;

import com.sap.sdm.app.proc.undeployment.Factory;
import com.sap.sdm.app.proc.undeployment.UndeploymentProcess;
import com.sap.sdm.app.sequential.undeployment.UndeployItem;
import com.sap.sdm.app.sequential.undeployment.Undeployer;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.version.Version;

import java.util.HashMap;
import java.util.Map;

final class UndeployerImpl implements Undeployer {
  private static final Logger log = Logger.getLogger();

  /**
   * Keyed by SdaDeployment, so adding the same deployment twice replaces its earlier item; that
   * earlier item then never receives a result.
   */
  final private Map deploymentsItemsMap = new HashMap ();


  /*
   * Processes the undeployment of the <code>SdaDeployment</code>s
   * which have been queued by method {@link #addItem(String, String, String, Version)}.
   * The items are undeployed in the right order.
   *
   * @throws IllegalStateException
   */
  public void undeploy() {

    // A fresh process per call; it uses the process factory, not the sequential Factory.
    UndeploymentProcess process = Factory.getInstance().createProcess();
    Processor processor = new Processor (deploymentsItemsMap);
    // Each accept moves the process forward or sets stop; the loop ends on either, so a stopped
    // selection leaves items NOT_EXECUTED or ERROR.
    while (! process.isFinished() && ! processor.stop())
      process.getCurrentState().accept (processor);
  }

  /*
   * Adds a <code>SdaDeployment</code> (or <code>DevelopmentComponentLine</code>)
   * to list of {@link UndeployItem}s. The containing deployment can be undeployed
   * in method undeploy().
   *
   * @param componentName        Name of component to be undeployed.
   * @param componentVendor      Vendor of component to be undeployed.
   * @param componentLocation    Location of component to be undeployed.
   * @param componentVersion     Version of component to be undeployed. May be <code>null</code>.
   *                             If <code>componentVersion == null</code> then
   *                             a <code>DevelopmentComponentLine</code>
   *                             object is internally created.
   * @return UndeployItem
   * @throws NoSuchDeploymentException - SDA not deployed
   * @throws NullPointerException - name or vendor is null, or location is null while version is not
   */
  public UndeployItem addItem(
    String componentName, String componentVendor,
    String componentLocation, Version componentVersion)
    throws NoSuchDeploymentException
  {
    // Location may be null only when version is null, since an exact component lookup needs it.
    if (componentName == null || componentVendor == null ||
        (componentVersion != null && componentLocation==null))
    {
      String errText = "UndeployerImpl.addItem(): null parameter detected";
      log.fatal (errText);
      throw new NullPointerException (errText);
    }

    SdaDeployment depl =
      DeploymentFinder.findDeployment (
        componentName, componentVendor, componentLocation, componentVersion);

    if (depl == null) {
      String errText = new StringBuffer (
                                  "No deployed SDA with the specified component attributes")
                                  .append(" '").append(componentName).append("'")
                                  .append(", '").append(componentVendor).append("'")
                                  .append(componentLocation==null && componentVersion == null ?
                                    "" :
                                    new StringBuffer().append(", '").append(componentLocation).append("'")
                                      .append(", '").append(componentVersion).append("'")
                                      .toString())
                                  .append(" found.").toString();
      log.error(errText);
      throw new NoSuchDeploymentException (errText);
    }
    else {
      UndeployItemImpl item = new UndeployItemImpl (depl.getDeploymentId());
      // The item is created before undeploy() and filled in by Processor during it.
      deploymentsItemsMap.put (depl, item);
      return item;
    }
  }
}
