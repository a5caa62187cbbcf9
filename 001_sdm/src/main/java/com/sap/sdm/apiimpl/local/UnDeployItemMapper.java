package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.UnDeployResult;
import com.sap.sdm.api.local.undeployresults.UnDeployResultType;
import com.sap.sdm.apiimpl.local.undeployresults.UnDeployResultTypeMapper;
import com.sap.sdm.app.sequential.undeployment.Result;
import com.sap.sdm.app.sequential.undeployment.UndeployItem;

/**
 * A class to provide static mapping functions between
 * API UnDeployItems and the ones used internally in
 * the com.sap.sdm.app.sequential.undeployment package. This is an internal class.
 */
public class UnDeployItemMapper
{
	/**
	 * A simple array based wrapper to call for each array position the
	 * matching method for single properties. The respective single method
	 * is no-op if one of the objects in the respective array position
	 * is <code>null</code>. Furthermore it does not do anything if 
	 * one of the arrays is <code>null</code>.
	 *  
	 * This method copies the deployment results and deployment IDs
	 * from the SDM internal array of UndeployItems to a matching array
	 * of API UnDeployItems.
	 * <p>
	 * The deployment ID is copied from the UndeployItem to the API UnDeployItemImpl.
	 * <p>
	 * The undeployment result in the API UnDeployItemImpl is set to
	 * the undeployment result of the UndeployItem.
	 * <p>
	 */
	static void transferDateFromSequential (final UnDeployItemImpl [] undeployItemArr, final UndeployItem [] sequentialUnDeployItemArr)
	{
		// Only the arrays themselves are checked for null here;
		// null elements are handled by the single method.
		if (null == undeployItemArr || null == sequentialUnDeployItemArr)
		{
			// Null arrays make this a no-op rather than an error.
			return;
		}
		// Iteration stops at the shorter array; extra items in the longer one are left untouched.
		for (int i = 0; i < sequentialUnDeployItemArr.length && i < undeployItemArr.length; i++)
		{
			// The called single implementation method shall in itself check for null
			// arguments to be no-op in this case.
			UnDeployItemMapper.transferDateFromSequential (undeployItemArr [i], sequentialUnDeployItemArr [i]);
		}
	  
	}

	/**
	 * This method copies the deployment ID
	 * from the undeployItem to the API undeployItemImpl.
	 * The undeployment result in the API undeployItemImpl is set 
	 * from the result of the undeployItem.
	 * <p>
	 * The specified API undeployItemImpl is modified.
	 * 
	 * @param undeployItemImpl the API undeployItemImpl for which the status is to be set -- 
	 * the destination
	 * @param undeployItem the undeployItem from which the deployment ID has to be taken. If either 
	 * of this is <code>null</code> the result won't be changed because no values
	 * can be transferred
	 */
	static void transferDateFromSequential (final UnDeployItemImpl undeployItemImpl, final UndeployItem undeployItem)
	{
		// The result of the undeployItem is accessed directly,
		// it must not be null.
		if (null == undeployItemImpl || null == undeployItem)
		{
			// Null on either side leaves the destination unchanged.
			return;
		}
	  
		undeployItemImpl.setDeploymentID (undeployItem.getDeploymentID());
		// The result of a non-null undeployItem is used directly, so it must not be null here.
		final Result result = undeployItem.getResult();
		// The internal result type is translated to its API counterpart before building the API
		// result.
		final UnDeployResultType apiResultType = UnDeployResultTypeMapper.fromSequential (result.getType());
		final String resultText = result.getResultText();
		final UnDeployResult undeployResult = new UnDeployResultImpl (apiResultType, resultText);
		undeployItemImpl.setUnDeployResult (undeployResult);
	}
}
