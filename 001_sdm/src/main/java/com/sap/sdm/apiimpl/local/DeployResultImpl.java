/*
 * Holds a deploy result type plus optional text. The type goes through
 * AssertionCheck.checkForNullArg before it is stored, and neither value changes afterwards.
 */
package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.DeployResult;
import com.sap.sdm.api.local.deployresults.DeployResultType;

public class DeployResultImpl implements DeployResult
{

private DeployResultType deplResultType = null;
private String resultText = null;

  /**
   * Only the type is checked; the text is stored as given, even when it is null.
   */
  public DeployResultImpl( DeployResultType deplResultType, String text )
  {
    AssertionCheck.checkForNullArg(this.getClass(),"<init>",deplResultType);
    this.deplResultType = deplResultType;
    this.resultText = text;
  } // DeployResultImpl( DeployResultType deplResultType, String text )

public DeployResultType getType()
{
  return deplResultType;
} // getType()

public String getResultText()
{
  return resultText;
} // getResultText()
  
} // class DeployResultImpl
