/*
 * Immutable pair recording that one component groups another. Equality, hashing and the text form
 * all depend on both components and on which one is the grouping side. Both components must be
 * non-null, since equals, hashCode and toString call methods on them without checks.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VCompGroups;
import com.sap.sdm.app.view.model.VComponent;
import com.sap.sdm.is.cs.remoteproxy.server.CacheableNoArgMethods;

/** 
 * Implementation of the VCompGroups interface.
 * 
 */

final class VCompGroupsImpl
    implements VCompGroups,
               CacheableNoArgMethods
{
    private final VComponent groupingComponent;
    private final VComponent groupedComponent;

    VCompGroupsImpl(final VComponent groupingComp,
                    final VComponent groupedComp)
    {
        this.groupingComponent = groupingComp;
        this.groupedComponent = groupedComp;
    }


    public VComponent getGroupingComponent()
    {
        return this.groupingComponent;
    }


    public VComponent getGroupedComponent()
    {
        return this.groupedComponent;
    }

    /**
     * Two objects of VCompGroupsImpl are equals if and only if their GroupingComps are equals
     * and their GroupedComps are equals (note, that the order is important).
     * 
     * @param other object
     * @return boolean
     */
    public boolean equals(final Object other)
    {
        if (this == other)
            return true;
        if (other == null)
            return false;
        // Exact class match, so a subclass or another VCompGroups implementation is never equal to
        // this one.
        if (!this.getClass().equals(other.getClass()))
            return false;

        final VCompGroups otherCompGroups = (VCompGroups)other;

        if (!this.getGroupingComponent().equals(otherCompGroups.getGroupingComponent()))
            return false;
        if (!this.getGroupedComponent().equals(otherCompGroups.getGroupedComponent()))
            return false;
        return true;
    }

    /**
     * Computes 17 + 53*g + 2809*d from the grouping and grouped hash codes. With g=1 and d=2 that
     * is 5688, while the swapped pair gives 17 + 106 + 2809 = 2932, so direction stays
     * significant.
     */
    public int hashCode()
    {
        final int offset = 17;
        final int mult = 53;
        return offset
            + mult * this.getGroupingComponent().hashCode()
            + mult * mult * this.getGroupedComponent().hashCode();
    }

    public String toString()
    {
        return new StringBuffer()
            .append("VCompGroups(")
            .append(this.getGroupingComponent().toString())
            .append(", ")
            .append(this.getGroupedComponent().toString())
            .append(")")
            .toString();
    }
}
