package com.sap.sdm.apiint.serverext.servertype;

/**
 * ActionTypeHandler is the root of a set of interfaces with the help
 * of which different action types are supported by the Server Type
 * extension developer.
 * Currently the following action types are possible:
 * - deployment
 * - undeployment
 * - configuration: to get the installation specific target system parameters. 
 * - deployment supplement
 */
public interface ActionTypeHandler {
}
