package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.ParamType;
import com.sap.sdm.util.log.Logger;

/**
 * Provides mapping of param types declared publicly to those of SDM
 *
 */
final class ParamTypeMapper {

	private final static Logger log = Logger.getLogger();

	/**
	 * Converts publicly declared param type to repository intern type
	 * @param sType the public type
	 * @return the repository intern equivalent
	 */
	static ParamType map(
		com.sap.sdm.apiint.serverext.sdmprovided.ParamType sType) {

		// Calling equals on the constants makes a null sType fall through to the unknown-type
		// error and not throw NullPointerException.
		if (com.sap.sdm.apiint.serverext.sdmprovided
			.ParamType
			.BOOL
			.equals(sType))
			return ParamType.BOOL;
		if (com.sap.sdm.apiint.serverext.sdmprovided
			.ParamType
			.BYTE
			.equals(sType))
			return ParamType.BYTE;
		if (com.sap.sdm.apiint.serverext.sdmprovided
			.ParamType
			.DOUBLE
			.equals(sType))
			return ParamType.DOUBLE;
		if (com.sap.sdm.apiint.serverext.sdmprovided
			.ParamType
			.FLOAT
			.equals(sType))
			return ParamType.FLOAT;
		if (com.sap.sdm.apiint.serverext.sdmprovided
			.ParamType
			.INT
			.equals(sType))
			return ParamType.INT;
		if (com.sap.sdm.apiint.serverext.sdmprovided
			.ParamType
			.LONG
			.equals(sType))
			return ParamType.LONG;
		if (com.sap.sdm.apiint.serverext.sdmprovided
			.ParamType
			.SHORT
			.equals(sType))
			return ParamType.SHORT;
		if (com.sap.sdm.apiint.serverext.sdmprovided
			.ParamType
			.STRING
			.equals(sType))
			return ParamType.STRING;

		// Any public type without an internal counterpart ends here.
		String errText = "ParamTypeMapper.map(): Unknown type " + sType;
		log.fatal(errText);
		throw new IllegalArgumentException(errText);
	}

	private ParamTypeMapper() {
	}

}
