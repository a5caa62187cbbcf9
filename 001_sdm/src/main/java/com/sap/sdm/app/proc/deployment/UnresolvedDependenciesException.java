/*
 * Collects SDAs with dependencies that could not be resolved and formats them into a numbered
 * report.
 */
package com.sap.sdm.app.proc.deployment;

import com.sap.sdm.repo.Dependency;
import com.sap.sdm.util.Constants;

/**
 * <p>Thrown when SDAs have dependencies that cannot be resolved.</p>
 */
public class UnresolvedDependenciesException extends Exception {

    private final UnresolvedDependenciesSda[] sdas;
    
    /**
     * Stores a copy of the array; a null argument throws NullPointerException.
     */
    public UnresolvedDependenciesException(UnresolvedDependenciesSda[] sdas) {
        this.sdas = new UnresolvedDependenciesSda[sdas.length];
        System.arraycopy(sdas, 0, this.sdas, 0, sdas.length);
    }
    
    /**
     * Returns a fresh copy on each call, so callers cannot modify the stored array.
     */
    public UnresolvedDependenciesSda[] getUnresolvedDependenciesSdas() {
        UnresolvedDependenciesSda[] result = new UnresolvedDependenciesSda[sdas.length];
        System.arraycopy(sdas, 0, result, 0, result.length);
        return result;
    }
    
    public String getMessage() {
        StringBuffer errorMsg = new StringBuffer("Unresolved dependencies found for the following SDAs:");
        errorMsg.append(Constants.EOL);
        errorMsg.append(Constants.EOL);
        
        UnresolvedDependenciesSda[] udSdas = getUnresolvedDependenciesSdas();
        // Example: one SDA X with unresolved dependencies d1 and d2 gives the header, a blank
        // line, "1.: X", then d1 and d2 each on its own line, using each Dependency's toString.
        for (int i=0; i<udSdas.length; i++) {
            errorMsg.append(i + 1);
            errorMsg.append(".: ");
            errorMsg.append(udSdas[i].getSda().getComponent());
            errorMsg.append(Constants.EOL);
            
            Dependency[] uDeps = udSdas[i].getUnresolvedDependencies();
            for (int j=0; j<uDeps.length; j++) {
                errorMsg.append(uDeps[j]);
                errorMsg.append(Constants.EOL);
            }
        }
        
        return errorMsg.toString();
    }
}
