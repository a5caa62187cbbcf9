package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.ErrorHandlingRule;

import java.util.HashMap;

/**
 * Concrete Implementaion of ErrorHandlingRules
 * 
 * see {@link com.sap.sdm.api.local}
 */
public class ErrorHandlingRuleImpl implements ErrorHandlingRule {
  /**
   * Holds -1 only until the constructor replaces it with a key of the rule tables.
   */
  private Integer rule = new Integer(-1);
  
  private static final HashMap intRuleToString;
  private static final HashMap intRuleToStringDesc;



  /**
   * Provides ErrorHandlingRuleImpl by submitting the int representation of the Rule
   * 
   * @param ruleAsInt
   *          rule represented as int (0 = skip depending, 1 = ignore, 2 = stop)
   */
  ErrorHandlingRuleImpl(int ruleAsInt) {
    // First check, whether the given ruleAsInt is valid or not
    Integer rule = new Integer(ruleAsInt);
    // Only 0, 1 and 2 have entries in the tables, so any other value throws and every instance
    // maps to a name and a description.
    if (!intRuleToString.containsKey(rule)) {
      throw new IllegalArgumentException(
          "Unknown ErrorHandlingRule - int representation: "
              + ruleAsInt);
    }
    this.rule = rule;
  }



  /**
   * see {@link ErrorHandlingRule}
   */
  public int getRuleAsInt() {
    return rule.intValue();
  }



  /**
   * see {@link ErrorHandlingRule}
   */
  public String getRuleAsString() {
    return (String) intRuleToString.get(rule);
  }



  /**
   * see {@link ErrorHandlingRule}
   */
  public String getRuleDescription() {
    return (String) intRuleToStringDesc.get(rule);
  }

  static {
    intRuleToString = new HashMap();
    intRuleToStringDesc = new HashMap();
    intRuleToString.put(new Integer(0), "OnErrorSkipDepending");
    intRuleToStringDesc.put(new Integer(0),
            "Specifies that all deployments that depend on deployments having been executed not successfully will not be executed, but have to be skipped instead.");
    intRuleToString.put(new Integer(1), "OnErrorIgnore");
    intRuleToStringDesc.put(new Integer(1),
            "Specifies that no matter whether a deployment error has occurred so far, the deployment iteration through the given set of deployments will be continued.");
    intRuleToString.put(new Integer(2), "OnErrorStop");
    intRuleToStringDesc.put(new Integer(2),
            "Specifies that once a deployment error occurs, the further processing will be stopped.");
  }

}
