package com.google.tagmanager;

import android.content.Context;

import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Interface used to construct a newly created {@link Container}.
 * 
 */
@VisibleForTesting
interface ContainerFactory {
  /**
   * Creates a new {@link Container}.
   * @param context The activity or application context.
   * @param containerId The container ID for this Container.
   * @param tagManager The TagManager that this Container is connected to.
   */
  Container newContainer(Context context, String containerId, TagManager tagManager);
}
