/*
 * Base for predicates that compare two operands as strings. Both Values are converted to strings,
 * and subclasses implement evaluateString to decide the result.
 */
package com.google.tagmanager;

import com.google.analytics.midtier.proto.containertag.TypeSystem;

import java.util.Map;

abstract class StringComparisonFunction extends PredicateFunction {
  public StringComparisonFunction(String functionId) {
    super(functionId);
  }

  @Override
  protected boolean evaluateNoDefaultValues(TypeSystem.Value value1,
                                            TypeSystem.Value value2,
                                            Map<String, TypeSystem.Value> parameters) {
    String s1 = ValueUtil.valueToString(value1);
    String s2 = ValueUtil.valueToString(value2);

    // Identity comparison against the shared default string: if either conversion produced that
    // default instance, the predicate is false and evaluateString is not called.
    if (s1 == ValueUtil.getDefaultString() || s2 == ValueUtil.getDefaultString()) {
      return false;
    } else {
      return evaluateString(s1, s2, parameters);
    }
  }

  protected abstract boolean evaluateString(String s1, String s2,
                                            Map<String, TypeSystem.Value> parameters);

}
