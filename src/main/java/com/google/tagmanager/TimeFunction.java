/*
 * Function that evaluates to the current wall-clock time as a long Value, in milliseconds since
 * the epoch, and ignores its parameters.
 */
package com.google.tagmanager;

import com.google.analytics.containertag.common.FunctionType;
import com.google.analytics.midtier.proto.containertag.TypeSystem;

import java.util.Map;

/**
 * Returns the current time in machine readable form.
 *
 */
class TimeFunction extends FunctionBase {
  private static final String ID = FunctionType.TIME.toString();

  public static String getFunctionId() {
    return ID;
  }

  public TimeFunction() {
    super(ID);
  }

  /**
   * The value changes between calls, so the function is marked non-cacheable.
   */
  @Override
  public boolean isCacheable() {
    return false;
  }

  @Override
  public TypeSystem.Value evaluate(Map<String, TypeSystem.Value> parameters) {
    return ValueUtil.objectToValue(System.currentTimeMillis());
  }
}
