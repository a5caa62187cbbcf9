package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.ErrorHandlingRule;
import com.sap.sdm.app.proc.deployment.ErrorHandlingStrategy;

/**
 * Keeps the int codes of ErrorHandlingRuleImpl in step with ErrorHandlingStrategy: 0 is skip
 * depending, 1 is ignore, 2 is stop.
 */
final class ErrorRuleMapper {

  /**
   * Maps the given strategy to a rule: {@link ErrorHandlingRule}
   * @param strategy strategy mapped to the rule
   * @return appropiate {@link ErrorHandlingRule}
   */
  static ErrorHandlingRule mapToRule(final ErrorHandlingStrategy strategy) {
    if(strategy == null) {
      throw new NullPointerException("Strategy specified is null");
    }
    
    // Strategies are compared by their toString text, so two strategies with equal text map to the
    // same rule.
    if (ErrorHandlingStrategy.ON_ERROR_IGNORE.toString().equals(strategy.toString())) {
      return new ErrorHandlingRuleImpl(1);
    } else if (ErrorHandlingStrategy.ON_ERROR_SKIP_DEPENDING.toString().equals(strategy.toString())) {
      return new ErrorHandlingRuleImpl(0);
    } else if (ErrorHandlingStrategy.ON_ERROR_STOP.toString().equals(strategy.toString())) {
      return new ErrorHandlingRuleImpl(2);
    } else {
      throw new IllegalArgumentException("Unknown Strategy: " + strategy.toString());
    }

  }
  
  /**
   * Maps the given rule to a strategy: {@link ErrorHandlingStrategy}
   * @param rule content
   * @return appropiate {@link ErrorHandlingStrategy}
   */
  static ErrorHandlingStrategy mapToStrategy(final ErrorHandlingRule rule) {
    if(rule == null) {
      throw new NullPointerException("Rule specified is null");
    }
    
    // Must use the same codes as mapToRule, so a rule turned into a strategy and back keeps its
    // int value.
    if (rule.getRuleAsInt() == 1) {
      return ErrorHandlingStrategy.ON_ERROR_IGNORE;
    } else if (rule.getRuleAsInt() == 0) {
      return ErrorHandlingStrategy.ON_ERROR_SKIP_DEPENDING;
    } else if (rule.getRuleAsInt() == 2) {
      return ErrorHandlingStrategy.ON_ERROR_STOP;
    } else {
      throw new IllegalArgumentException("Unknown Rule: " + rule.getRuleAsString());
    }

  }
}
