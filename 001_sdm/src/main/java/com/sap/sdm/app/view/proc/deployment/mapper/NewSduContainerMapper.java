/*
 * Converts each registered top-level SDU of the process container with SduMapper and wraps the
 * results in a view container created by VFlowFactory.
 */
package com.sap.sdm.app.view.proc.deployment.mapper;

import com.sap.sdm.app.proc.deployment.NewSduContainer;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.mappers.SduMapper;
import com.sap.sdm.app.view.proc.deployment.VFlowFactory;
import com.sap.sdm.app.view.proc.deployment.VNewSduContainer;
import com.sap.sdm.repo.Sdu;

import java.util.Vector;

public final class NewSduContainerMapper {

  public NewSduContainerMapper() { }

  public static VNewSduContainer map(NewSduContainer newSduContainer) {
    Sdu[] newSduArr = newSduContainer.getRegisteredTopLevelSdus();

    Vector vSduList = new Vector();
    // A null array from the container is treated like an empty one, which gives a view container
    // with a zero-length array.
    if (newSduArr != null) {
      for (int i = 0; i < newSduArr.length; i++) {
        vSduList.add(SduMapper.map(newSduArr[i]));
      }
    }

    VSdu[] regSduArr = new VSdu[vSduList.size()];
    vSduList.toArray(regSduArr);

    VNewSduContainer vNewSduContainer = VFlowFactory.getInstance().createNewSduContainer(regSduArr);
    return vNewSduContainer;
  }

}
