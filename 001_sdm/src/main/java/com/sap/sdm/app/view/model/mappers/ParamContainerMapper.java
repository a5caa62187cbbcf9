/*
 * Converts repository parameter containers to view containers, turning every parameter into a view
 * parameter with a modifiable value through ParamMapper.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VDynSizeParamContainer;
import com.sap.sdm.app.view.model.VFixedSizeParamContainer;
import com.sap.sdm.app.view.model.VParam;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.repo.DynSizeParamContainer;
import com.sap.sdm.repo.FixedSizeParamContainer;
import com.sap.sdm.repo.Param;

public final class ParamContainerMapper
{
  public static VFixedSizeParamContainer map(final FixedSizeParamContainer cont)
  {
    final Param[] repoParams = cont.getParams();
    // The view array has the same length as the repository array, so an empty container gives an
    // empty array before the factory builds the container.
    final VParam[] vParams = new VParam[repoParams.length];

    for (int i = 0; i < vParams.length; i++)
    {
      vParams[i] = ParamMapper.mapToModifiableParam(repoParams[i]);
    }

    return VRepositoryFactory.getInstance().createFixedSizeParamContainer(
      cont.getDescription(), vParams);
  }
  
  public static VDynSizeParamContainer mapDyn(final DynSizeParamContainer repoCont)
  {
    final Param[] repoParams = repoCont.getParams();
    
    // The dynamic container starts empty and grows through addParam, with one call per repository
    // parameter, keeping their order.
    final VDynSizeParamContainer result = 
      VRepositoryFactory.getInstance().createDynSizeParamContainer(repoCont.getDescription(), new VParam[0]);

    for (int i = 0; i < repoParams.length; i++)
    {
      result.addParam(ParamMapper.mapToModifiableParam(repoParams[i]));
    }
    
    return result;
  }
}
