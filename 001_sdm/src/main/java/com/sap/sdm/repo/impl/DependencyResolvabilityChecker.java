package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.ComponentVisitor;
import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.SoftwareComponent;

/**
 * Checks if a given {@link Component}<br>
 * can satisfy a dependency. Therefore, this processes the appropriate type 
 * of {@link Component}.<br>
 * Necessary for dependency chain calculation.
 * 
 * 
 * 
 */

final class DependencyResolvabilityChecker
implements ComponentVisitor {

    /**
     * The <code>Dependency</code> that's resolvability by a given
     * <code>Component</code> should be checked.<br>
     * To be set, when a new object is constructed, not <code>null</code>.
     */
    private Dependency myDependency;

    /**
     * Set by the <code>visit</code> methods if a component has been visited.
     * Read by <code>isResolvableBy</code> method.
     */
    private boolean resultOfVisit;


    /**
     * Constructor takes the dependency to be checked.
     *
     * @param dep Dependency, not <code>null</code>.
     */
    DependencyResolvabilityChecker(Dependency dep) {
        // One checker belongs to one dependency. resultOfVisit is shared state, so a single
        // instance must not be used from concurrent threads.
        myDependency = dep;
    }


    /**
     * Determines if the given <code>comp</code> resolves the
     * <code>myDependency</code> The dispatch type is forwarded to the
     * polymorphism using the visitor principle.
     * 
     * @param comp
     *            Component under test, not <code>null</code>.
     * @return <code>true</code> if <code>comp</code> is a dc that resolves
     *         the dependency, <code>false</code> otherwise.
     */
    boolean isResolvableBy(Component comp) {
        // Relies on accept calling exactly one visit method. Otherwise the value left over from
        // the previous call is returned.
        comp.accept(this);
        // note: result has been set by accept
        return resultOfVisit;
    }


    public void visit(DevelopmentComponent dc ) {
        resultOfVisit = isResolvableByDC(dc);
    }
    
    
    /**
     * See {@link ComponentVisitor}
     * 
     * @param sc
     *            visited software component, not <code>null</code>.
     */
    public void visit(SoftwareComponent sc) {
        resultOfVisit = isResolvableBySC(sc);
    }
    

    /**
     * See {@link ComponentVisitor}
     * 
     * @param dc
     *            visited development component, DC, not <code>null</code>.
     * @return <code>true</code> if <code>myDependency</code> is resolvable by <code>dc</code>,
     *         <code>false</code> otherwise.
     */
    private boolean isResolvableByDC(DevelopmentComponent dc) {
        
        boolean bResult;
        Dependency substDep;
        
        // Check if dependency is resolvable directly
        bResult = isDepResolvableByDC(myDependency, dc);
        if (true == bResult) {
            // Dependency is resolvable
            return true;
        }
        
        // Now consider substitute dependencies (currently maximum one substitution)
        // Substitute the initial dependency
        substDep = DependencySubstitutor.substituteFor(myDependency);
        bResult = isDepResolvableByDC(substDep, dc);
        if (true == bResult) {
            // Dependency is resolvable via the substitution
            return true;
        }
        
        return false;
        
    }
 
    /**
     * Checks if <code>dep</code> is resolvable by the development
     * component <code>dc</code>, i.e. name and vendor are equal.
     * 
     * @param dep
     *            Dependency to be checked.
     * @param dc
     *            DC to be check if <code>dep</code> can be resolved by
     *            it.
     * @return <code>true</code> if <code>dep</code> is resolvable by
     *         <code>dc</code>, <code>false</code> otherwise.
     */
    private boolean isDepResolvableByDC(Dependency dep, DevelopmentComponent dc) {
        
        // Matching is by exact, case-sensitive name and vendor. The version is ignored.
        if (!dep.getName().equals(dc.getName()))
            return false;
        if (!dep.getVendor().equals(dc.getVendor()))
            return false;
        return true;
    }
    

    /**
     * See {@link ComponentVisitor#visit(SoftwareComponent)}
     * 
     * @param sc
     *            visited software component, not <code>null</code>.
     * @return <code>true</code> if <code>myDependency</code> is resolvable by
     *         <code>sc</code>, <code>false</code> otherwise.
     */
    private boolean isResolvableBySC(SoftwareComponent sc) {
        // Currently a dependency cannot be resolved by a software component.
        return false;
    }

}
