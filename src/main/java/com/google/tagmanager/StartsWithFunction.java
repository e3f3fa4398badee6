/*
 * Predicate function that is true when the first string operand starts with the second. Operand
 * conversion and default-value handling come from StringComparisonFunction.
 */
package com.google.tagmanager;

import com.google.analytics.containertag.common.FunctionType;
import com.google.analytics.midtier.proto.containertag.TypeSystem;

import java.util.Map;

class StartsWithFunction extends StringComparisonFunction {
  private static final String ID = FunctionType.STARTS_WITH.toString();

  public static String getFunctionId() {
    return ID;
  }

  public StartsWithFunction() {
    super(ID);
  }

  @Override
  protected boolean evaluateString(String string, String expected,
                                   Map<String, TypeSystem.Value> parameters) {
    // An empty expected prefix matches any string.
    return string.startsWith(expected);
  }
}
