/*
 * Keeps the registered top-level SDUs given at construction in a Vector, with a null array giving
 * an empty one, and returns them as a fresh array on each request.
 */
package com.sap.sdm.app.view.proc.deployment.impl;

import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.proc.deployment.VNewSduContainer;
import com.sap.sdm.util.log.Logger;

import java.util.Vector;

public class VNewSduContainerImpl implements VNewSduContainer {
  private static final Logger log = Logger.getLogger();

  Vector regSduVector;

  public VNewSduContainerImpl(VSdu[] regSdus) {
    regSduVector = new Vector();
    if (regSdus != null) {
      for (int i = 0; i < regSdus.length; i++) {
        regSduVector.add(regSdus[i]);
      }
    }
  }

  public VSdu[] getRegisteredTopLevelSdus() {
    return  (VSdu[]) regSduVector.toArray(new VSdu[regSduVector.size()]);
  }

}
