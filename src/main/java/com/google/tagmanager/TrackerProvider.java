package com.google.tagmanager;

import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * This class provides instances of a Google Analytics Tracker objects.
 *
 */
class TrackerProvider {

  // Used to lazily create the GoogleAnalytics instance when it is still null.
  private Context mContext;

  /**
   * Stays null until first use when built from a Context. The testing constructor sets it at once.
   */
  private GoogleAnalytics mGoogleAnalytics;

  TrackerProvider(Context context) {
    this.mContext = context;
  }

  @VisibleForTesting
  TrackerProvider(GoogleAnalytics googleAnalytics) {
    this.mGoogleAnalytics = googleAnalytics;
    // Installs the same logger as the lazy path, so both constructors behave alike.
    googleAnalytics.setLogger(new AnalyticsLogger());
  }

  /**
   * Returns a tracker for the given tracking id.
   *
   * @param trackingId Google Analytics Tracking id
   * @return the Tracker for this tracking id.
   */
  public Tracker getTracker(String trackingId) {
    initTrackProviderIfNecessary();
    return mGoogleAnalytics.getTracker(trackingId);
  }

  /**
   * Closes the given Tracker.
   */
  public void close(Tracker tracker) {
    // Does not run the lazy init. If it is called before any getTracker on a Context-built
    // provider, mGoogleAnalytics is still null.
    mGoogleAnalytics.closeTracker(tracker.getName());
  }

  /**
   * Synchronized so that concurrent first calls create and configure only one instance and set the
   * logger once.
   */
  private synchronized void initTrackProviderIfNecessary() {
    if (mGoogleAnalytics == null) {
      this.mGoogleAnalytics = GoogleAnalytics.getInstance(mContext);
      this.mGoogleAnalytics.setLogger(new AnalyticsLogger());
    }
  }

}
