/*
 * Stand-in for the application engine's deploy API: a setting does not fit the application.
 */
package com.sap.engine.deploy.manager;

public class IncorrectJ2EEException extends Exception {
}
