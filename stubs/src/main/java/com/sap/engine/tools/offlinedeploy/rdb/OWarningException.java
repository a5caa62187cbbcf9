/*
 * Stand-in for the application engine's offline deploy tool: a request was done, with warnings.
 */
package com.sap.engine.tools.offlinedeploy.rdb;

public class OWarningException extends Exception {
}
