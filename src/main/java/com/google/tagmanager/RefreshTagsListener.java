/*
 * Change listener that refreshes tags in all of the TagManager's containers when the change has a
 * non-null "event" entry, passing that entry's string form as the event name.
 */
package com.google.tagmanager;

import java.util.Map;

/**
 * Implementation of ChangeListener for refreshing Tags in a container.
 *
 */
class RefreshTagsListener implements ChangeListener2 {
  final TagManager tagManager;

  RefreshTagsListener(TagManager tagManager) {
    this.tagManager = tagManager;
  }

  @Override
  public void changed(Map parameters) {
    Object eventName = parameters.get("event");
    if (eventName != null) {
      tagManager.refreshTagsInAllContainers(eventName.toString());
    }
  }
}
