/*
 * Function that evaluates to the Android SDK level of the running device, taken from
 * Build.VERSION.SDK_INT, and ignores its parameters.
 */
package com.google.tagmanager;

import android.os.Build;

import com.google.analytics.containertag.common.FunctionType;
import com.google.analytics.midtier.proto.containertag.TypeSystem;

import java.util.Map;

class SdkVersionFunction extends FunctionBase {
  private static final String ID = FunctionType.SDK_VERSION.toString();

  public static String getFunctionId() {
    return ID;
  }

  public SdkVersionFunction() {
    super(ID);
  }

  /**
   * The SDK level stays fixed while the process runs, so the result is marked cacheable.
   */
  @Override
  public boolean isCacheable() {
    return true;
  }

  @Override
  public TypeSystem.Value evaluate(Map<String, TypeSystem.Value> parameters) {
    return ValueUtil.objectToValue(Build.VERSION.SDK_INT);
  }
}
