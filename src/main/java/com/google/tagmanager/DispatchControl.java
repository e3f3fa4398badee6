package com.google.tagmanager;

/**
 * Abstract class that defines a way to control when dispatch calls should occur.
 */
abstract class DispatchControl {
  /**
   * Sets the interval on which dispatch should occur.
   *
   * @param dispatchPeriodInSeconds the period in seconds between two dispatch calls.
   */
  abstract void setDispatchPeriod(int dispatchPeriodInSeconds);

  /**
   * Update the connectivity status, whether there is network connectivity.
   *
   * @param connected specifies whether network connectivity is available.
   */
  abstract void updateConnectivityStatus(boolean connected);

  /**
   * Called when the device's radio has just been powered on.
   */
  abstract void onRadioPowered();

  /**
   * Attempt to dispatch the hits in the persistent store.
   */
  abstract void dispatch();
}
