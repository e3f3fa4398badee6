/*
 * Evaluates to the host app's label, read through the PackageManager for the context's own package
 * name. The label is looked up again on each evaluate call, and the function reports itself as
 * cacheable.
 */
package com.google.tagmanager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.analytics.containertag.common.FunctionType;
import com.google.analytics.midtier.proto.containertag.TypeSystem;

import java.util.Map;

/**
 * Returns the application label of the Android app where Tag Manager is running.
 * 
 */
class AppNameFunction extends FunctionBase {
  private static final String ID = FunctionType.APP_NAME.toString();
  private final Context mContext;

  public static String getFunctionId() {
    return ID;
  }

  public AppNameFunction(Context context) {
    super(ID);
    this.mContext = context;
  }

  @Override
  public boolean isCacheable() {
    return true;
  }

  @Override
  public TypeSystem.Value evaluate(Map<String, TypeSystem.Value> parameters) {
    try {
      PackageManager pm = mContext.getPackageManager();
      // Looks up the application info for this app's own package with flags 0, then converts the
      // label CharSequence to a String before wrapping it as a Value.
      return ValueUtil.objectToValue(pm.getApplicationLabel(
          pm.getApplicationInfo(mContext.getPackageName(), 0)).toString());
    } catch (PackageManager.NameNotFoundException e) {
      // If the package is not found, the error is logged and the default value is returned instead
      // of the exception propagating.
      LogUtil.e("App name is not found.", e);
      return ValueUtil.getDefaultValue();
    }
  }
}
