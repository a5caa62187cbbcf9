/*
 * Carries the dependency cycles found among SDAs and renders them as a readable, numbered message.
 */
package com.sap.sdm.app.proc.deployment;

import com.sap.sdm.repo.DependencyCycle;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.util.Constants;

public class CyclicDependenciesException extends Exception {
    
	private final DependencyCycle[] cycles;
    
    /**
     * With no cycles, getMessage yields only the header followed by two line breaks.
     */
    public CyclicDependenciesException() {
        cycles = new DependencyCycle[0];
    }

    /**
     * Copies the given array, so later changes by the caller do not alter the stored cycles; a
     * null array throws NullPointerException.
     */
    public CyclicDependenciesException(DependencyCycle[] cycles) {
        this.cycles = new DependencyCycle[cycles.length];
        System.arraycopy(cycles, 0, this.cycles, 0, cycles.length);
    }
    
    public DependencyCycle[] getCycles() {
        return this.cycles;
    }
    
    public String getMessage() {
        StringBuffer errorMsg = new StringBuffer("Cyclic dependencies found for the following SDAs:");
        errorMsg.append(Constants.EOL);
        errorMsg.append(Constants.EOL);
        
        DependencyCycle[] cycles = getCycles();
        // Example: two cycles, the first holding SDAs A and B, give "Cycle 1: ", then A and B each
        // on its own line, then "Cycle 2: " and its SDAs.
        for(int i = 0; i < cycles.length; ++i) {
            errorMsg.append("Cycle ");
            errorMsg.append(i + 1);
            errorMsg.append(": ");
            errorMsg.append(Constants.EOL);
            
            Sda[] cyclicSdas = cycles[i].getSdas();
            for(int j = 0; j < cyclicSdas.length; ++j) {
                errorMsg.append(cyclicSdas[j].getComponent());
                errorMsg.append(Constants.EOL);
            }
        }
        
        return errorMsg.toString();
    }
}
