/*
 * Translates both ways between deployment ComponentVersionHandlingStrategy constants and
 * ComponentVersionHandlingRule objects, using codes 0, 2 and 1. DeployProcessorImpl calls
 * mapToRule for its default rule and mapToStrategy before each deploy, so the two branches must
 * stay exact mirrors.
 */
package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.ComponentVersionHandlingRule;
import com.sap.sdm.app.proc.deployment.ComponentVersionHandlingStrategy;

/**
 *
 * Mapper between {@link ComponentVersionHandlingRule} and {@link ComponentVersionHandlingStrategy} 
 *
 */

final class ComponentVersionRuleMapper {

    /**
     * Matches on toString() values rather than identity. For example, UPDATE_LOWER_VERSIONS yields
     * code 2, not 1. A null strategy throws NullPointerException, and any unmatched strategy
     * throws IllegalArgumentException.
     */
    static ComponentVersionHandlingRule mapToRule(ComponentVersionHandlingStrategy strategy) {
        if(strategy == null)
            throw new NullPointerException("Strategy specified is null");
        else if(ComponentVersionHandlingStrategy.UPDATE_ALL_VERSIONS.toString().equals(strategy.toString()))
           return new ComponentVersionHandlingRuleImpl(0);
        else if(ComponentVersionHandlingStrategy.UPDATE_LOWER_VERSIONS.toString().equals(strategy.toString())) 
            return new ComponentVersionHandlingRuleImpl(2);
        else if(ComponentVersionHandlingStrategy.UPDATE_SAME_AND_LOWER_VERSIONS.toString().equals(strategy.toString())) 
            return new ComponentVersionHandlingRuleImpl(1);
        else
            throw new IllegalArgumentException("Unknown Strategy: " + strategy.toString());
    }
    
    /**
     * Reads only getRuleAsInt, so any rule with code 0, 1 or 2 maps to a strategy. Any other code
     * raises IllegalArgumentException, whose message uses getRuleAsString.
     */
    static ComponentVersionHandlingStrategy mapToStrategy(ComponentVersionHandlingRule rule) {
        if(rule == null)
            throw new NullPointerException("Rule specified is null");
        else if(rule.getRuleAsInt() == 0)
            return ComponentVersionHandlingStrategy.UPDATE_ALL_VERSIONS;
        else if(rule.getRuleAsInt() == 2)
            return ComponentVersionHandlingStrategy.UPDATE_LOWER_VERSIONS;
        else if(rule.getRuleAsInt() == 1)
            return ComponentVersionHandlingStrategy.UPDATE_SAME_AND_LOWER_VERSIONS;
        else
            throw new IllegalArgumentException("Unknown Rule: " + rule.getRuleAsString());
    }

}
