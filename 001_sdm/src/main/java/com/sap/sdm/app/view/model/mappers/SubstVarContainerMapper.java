/*
 * Wraps the substitution variables for the view. ParamContainerMapper.mapDyn first converts the
 * dynamic parameter container, which is then placed in a view container.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSubstVarContainer;
import com.sap.sdm.repo.DynSizeParamContainer;

public final class SubstVarContainerMapper
{
  public static VSubstVarContainer map(final DynSizeParamContainer repoSubstVarCont)
  {
    return VRepositoryFactory.getInstance().createSubstVarContainer(
      ParamContainerMapper.mapDyn(repoSubstVarCont));
  }
}
