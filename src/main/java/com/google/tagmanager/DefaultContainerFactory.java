package com.google.tagmanager;

import android.content.Context;

/**
 * Implementation of {@link ContainerFactory} that is used to construct a newly
 * created {@link Container}.  This wraps {@link Container}'s constructor.
 */
final class DefaultContainerFactory implements ContainerFactory {
  @Override
  public Container newContainer(Context context, String containerId, TagManager tagManager) {
    // Builds a plain Container with no extra setup, so tests can supply a different factory
    // instead.
    return new Container(context, containerId, tagManager);
  }
}
