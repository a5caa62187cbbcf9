package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.CompGroups;
import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduStorageException;

import java.util.HashSet;
import java.util.Set;

/**
 * Helper class to handle garbage collection.
 */
final class RepoGarbageCollector {
	private final Repository repo;

	RepoGarbageCollector(Repository repo) {
		this.repo = repo;
	}

	/** Executes garbage collection. */
	void executeGarbageCollection() {
		// Garbage is found once up front, so removals below cannot change which components are
		// chosen in this run.
		Component[] garbageComps = findGarbageComponents();
		for (int i = 0; i < garbageComps.length; ++i) {
			// Storage goes first because it needs the absolute location, which the next step
			// removes from the location manager.
			removeFromSduStorage(garbageComps[i]);
			removeFromComponentLocation(garbageComps[i]);
			// Groups that reference the component are dropped before the SDU itself so no group is
			// left pointing at a removed entry.
			removeFromSduContainer(garbageComps[i]);
		}
	}

	/**
	 * Removes component from SDU container.
	 * 
	 * @param comp
	 *            component to be removed
	 */
	private void removeFromSduContainer(Component comp) {
		// The group array is fetched once, before any group is removed.
		CompGroups[] compGroupsArr = repo.getSduContainer().getGroupedComponents(comp);
		for (int j = 0; j < compGroupsArr.length; ++j) {
			repo.getSduContainer().removeCompGroups(compGroupsArr[j]);
		}
		repo.getSduContainer().removeSdu(comp);
	}

	/**
	 * Removes component from component location manager.
	 * 
	 * @param comp
	 *            component to be removed
	 */
	private void removeFromComponentLocation(Component comp) {
		repo.getComponentLocationManager().removeLocation(comp);
	}

	/**
	 * Removes component from storage.
	 * 
	 * @param comp
	 *            component to be removed
	 */
	private void removeFromSduStorage(Component comp) {
		String filename = repo.getComponentLocationManager().getAbsoluteLocation(comp);
		// A component without a known location has nothing on disk to delete.
		if (filename != null) {
			try {
				repo.getStorageManager().removeSduDirectory(filename);
			} catch (SduStorageException ex) {
				// ignore the exception in this case
			}
		}
	}

	/**
	 * Finds components which are to be removed from the repository.
	 * 
	 * @return components to be removed
	 */
	private Component[] findGarbageComponents() {
		// Every contained component starts out as garbage; the loop below takes out whatever a top
		// level SDU still keeps alive.
		Sdu[] allSdus = repo.getSduContainer().getContainedSdus();
		Set garbageSet = new HashSet(allSdus.length);
		for (int i = 0; i < allSdus.length; ++i)
			garbageSet.add(allSdus[i].getComponent());
		Sdu[] topLevelSdus = repo.getSduContainer().getContainedTopLevelSdus();
		for (int i = 0; i < topLevelSdus.length; ++i) {
			// A kept top level SDU also keeps everything it groups, recursively, even parts that
			// would be ready on their own.
			if (!isReadyForGarbageCollection(topLevelSdus[i]))
				removeFromGarbageSet(topLevelSdus[i], garbageSet);
		}
		return (Component[]) garbageSet.toArray(new Component[garbageSet.size()]);
	}

	/**
	 * Tells if a component is ready for garbage collection or not.
	 * 
	 * @param sdu
	 *            Component to verify
	 * @return <code>true</code>, if Component is ready for garbage collection,
	 *         <code>false</code> otherwise.
	 */
	private boolean isReadyForGarbageCollection(Sdu sdu) {
		DeplContainer deplContainer = repo.getDeploymentContainer();
		// Any deployment of the component keeps it, regardless of grouping.
		if (deplContainer.getDeployments(sdu.getComponent()).length != 0) {
			return false;
		}
		Sdu[] groupedSdus = repo.getSduContainer().getGroupedSdus(sdu);
		Set notReadyGroupedSet = new HashSet();
		for (int i = 0; i < groupedSdus.length; ++i) {
			// Recursion follows grouping downward; a cycle in the grouping relation would not
			// terminate.
			if (!isReadyForGarbageCollection(groupedSdus[i]))
				notReadyGroupedSet.add(groupedSdus[i]);
		}
		Sdu[] notReadyGroupedSdus = (Sdu[]) notReadyGroupedSet.toArray(new Sdu[notReadyGroupedSet.size()]);
		// Only grouped SDUs that are still needed matter: the SDU is kept if it is the highest
		// version of its line among the groupers of any of them. With no grouped SDUs, or all of
		// them ready, it is collectable.
		return !isHighestVersionForAnyGrouped(sdu, notReadyGroupedSdus);
	}

	/**
	 * Check if Component is highest version for any grouped local
	 * component (line).
	 * 
	 * @param sdu
	 *            Component to verify
	 * @param groupedSdus
	 *            grouped local components to verify
	 * @return <code>true</code>, if Component is highest for a grouped local
	 *         component line, <code>false</code> otherwise.
	 */
	private boolean isHighestVersionForAnyGrouped(Sdu sdu, Sdu[] groupedSdus) {
		for (int i = 0; i < groupedSdus.length; ++i) {
			Sdu[] groupingSdus = repo.getSduContainer().getGroupingSdus(groupedSdus[i]);
			// Starts from the candidate itself, so a grouper that is equal, not comparable or of
			// another line never displaces it.
			Sdu sduHighestVersion = sdu;
			for (int j = 0; j < groupingSdus.length; ++j) {
				if (groupingSdus[j].getComponent().isSameComponentLine(sdu.getComponent())) {
					if (groupingSdus[j].getComponent().isComparable(sdu.getComponent())) {
						if (groupingSdus[j].getComponent().isHigherThan(sdu.getComponent())) {
							sduHighestVersion = groupingSdus[j];
						}
					}
				}
			}
			// True if no grouper of the same line is strictly higher for this grouped SDU; one
			// such case is enough.
			if (sduHighestVersion.equals(sdu))
				return true;
		}
		return false;
	}

	/**
	 * Removes component from garbage set.
	 * 
	 * @param sdu
	 *            component to be removed
	 * @param garbageSet
	 *            garbage set to be updated
	 */
	private void removeFromGarbageSet(Sdu sdu, Set garbageSet) {
		// Removal is idempotent, so an SDU reached through several groups is handled harmlessly.
		garbageSet.remove(sdu.getComponent());

		Sdu[] groupedSdus = repo.getSduContainer().getGroupedSdus(sdu);
		for (int i = 0; i < groupedSdus.length; ++i) {
			removeFromGarbageSet(groupedSdus[i], garbageSet);
		}
	}
}
