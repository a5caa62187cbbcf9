package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.UnDeployResult;
import com.sap.sdm.api.local.undeployresults.UnDeployResultType;

/**
 * This class defines a container class for the result
 * type of an undeploy operation.
 * After construction, the object can be accessed with the access methods
 * of the class without risk of modification.
 */
public class UnDeployResultImpl implements UnDeployResult
{
  /**
   * The copy of the result type from the sdm internal result undeployment result.
   */
  private UnDeployResultType undeplResultType = null;
  /**
   * The clear text that describes the undeployment result on the selected deployment item.
   * This text can be <code>null</code>.
   */
  private String resultText = null;

	/**
	 * Creates a result with the given type and text.
   *
   * @param undeplResultType the undeployment result type, must not be <code>null</code>
   * @param resultText the text describing the result, may be <code>null</code>
	 */
	public UnDeployResultImpl (final UnDeployResultType undeplResultType, final String resultText)
	{
		// The type is required; the text may be null.
		AssertionCheck.checkForNullArg (getClass(), "<init>", 
				undeplResultType);
		this.undeplResultType = undeplResultType;
		this.resultText = resultText;
	}
	
  /**
   * <i>For full documentation of this method see it's counterpart in 
   * <code>com.sap.sdm.api.local.UnDeployResult</code></i>
   */
  public UnDeployResultType getType()
  {
  	return this.undeplResultType;
  }

  /**
   * <i>For full documentation of this method see it's counterpart in 
   * <code>com.sap.sdm.api.local.UnDeployResult</code></i>
   */
  public String getResultText()
  {
  	return this.resultText;
  }
}
