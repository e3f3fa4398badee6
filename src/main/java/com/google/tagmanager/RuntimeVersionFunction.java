/*
 * Function that always evaluates to the fixed runtime version number and ignores its parameters.
 * Because the result never changes, it reports itself as cacheable.
 */
package com.google.tagmanager;

import com.google.analytics.containertag.common.FunctionType;
import com.google.analytics.midtier.proto.containertag.TypeSystem;

import java.util.Map;

class RuntimeVersionFunction extends FunctionBase {
  /**
   * Fixed constant, wrapped as a long Value on each evaluate call.
   */
  public static final long VERSION_NUMBER = 62676326;

  private static final String ID = FunctionType.RUNTIME_VERSION.toString();

  public static String getFunctionId() {
    return ID;
  }

  public RuntimeVersionFunction() {
    super(ID);
  }

  @Override
  public boolean isCacheable() {
    return true;
  }

  @Override
  public TypeSystem.Value evaluate(Map<String, TypeSystem.Value> parameters) {
    // return runtime version number
    return ValueUtil.objectToValue(VERSION_NUMBER);
  }
}
