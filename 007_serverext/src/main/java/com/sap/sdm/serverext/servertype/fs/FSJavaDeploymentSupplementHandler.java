/*
 * Rebuilds a deployment supplement from its XML element by matching the root element name: the
 * full FSJavaDeploymentSupplement, or the dummy marker stored when delta files could not be
 * deployed. Any other name, and any DiagException from parsing (such as a supplement with no file
 * sets), surfaces as DeploymentSupplementException.
 */
package com.sap.sdm.serverext.servertype.fs;

import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementException;
import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementHandler;
import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;
import com.sap.sdm.diag.DiagException;
import com.sap.sdm.xml.XMLElementIF;

final class FSJavaDeploymentSupplementHandler implements DeploymentSupplementHandler {

  public DeploymentSupplementIF loadDeploymentSupplement(XMLElementIF xmlDescr)
    throws DeploymentSupplementException {

    try {
      if (FSJavaDeploymentSupplement.XMLFSJAVADEPLSUPPLEMENT.equals(xmlDescr.getName())) {
        return new FSJavaDeploymentSupplement(xmlDescr);
      } else if (FSJavaDeploymentSupplementDummy.XML_FSJAVA_DS_DUMMY.equals(xmlDescr.getName())) {
        return new FSJavaDeploymentSupplementDummy(xmlDescr);
      } else {
        throw new DeploymentSupplementException("Cannot reconstruct deployment supplement from " +
          "XML element " + xmlDescr.getName());
      }
    }
    catch (DiagException e) {
      // Only the message is carried over; the DiagException itself is not chained as a cause.
      throw new DeploymentSupplementException(e.getMessage());
    }
  }
}
