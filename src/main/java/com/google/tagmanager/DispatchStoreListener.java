package com.google.tagmanager;

/**
 * Listener that notifies the dispatch controller when the store becomes empty or not empty.
 *
 */
class DispatchStoreListener implements StoreEmptyListener {
  final DispatchScheduler dispatchScheduler;

  DispatchStoreListener(DispatchScheduler dispatchScheduler) {
    this.dispatchScheduler = dispatchScheduler;
  }

  @Override
  public void reportStoreIsEmpty(boolean storeIsEmpty) {
    // Keeps the current connectivity state and changes only the empty flag, so power-save mode is
    // recomputed from both.
    dispatchScheduler.updatePowerSaveMode(storeIsEmpty, dispatchScheduler.connected);
  }
}
