/*
 * Value object pairing one of three accepted integer codes with a fixed rule name. The constructor
 * checks the code and sets both fields, and neither field changes after that because the getters
 * only return them.
 */
package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.ComponentVersionHandlingRule;

/**
 *
 * Implementation of {@link ComponentVersionHandlingRule}
 *
 */
public class ComponentVersionHandlingRuleImpl implements ComponentVersionHandlingRule {
    /**
     * The initial -1 never survives construction, because each accepted code overwrites it and any
     * other code throws.
     */
    private int ruleAsInt = -1;
    private String ruleAsString = null;

    /**
     * The codes are not in name order: 0 is UpdateAllVersions, 1 is
     * UpdateSameAndLowerVersionsOnly, and 2 is UpdateLowerVersionsOnly.
     */
    ComponentVersionHandlingRuleImpl(int ruleAsInt){
        if (ruleAsInt == 0)
        {
            this.ruleAsInt = 0;
            this.ruleAsString =  "UpdateAllVersions";
        }
        else if (ruleAsInt == 2)
        {
            this.ruleAsInt = 2;
            this.ruleAsString =  "UpdateLowerVersionsOnly";
        }
        else if (ruleAsInt == 1)
        {
            this.ruleAsInt = 1;
            this.ruleAsString =  "UpdateSameAndLowerVersionsOnly";
        }
        else
            throw new IllegalArgumentException("Unknown VersionHandlingRule - int representation: " + ruleAsInt);
        
    }

  public int getRuleAsInt()
  {
    return ruleAsInt;
  }

  public String getRuleAsString()
  {
    return ruleAsString;
  }

  /**
   * Always returns null, so no rule ever carries a description.
   */
  public String getRuleDescription()
  {
    return null;
  }

}
