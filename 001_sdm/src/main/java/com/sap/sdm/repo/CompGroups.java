package com.sap.sdm.repo;

/**
 * A component grouping consists of two components: the grouping component and the grouped component.
 *
 */
public interface CompGroups {
	/**
	 * Getter for the grouping component.
	 * @return The grouping component
	 */
	Component getGroupingComponent();
	/**
	 * Getter for the grouped component.
	 * @return The grouped component
	 */
	Component getGroupedComponent();
}
