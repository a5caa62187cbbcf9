/*
 * Indexes a fixed set of SDUs and component groups for lookup. SDUs are keyed by component, and
 * each group is indexed both by its grouping component and by its grouped component. Queries then
 * resolve which SDUs a given SDU groups, and which SDUs no group contains. Everything is built in
 * the constructor and wrapped read-only, so later queries see the same data.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VCompGroups;
import com.sap.sdm.app.view.model.VComponent;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VSduContainer;
import com.sap.sdm.util.index.Index;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class VSduContainerImpl implements VSduContainer {

	private final Map compSduMap;
	private final List compGroupsList;
	private final Index indexGroupingComp = Index.createIndex();
	private final Index indexGroupedComp = Index.createIndex();

	VSduContainerImpl(VSdu[] _allSdus, VCompGroups[] _allCompGroups) {		
		Map tempCompSduMap = new HashMap();
		List tempCompGroupsList = new ArrayList();
		
		for (int i = 0; i < _allSdus.length; i++) {
			// A later SDU with an equal component replaces an earlier one in the map.
			tempCompSduMap.put(_allSdus[i].getComponent(), _allSdus[i]);
		}
		
		for (int i = 0; i < _allCompGroups.length; i++) {
			tempCompGroupsList.add(_allCompGroups[i]);
			indexGroupingComp.addToIndex(_allCompGroups[i].getGroupingComponent(), _allCompGroups[i]);
			indexGroupedComp.addToIndex(_allCompGroups[i].getGroupedComponent(), _allCompGroups[i]);
		}
		
		// The read-only views are published only after both collections are fully filled.
		compSduMap = Collections.unmodifiableMap(tempCompSduMap);
		compGroupsList =  Collections.unmodifiableList(tempCompGroupsList);
	}

	public VSdu getSdu(VComponent _comp) {
		return (VSdu) compSduMap.get(_comp);
	}
	
    /* (non-Javadoc)
     * @see com.sap.sdm.app.view.model.VSduContainer#getGroupedSdus(com.sap.sdm.app.view.model.VSdu)
     */
    public VSdu[] getGroupedSdus(VSdu _sdu) {
        Set compGroupsSet = indexGroupingComp.getObjectsIndexedBy(_sdu.getComponent());
		VCompGroups[] compGroups = (VCompGroups[]) compGroupsSet.toArray(new VCompGroups[compGroupsSet.size()]);
		VSdu[] result = new VSdu[compGroups.length];
		for(int i = 0; i < result.length; i++) {
			// Each grouped component is mapped back to its SDU; a component without an SDU gives a
			// null entry in the result.
			result[i] = getSdu(compGroups[i].getGroupedComponent());
		}
		return result;
    }

	/* (non-Javadoc)
	 * @see com.sap.sdm.app.view.model.VSduContainer#getAllSdus()
	 */
	public VSdu[] getAllSdus() {
		return (VSdu[]) compSduMap.values().toArray(new VSdu[compSduMap.size()]);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.sdm.app.view.model.VSduContainer#getTopLevelSdus()
	 */
	public VSdu[] getTopLevelSdus() {
		VSdu[] allSdus = getAllSdus();
		List result = new ArrayList();
		for(int i = 0; i < allSdus.length; i++) {
			// An SDU counts as top level when no group lists its component as the grouped one.
			if(indexGroupedComp.getObjectsIndexedBy(allSdus[i].getComponent()).isEmpty()) {
				result.add(allSdus[i]);
			}
		}
		return (VSdu[])result.toArray(new VSdu[result.size()]);
	}

	/* (non-Javadoc)
	 * @see com.sap.sdm.app.view.model.VSduContainer#getAllCompGroups()
	 */
	public VCompGroups[] getAllCompGroups() {
		return (VCompGroups[]) compGroupsList.toArray(new VCompGroups[compGroupsList.size()]);
	}

}
