/*
 * Typesafe set of the four undeployment outcomes; the private constructor allows no other
 * instances, so a result's type can be compared by identity.
 */
package com.sap.sdm.app.sequential.undeployment;

/**
 * Constants for the different result types.
 */
public final class ResultTypes {

  private String typeName;

  private ResultTypes (String typeName) {
    this.typeName = typeName;
  }

  final public static ResultTypes ERROR = new ResultTypes ("error");
  final public static ResultTypes NOT_EXECUTED = new ResultTypes ("not executed");
  final public static ResultTypes SUCCESS = new ResultTypes ("success");
  final public static ResultTypes WARNING = new ResultTypes ("warning");
}
