/*
 * Finds the server types in the repository that no target system refers to, by comparing server
 * type IDs. isAServerTypeUnused only asks whether that list is non-empty.
 */
package com.sap.sdm.gui.util;

import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.VServerType;
import com.sap.sdm.app.view.model.VTargetSystem;

import java.util.Vector;

/**
 * Util for server types
 */

public class ServerTypeUtil {

	/**
	 * Builds the whole list even though only its size is used.
	 */
	public static boolean isAServerTypeUnused(ModelView modelView) {
		String[] serverTypeIdArr = getUnusedServerTypeArr(modelView);
		if (serverTypeIdArr.length > 0) {
			return true;

		} else {
			return false;
		}
	}

	/**
	 * Returns an array of IDs of non-used server types
	 * 
	 * @param modelView
	 * @return the IDs of server types no target system uses; empty if there are none
	 */
	public static String[] getUnusedServerTypeArr(ModelView modelView) {
		String[] resultArr = null;
		String serverTypeID = null;
		Vector resultVector = new Vector();
		
		VServerType[] serverTypeArr = modelView.getRepository()
		.getServerTypeContainer().getServerTypeArr();
		
		VTargetSystem[] targetSystemArr = modelView.getRepository()
					.getTargetSystemContainer().getTargetSystemArr();
					
				// A null server type array gives an empty result rather than null.
				if (serverTypeArr != null) {
				
					if (serverTypeArr.length > 0) {
				
						for (int i = 0; i < serverTypeArr.length; i++) {
				
							serverTypeID = serverTypeArr[i].getServerTypeId();
				
							boolean found = false;
				
							// With no target system array, each server type counts as unused.
							if (null != targetSystemArr) {
				
								// Stops at the first target system with the same ID. Each target
								// system's ID must be non-null, since equals is called on it.
								for (int j = 0; j < targetSystemArr.length
								&& found == false; j++) {
				
									if (targetSystemArr[j].getServerTypeId()
											.equals(serverTypeID)) {
				
										found = true;
									}
								}
							}
							
							
							// Example: server types A and B with target systems using only A give
							// ["B"]; an unused type ID listed twice appears twice.
							if (found == false) {
				
								resultVector.add(serverTypeID);
							}
						}
					}
				}
				
				resultArr = (String[]) resultVector
			.toArray(new String[resultVector.size()]);

		return resultArr;

	}

}
