/*
 * Converts one SDA deployment record to XML and back. Reading takes the sub-elements in a fixed
 * order: the deployment ID, the development component, the target system ID, a pre-V12 IsTopLevel
 * marker, and the dependency resolutions. It then builds the deployment through the repository
 * factory. The SDA and the target system are looked up in the containers passed in, not created,
 * so both containers must already be filled before deployments are read. An optional trailing
 * supplement is loaded through the handler of the target system's server extension.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.apiint.serverext.servertype.TargetSystemIF;
import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementException;
import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementHandler;
import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;
import com.sap.sdm.repo.DependencyResolution;
import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.RepositoryVersion;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.HashSet;
import java.util.Set;

/**
 * Reconstructs the objects contained in a SdaDeployment from XML.
 * 
 */
final class SdaDeploymentXMLizer extends AbstractXMLizer {

  /**
   * Used only to report a stored supplement whose target system no longer supports that action
   * type.
   */
  private static final Logger log = Logger.getLogger();
  
  private final static SdaDeploymentXMLizer instance = new SdaDeploymentXMLizer();

  private static final String XMLNAME = "SdaDeployment";

  private static final String XMLNAMEDEPLOYID = "DeploymentID";
  private static final String XMLNAMEDEPLOYEDSDA = "DeployedSDA";
  private static final String XMLNAMETARGETSYSTEMID = "TargetSystemID";
  private static final String XMLNAMEISTOPLEVEL = "IsTopLevel";
  private static final String XMLNAMEDEPRESOLUTIONS = "DependencyResolutions";
  
  private static final String XMLNAMEACTIVEPATH = "ActivePath";
  
  private static final String XMLNAMEDEPLSUPPLEMENT = "DeploymentSupplement";

  private SdaDeploymentXMLizer() {
    super(XMLNAME);
  }

  static SdaDeploymentXMLizer getInstance() {
    return instance;
  }

  /**
   * Throws XMLReconstructionException when an element name does not match, or when the referenced
   * SDA or target system is not found in its container.
   */
  SdaDeployment fromXML(
    TargetSystemContainer targetSystemContainer,
    SduContainer sduContainer,
    XMLElementIF xmlSdaDeployment,
    RepositoryVersion expectedRepoVersion)
    throws XMLReconstructionException {

    super.checkForCorrectRootElem(xmlSdaDeployment);

    XMLElementIteratorIF subEl = xmlSdaDeployment.getXMLSubElements();
    RepositoryFactory repoFact = Factory.getInstance().getRepositoryFactory();

    String deplID = super.getContentFromElem(XMLNAMEDEPLOYID, subEl.getNextXMLElement());
    Sda sda = sdaFromXML(subEl.getNextXMLElement(), sduContainer);
    TargetSystem ts = targetSystemFromXML(subEl.getNextXMLElement(), targetSystemContainer);
    // Pre-V12 XML carries an IsTopLevel element here, which is only name-checked and then
    // discarded so that the next read lands on DependencyResolutions.
    if (expectedRepoVersion.isLower(RepositoryVersion.V12)) {
      super.checkForCorrectElem(
            XMLNAMEISTOPLEVEL,
            subEl.getNextXMLElement());
    }
    DependencyResolution[] depResols = depResolsFromXML(subEl.getNextXMLElement());

    SdaDeployment result = repoFact.createSdaDeployment(
      deplID,
      sda,
      ts,
      depResols);

    // A deployment written without a supplement ends after DependencyResolutions, so it is
    // returned with no supplement set.
    if (!subEl.hasNextXMLElement())
      return result;
    
    // Repositories older than V13 may contain an "ActivePath" element here,
    // which is skipped; the remaining element is the deployment supplement.
    
    subEl.getNextXMLElement();
    // From V13 on no skip is tried, so the element after DependencyResolutions must be
    // DeploymentSupplement or deplSupplementFromXML rejects it; before V13, an ActivePath that is
    // the last element means there is no supplement.
    if (expectedRepoVersion.isLower(RepositoryVersion.V13) && subEl.getCurrentXMLElement().getName().equals(XMLNAMEACTIVEPATH)) {
      if (!subEl.hasNextXMLElement())
        return result;
      subEl.getNextXMLElement();
    }
      
    // The loaded supplement may be null, when its element is empty or the target system dropped
    // supplement support, and that null is stored as it is.
    result.setDeploymentSupplement(
      deplSupplementFromXML(subEl.getCurrentXMLElement(), result.getTargetSystem()));
    
    return result;

  }

  /**
   * Writes the current layout only: ID, development component, target system ID, dependency
   * resolutions, and an optional supplement. No IsTopLevel or ActivePath is written, so the output
   * matches the newest reading path.
   */
  XMLElementIF toXML(SdaDeployment depl) {
    XMLElementIF result = super.createRootElem();

    result.add(
      super.createElemWithNameAndContent(XMLNAMEDEPLOYID, depl.getDeploymentId()));

    // Only the SDA's development component is stored; reading finds the SDA again by this
    // component, so that SDA must be in the SDU container at read time.
    result.add(
      DevelopmentComponentXMLizer.getInstance().toXML(
        depl.getSda().getDevelopmentComponent()));

    result.add(
      super.createElemWithNameAndContent(
        XMLNAMETARGETSYSTEMID,
        depl.getTargetSystem().getTargetSystemID()));

    result.add(depResolsToXML(depl));

    // The supplement element is left out when the deployment has none, and the reader detects this
    // through hasNextXMLElement.
    result.addWhenNotNull(deplSupplementToXML(depl));
    
    return result;
  }

  /**
   * Fails when the container has no Sdu for the component, or when the one it holds is not an Sda,
   * because a null result also fails the instanceof test.
   */
  private Sda sdaFromXML(XMLElementIF xmlDevComp, SduContainer sduContainer)
    throws XMLReconstructionException {
    DevelopmentComponent dc =
      DevelopmentComponentXMLizer.getInstance().fromXML(xmlDevComp);
    Sdu sdu = sduContainer.getSdu(dc);
    if (!(sdu instanceof Sda))
      throw new XMLReconstructionException("No SDA known with development component " + dc);
    return (Sda) sdu;
  }

  private TargetSystem targetSystemFromXML(XMLElementIF xmlTargetSystemID, TargetSystemContainer tsc)
    throws XMLReconstructionException {

    String targetSystemID =
      super.getContentFromElem(XMLNAMETARGETSYSTEMID, xmlTargetSystemID);
    TargetSystem targetSystem = tsc.getTargetSystem(targetSystemID);
    if (targetSystem == null) 
      throw new XMLReconstructionException("No target system known with ID " + targetSystemID);

    return targetSystem;

  }

  /**
   * Collects into a HashSet, so resolutions equal under equals collapse into one and the array
   * order follows set iteration, not XML order; an empty element yields an empty array.
   */
  private DependencyResolution[] depResolsFromXML(XMLElementIF xmlDepResolutions)
    throws XMLReconstructionException {

    super.checkForCorrectElem(XMLNAMEDEPRESOLUTIONS, xmlDepResolutions);

    XMLElementIteratorIF subEl = xmlDepResolutions.getXMLSubElements();

    Set resultSet = new HashSet();

    while (subEl.hasNextXMLElement()) {
      resultSet.add(
        DependencyResolutionXMLizer.getInstance().fromXML(subEl.getNextXMLElement()));
    }

    return (DependencyResolution[]) resultSet.toArray(
      new DependencyResolution[resultSet.size()]);

  }

  private XMLElementIF depResolsToXML(SdaDeployment depl) {
    XMLElementIF result = super.createElemWithName(XMLNAMEDEPRESOLUTIONS);

    DependencyResolution[] resolutions = depl.getDependencyResolutionArr();
    for (int i = 0; i < resolutions.length; i++) 
      result.add(DependencyResolutionXMLizer.getInstance().toXML(resolutions[i]));

    return result;
  }

  /**
   * An empty DeploymentSupplement element yields null, and only its first child is passed to the
   * handler. A missing server extension is an error, but an unsupported action type is only logged
   * and returns null, so the deployment still loads.
   */
  private DeploymentSupplementIF deplSupplementFromXML(
      XMLElementIF xmlDeplSupplement,
      TargetSystem targetSystem)
      throws XMLReconstructionException {
      
      super.checkForCorrectElem(XMLNAMEDEPLSUPPLEMENT, xmlDeplSupplement);

      XMLElementIteratorIF subElIt = xmlDeplSupplement.getXMLSubElements();
      if (!subElIt.hasNextXMLElement())
        return null;
      XMLElementIF xmlServerDeplSupplement = subElIt.getNextXMLElement();
      
      TargetSystemIF serverExtTS = targetSystem.getServerExtensionTargetSystem();
      if (serverExtTS == null)
        throw new XMLReconstructionException("Target system " + targetSystem.getTargetSystemID()+ " does not return a server specific extension");
      
      if (!serverExtTS.isActionTypeSupported(DeploymentSupplementHandler.ACTION_TYPE)) {
        log.info(
            "Found XML representation of deployment supplement but target "
                + "system " + targetSystem.getTargetSystemID() + " doesn't support "
                + "it anymore");
        return null;
      }

      DeploymentSupplementHandler handler = 
          (DeploymentSupplementHandler) serverExtTS.getActionTypeHandler(DeploymentSupplementHandler.ACTION_TYPE);
      
      try {
        // A handler failure is rethrown with its message only; the original exception is not
        // attached as cause.
        return handler.loadDeploymentSupplement(xmlServerDeplSupplement);
      } catch (DeploymentSupplementException e) {
        throw new XMLReconstructionException(e.getMessage());
      }
  }

  /**
   * Returns null when the deployment has no supplement, which lets toXML leave the element out.
   */
  private XMLElementIF deplSupplementToXML(SdaDeployment deplSupplement) {
    if (deplSupplement.getDeploymentSupplement() == null)
      return null;
    XMLElementIF result = super.createElemWithName(XMLNAMEDEPLSUPPLEMENT);
    result.add(deplSupplement.getDeploymentSupplement().supplementToXML());
    return result;
  }
  
}
