package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.CompGroups;
import com.sap.sdm.repo.Component;

/**
 * An immutable object of this class describes an element in a list of groupings
 * between two components. See {@link CompGroups CompGroups} for details. <br>
 * An element consists of a pair of (<code>Component</code>,
 * <code>Component</code>). The first <code>Component</code> is called the
 * <b>grouping component</b>. The second <code>Component</code> is called the
 * <b>grouped component</b>.
 */

final class CompGroupsImpl
implements CompGroups {
    
	/**
     * The grouping component of this element, not <code>null</code>.
     */
    private final Component groupingComponent;

    /**
     * The grouped component of this element, not <code>null</code>.
     */
    private final Component groupedComponent;

    /**
     * Associates two components of this element
     * @param groupingComponent The grouping component, not <code>null</code>.
     * @param groupedComponent The grouped component, not <code>null</code>
     */
    CompGroupsImpl(Component groupingComponent, Component groupedComponent) {
        // Neither reference is checked for null here. equals and hashCode dereference both
        // components, so a null argument only fails later.
        this.groupingComponent = groupingComponent;
        this.groupedComponent = groupedComponent;
    }

    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null)
            return false;
        // The exact class is compared, not instanceof, so a subclass instance is never equal to
        // this one. That keeps equals symmetric.
        if (this.getClass() != other.getClass())
            return false;
        CompGroups otherGroups = (CompGroups) other;
        if (!this.getGroupingComponent().equals(
                otherGroups.getGroupingComponent()))
            return false;
        if (!this.getGroupedComponent().equals(
                otherGroups.getGroupedComponent()))
            return false;
        return true;
    }

    /**
     * Calculates a hash code from the values of all attributes. The grouped
     * component is weighted with a prime factor before adding.
     * 
     * @return Hash code of this object.
     */
    public int hashCode() {
        // Only the grouped component is multiplied by 59. Swapping the two components therefore
        // usually changes the hash. For example, hashes 1 and 2 give 17+1+118=136, while swapped
        // they give 17+2+59=78.
        final int initialValue = 17;
        final int factor1 = 59;
        int result = initialValue;
        result += getGroupingComponent().hashCode();
        result += factor1 * getGroupedComponent().hashCode();
        return result;
    }


    public Component getGroupingComponent() {
        return this.groupingComponent;
    }


    public Component getGroupedComponent() {
        return this.groupedComponent;
    }

}
