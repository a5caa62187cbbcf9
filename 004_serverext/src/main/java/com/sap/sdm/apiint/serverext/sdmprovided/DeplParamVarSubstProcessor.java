/*
 * Maps one expression to its substituted text, or fails with DeplParamVarSubstException.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface DeplParamVarSubstProcessor {
	String findSubstitution( String expression ) throws DeplParamVarSubstException;
}
