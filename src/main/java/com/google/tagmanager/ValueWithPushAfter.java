package com.google.tagmanager;

import com.google.analytics.midtier.proto.containertag.TypeSystem;

/**
 * Wrapper class for a {@link TypeSystem.Value} stored in the container, which may have an
 * associated {@link TypeSystem.Value} that should be executed after it.  Also reports the size
 * of the TypeSystem.Values.
 */
class ValueWithPushAfter {
  /**
   * May be null when no value is to be pushed after evaluation; getSize counts it as zero.
   */
  private TypeSystem.Value mPushAfterEvaluate;
  private ObjectHolder mObjectAndStatic;

  public ValueWithPushAfter(ObjectHolder objectAndStatic) {
    this(objectAndStatic, null);
  }

  public ValueWithPushAfter(ObjectHolder objectAndStatic, TypeSystem.Value pushAfterEvaluate) {
    this.mObjectAndStatic = objectAndStatic;
    this.mPushAfterEvaluate = pushAfterEvaluate;
  }

  public ObjectHolder getObjectAndStatic() {
    return mObjectAndStatic;
  }

  public TypeSystem.Value getPushAfterEvaluate() {
    return mPushAfterEvaluate;
  }

  /**
   * Sums the cached sizes of the stored value and, when present, the value pushed after it. The
   * held object must be a TypeSystem.Value or the cast fails.
   */
  public int getSize() {
    TypeSystem.Value value = (TypeSystem.Value) mObjectAndStatic.getObject();

    return value.getCachedSize() + (mPushAfterEvaluate == null
        ? 0
        : mPushAfterEvaluate.getCachedSize());
  }
}
