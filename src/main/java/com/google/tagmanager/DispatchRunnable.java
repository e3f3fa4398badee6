/*
 * Runnable that, when run, asks the scheduler's store to dispatch; it holds only the scheduler
 * reference.
 */
package com.google.tagmanager;

/**
 * Runnable implementation that handles dispatching hits.
 *
 */
class DispatchRunnable implements Runnable {

  final DispatchScheduler dispatchScheduler;

  DispatchRunnable(DispatchScheduler dispatchScheduler) {
    this.dispatchScheduler = dispatchScheduler;
  }

  @Override
  public void run() {
    dispatchScheduler.store.dispatch();
  }
}
