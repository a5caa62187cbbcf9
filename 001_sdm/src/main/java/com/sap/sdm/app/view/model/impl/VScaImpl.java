/*
 * Models a software component archive as a pair of a software component and the path it was
 * originally loaded from. Identity is defined by the software component alone: equals compares
 * components, and hashCode uses the same component. accept is the visitor entry point for this SDU
 * type.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VComponent;
import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSduVisitor;
import com.sap.sdm.app.view.model.VSoftwareComponent;
import com.sap.sdm.is.cs.remoteproxy.server.CacheableNoArgMethods;

final class VScaImpl
implements VSca, CacheableNoArgMethods {

  private final VSoftwareComponent softC;
  private final String orgPath;


  VScaImpl(final VSoftwareComponent sc, final String orgPath) {
    this.orgPath = orgPath;
    this.softC = sc;
  }


  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VSca#getOriginalPath()
   */
  public String getOriginalPath() {
    return orgPath;
  }


  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VSca#getComponent()
   */
  public VComponent getComponent() {
    return this.getSoftwareComponent();
  }


  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VSca#getSoftwareComponent()
   */
  public VSoftwareComponent getSoftwareComponent() {
    return softC;
  }


  /**
   * The original path is ignored, so two archives of the same component loaded from different
   * paths are equal. Any VSca implementation can match, and null is never equal because it fails
   * the instanceof test.
   */
  public boolean equals(final Object object) {
    if (object instanceof VSca) {
      final VSca _sca = (VSca) object;
      return softC.equals(_sca.getSoftwareComponent());
    } else {
      return false;
    }
  }


  public int hashCode() {
    // Hashes the same component that equals compares, because getComponent returns softC. This
    // keeps equal objects with equal hash codes.
    return getComponent().hashCode();
  }


  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VSdu#accept(com.sap.sdm.app.view.model.VSduVisitor)
   */
  public void accept(final VSduVisitor visitor) {

    // Double dispatch: passing this with its static type picks the visitor's overload for software
    // component archives.
    visitor.visit(this);

  } // end of accept()


} // end of class VScaImpl
