/*
 * Resolves component attributes to the one deployed SDA deployment they name. findMatchingSdas
 * looks up SDAs in the repository's SDU container: one exact component when a version is given,
 * otherwise every SDA of the component line. findSdaDeployments then gathers their deployments
 * from the deployment container, and findDeployment returns null for none and rejects more than
 * one. All repository access goes through the RepositoryManager and repo Factory singletons.
 */
package com.sap.sdm.app.sequential.undeployment.impl;

import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.DevelopmentComponentLine;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.version.Version;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class DeploymentFinder {

  private static final Logger log = Logger.getLogger();

  //returns null if not found
  static SdaDeployment findDeployment(
                                String name, String vendor,
                                String location, Version version)
  {
    // With a version there is at most one SDA; without one, every SDA of the line whose location
    // matches, or all of them when location is null.
    Sda [] sdas = findMatchingSdas (name, vendor, location, version);
    SdaDeployment [] sdaDeployments = findSdaDeployments (sdas);
    // Null means nothing is deployed; UndeployerImpl.addItem turns this into a
    // NoSuchDeploymentException.
    if (sdaDeployments.length == 0)
      return null;
    // Example: no version and a null location for a line deployed at two locations gives two
    // deployments, so the fatal log and IllegalStateException list both ids, quoted and
    // unseparated.
    if (sdaDeployments.length > 1) {
      StringBuffer errText = new StringBuffer ("More than one matching SDA deployment found: ");
      for (int i=0; i<sdaDeployments.length; i++) {
        errText.append("'");
        errText.append(sdaDeployments[i].getDeploymentId());
        errText.append("'");
      }
      log.fatal(errText.toString());
      throw new IllegalStateException (errText.toString());
    }
    return sdaDeployments[0];
  }

  private static SdaDeployment [] findSdaDeployments (Sda [] sdas) {
    DeplContainer deplContainer = RepositoryManager.getInstance().getRepository().getDeploymentContainer();

    // A set merges deployments that several SDAs report more than once, based on the equals and
    // hashCode of Deployment.
    Set deploymentSet = new HashSet ();
    for (int i=0; i<sdas.length; i++) {
      Deployment [] depls = deplContainer.getDeployments (sdas[i].getComponent());
      for (int j=0; j<depls.length; j++)
        deploymentSet.add (depls[j]);
    }

    // Every collected deployment must be an SdaDeployment, or toArray into this array throws
    // ArrayStoreException.
    SdaDeployment [] sdaDeployments =
      (SdaDeployment[]) deploymentSet.toArray(new SdaDeployment [deploymentSet.size()]);
    return sdaDeployments;
  }

  private static Sda[] findMatchingSdas (
                        String componentName, String componentVendor,
                        String componentLocation, Version componentVersion)
  {
    if (componentVersion != null) {
      DevelopmentComponent dc =
        Factory.getInstance().getRepositoryFactory().
          createDevelopmentComponent (componentName, componentVendor, componentLocation, componentVersion);
      // Assumes the SDU stored for this component is an Sda; any other type fails the cast.
      Sda foundSda = (Sda) (RepositoryManager.getInstance().getRepository().getSduContainer().getSdu (dc));
      if (foundSda == null)
        return new Sda[0];
      return new Sda[] { foundSda };
    }
    else {
      DevelopmentComponentLine dcl =
        Factory.getInstance().getRepositoryFactory().
          createDCLine (componentName, componentVendor);
      Sdu[] potentialSdus = RepositoryManager.getInstance().getRepository().getSduContainer().getSdus (dcl);
      List sdaList = new ArrayList ();
      for (int i=0; i<potentialSdus.length; i++) {
        // When location is null, equals is false and the second test admits every SDU of the line.
        if (potentialSdus[i].getComponent().getLocation().equals(componentLocation) ||
          componentLocation == null)
        {
          sdaList.add (potentialSdus[i]);
        }
      }
      return (Sda[])(sdaList.toArray (new Sda[sdaList.size()]));
    }
  }

}
