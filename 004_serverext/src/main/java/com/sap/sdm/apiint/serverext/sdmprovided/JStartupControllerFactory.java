/*
 * Creates JStartupController instances; Factory.getJStartupCheckerFactory returns one.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface JStartupControllerFactory {

	public abstract JStartupController createJStartupController();

}
