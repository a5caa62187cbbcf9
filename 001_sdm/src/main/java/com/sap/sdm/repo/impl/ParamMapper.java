package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.Param;

/**
 * Provides mapping from publicly declared Params to SDM internal Params
 *
 */
final class ParamMapper {

	/**
	 * @param sParam parameter to be mapped
	 * @return the SDM internal parameter
	 */
	static Param map(com.sap.sdm.apiint.serverext.sdmprovided.Param sParam) {

		// Hidden, name, display name and type are copied as they are. The type is converted first,
		// so an unknown type throws before any param is created.
		Param result = Factory
			.getInstance()
			.getRepositoryFactory()
			.createParam(
				ParamTypeMapper.map(sParam.getType()),
				sParam.getName(),
				sParam.getDisplayName(),
				sParam.isHidden());
		// setValue throws IllegalArgumentException if the public value's boxed class doesn't match
		// the mapped type. A null value leaves the param unset.
		result.setValue(sParam.getValueAsObject());
		return result;

	}

	private ParamMapper() {
	}

}
