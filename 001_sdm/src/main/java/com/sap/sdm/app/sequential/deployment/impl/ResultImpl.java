package com.sap.sdm.app.sequential.deployment.impl;

import com.sap.sdm.app.sequential.deployment.Result;
import com.sap.sdm.app.sequential.deployment.ResultTypes;

/** implementation of a deployment result item */
final class ResultImpl implements Result {

    /**
     * Immutable once built; a Result may be shared by several deploy items.
     */
    private ResultTypes resultType = null;
    private String resultText = null;
    
    ResultImpl(ResultTypes type, String text) {
        this.resultType = type;
        this.resultText = text;
    }
     
  public ResultTypes getType () {
    return resultType;
  } 

  /** 
   * Returns a text describing the result.
   * 
   * @return a result text of this item 
   */
  public String getResultText () {
    return resultText;
  } 

} // ResultImpl
