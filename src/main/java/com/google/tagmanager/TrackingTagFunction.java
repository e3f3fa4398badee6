package com.google.tagmanager;

import com.google.analytics.midtier.proto.containertag.TypeSystem;

import java.util.Map;

/**
 * Base class to implement a special function that evaluates to a tracking tag.
 */
abstract class TrackingTagFunction extends FunctionBase {

  /**
   * Constructor for this class.
   * @param functionId the unique function ID for this function instance.
   * @param additionalParameterId additional parameter IDs for this function instance.
   */
  public TrackingTagFunction(String functionId, String...additionalParameterId) {
    super(functionId, additionalParameterId);
  }

  /**
   * Subclasses need only to override evaluateTrackingTag.  This will always evaluate to
   * the default value.
   */
  @Override
  public TypeSystem.Value evaluate(Map<String, TypeSystem.Value> parameters) {
    // The tag fires only for its side effect. The default value is always returned, whatever the
    // subclass does.
    evaluateTrackingTag(parameters);
    return ValueUtil.getDefaultValue();
  }

  @Override
  public boolean isCacheable() {
    // Never cached, because caching would skip the side effect of firing the tag on later
    // evaluations.
    return false;
  }

  /**
   * Callback that is called when this object is to be evaluated.
   * @param parameters the parameters to evaluate this object with.
   */
  public abstract void evaluateTrackingTag(Map<String, TypeSystem.Value> parameters);
}
