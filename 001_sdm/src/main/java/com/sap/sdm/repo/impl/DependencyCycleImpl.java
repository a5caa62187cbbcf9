package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.DependencyCycle;
import com.sap.sdm.repo.Sda;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An immutable object of this class describe a cycle of software development
 * archives (SDA) in a <code>DependencyGraph</code>.<br>
 * <br>
 * 
 * @see DependencyGraph#getCycles()
 * 
 * 
 */

final class DependencyCycleImpl
implements DependencyCycle {

    /**
     * SDAs of this cycle, filled with the elements of the <code>List</code>
     * passed in the constructor.
     */
    private final Set sdaSet = new HashSet();


    /**
     * Creates a <code>DependencyCycle</code> for the given <code>sdaList</code>.
     * <br>
     * The elements of <code>sdaList</code> are copied into this cycle;
     * duplicates are dropped.
     * 
     * @param sdaList
     *            A list of <code>Sda</code>s, may not contain
     *            <code>null</code> objects.
     */
    DependencyCycleImpl(List sdaList) {
        // Duplicates collapse through Sda.equals, and the original list order is lost. A null list
        // throws.
        sdaSet.addAll(sdaList);
    }


    public Sda[] getSdas() {
        // The order of the returned array is unspecified because it comes from a HashSet.
        return (Sda[]) sdaSet.toArray(new Sda[sdaSet.size()]);
    }

}
