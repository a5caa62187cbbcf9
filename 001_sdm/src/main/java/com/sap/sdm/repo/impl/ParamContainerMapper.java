/*
 * Converts a public-API parameter container into an internal fixed-size one: ParamMapper maps each
 * public param in order, then the repository factory registered with Factory builds the container
 * with the same description.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.Param;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamContainer;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.FixedSizeParamContainer;

/**
 * Provides mapping from publicly declared parameter containers to SDM's internal parameter containers
 *
 */
final class ParamContainerMapper {

	static FixedSizeParamContainer map(ParamContainer sCont) {

		Param[] sParams = sCont.getParams();
		com.sap.sdm.repo.Param[] repoParams =
			new com.sap.sdm.repo.Param[sParams.length];

		// Index i keeps the source order, so the result lists params as the source does.
		for (int i = 0; i < repoParams.length; i++) {
			repoParams[i] = ParamMapper.map(sParams[i]);
		}
		return Factory
			.getInstance()
			.getRepositoryFactory()
			.createFixedSizeParamContainer(sCont.getDescription(), repoParams);
	}

	private ParamContainerMapper() {
	}

}
