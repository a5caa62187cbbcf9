package com.sap.sdm.apiimpl.local;

import com.sap.sdm.repo.FixedSizeParamContainer;
import com.sap.sdm.repo.Param;

final class ParamContainerMapper {

  /**
   * Maps the repository implentation of type {@link FixedSizeParamContainer} to the API implementation
   * {@link FixedSizeParamContainerImpl}
   * @param repoCont repository container to map
   * @return API container holding the mapped params
   */
  static FixedSizeParamContainerImpl mapRepoFSContToAPI(final FixedSizeParamContainer repoCont) {
    // A null container is not checked and fails here with a NullPointerException.
    Param[] repoParams = repoCont.getParams();
    com.sap.sdm.api.local.Param[] apiParams = new com.sap.sdm.api.local.Param[repoParams.length];

    for (int i = 0; i < repoParams.length; i++) {
      apiParams[i] = ParamMapper.mapRepoToAPI(repoParams[i]);
    }

    // The result keeps the repository order and the same number of params, one mapped param at
    // each index.
    return new FixedSizeParamContainerImpl(apiParams);
  }

}
