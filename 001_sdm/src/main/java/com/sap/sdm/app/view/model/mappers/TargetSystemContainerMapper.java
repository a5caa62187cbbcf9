/*
 * Builds a view-model target system container from a repository one, mapping each target system
 * through TargetSystemMapper in order.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.app.view.model.VTargetSystemContainer;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.repo.TargetSystemContainer;

public final class TargetSystemContainerMapper {

	public static VTargetSystemContainer map(TargetSystemContainer tsCont) {
		
		TargetSystem tsArr[] = tsCont.getTargetSystemArr();
		// Left null when the source array is null, so the factory gets null, not an empty array.
		VTargetSystem vTsArr[] = null;
		
		if (tsArr != null) {
			vTsArr = new VTargetSystem[tsArr.length];
			
			for (int i = 0; i < tsArr.length; i++) {
				vTsArr[i] = TargetSystemMapper.map(tsArr[i]);
			}
		}

		return VRepositoryFactory.getInstance().createTargetSystemContainer(vTsArr);
	}
	
}
