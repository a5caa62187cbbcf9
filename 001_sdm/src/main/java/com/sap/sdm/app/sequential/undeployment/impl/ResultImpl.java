/*
 * Immutable pair of outcome type and text that Processor attaches to items; the text is empty for
 * the NOT_EXECUTED result set during selection.
 */
package com.sap.sdm.app.sequential.undeployment.impl;

import com.sap.sdm.app.sequential.undeployment.Result;
import com.sap.sdm.app.sequential.undeployment.ResultTypes;

final class ResultImpl implements Result {

  private final ResultTypes type;
  private final String text;

  ResultImpl(ResultTypes type, String text) {
    this.type = type;
    this.text = text;
  }

  public ResultTypes getType() {
    return type;
  }

  public String getResultText() {
    return text;
  }

}
