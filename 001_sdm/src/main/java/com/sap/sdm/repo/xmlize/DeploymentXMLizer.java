/*
 * Routes Deployment conversion by concrete type, either SdaDeployment or ScaDeployment. Writing
 * uses the inner visitor DeploymentToXMLizer, created new for each call, whose visit overloads
 * store the element built by the matching XMLizer. Reading asks the SDA XMLizer and then the SCA
 * XMLizer whether they accept the element as root, and delegates to the first that does.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.DeploymentVisitor;
import com.sap.sdm.repo.RepositoryVersion;
import com.sap.sdm.repo.ScaDeployment;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLReconstructionException;

final class DeploymentXMLizer {
  private static final DeploymentXMLizer instance = new DeploymentXMLizer();

  private DeploymentXMLizer() { }

  static DeploymentXMLizer getInstance() {
    return instance;
  }

  XMLElementIF toXML(Deployment depl) {
    DeploymentToXMLizer xmlizer = new DeploymentToXMLizer(depl);
    return xmlizer.toXML();
  }
  
  Deployment fromXML(XMLElementIF xmlDeployment, TargetSystemContainer tsc, SduContainer sduContainer, RepositoryVersion expectedRepoVersion) throws XMLReconstructionException {
    if(SdaDeploymentXMLizer.getInstance().acceptsAsRootElem(xmlDeployment)) {
      // Only the SDA reader receives the target system container and the expected repository
      // version, and its parameter order puts tsc first. The SCA reader takes only the element and
      // the SDU container.
      return SdaDeploymentXMLizer.getInstance().fromXML(tsc, sduContainer, xmlDeployment, expectedRepoVersion);
      
    } else if (ScaDeploymentXMLizer.getInstance().acceptsAsRootElem(xmlDeployment)) {
      return ScaDeploymentXMLizer.getInstance().fromXML(xmlDeployment, sduContainer);
    }
    
    // Reached when neither reader accepts the element. The message names both expected elements
    // and then either notes a null element or gives the received name.
    String errorText = "Expected one of the following XML elements: " +
      SdaDeploymentXMLizer.getInstance().getXMLName() + ", " + ScaDeploymentXMLizer.getInstance().getXMLName() +
    "; ";
    if (xmlDeployment == null) {
      errorText += "received null element";
    } else {
      errorText += "received XML element " + xmlDeployment.getName();
    }
    
    throw new XMLReconstructionException(errorText);
  }

  /**
   * An inner, non-static class, so each instance keeps a reference to the enclosing singleton.
   * result stays null until accept triggers one of the visit overloads.
   */
  class DeploymentToXMLizer implements DeploymentVisitor {
    private final Deployment depl;
    private XMLElementIF result = null;
    
    DeploymentToXMLizer(Deployment depl) { 
      this.depl = depl;
    }

    XMLElementIF toXML() {
      depl.accept(this);
      return result;
    }
    public void visit(SdaDeployment depl) {
      result = SdaDeploymentXMLizer.getInstance().toXML(depl);
    }
    public void visit(ScaDeployment depl) {
      result = ScaDeploymentXMLizer.getInstance().toXML(depl);
    }
  }
}
