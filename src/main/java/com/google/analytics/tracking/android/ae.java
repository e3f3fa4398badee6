/*
 * Runnable that asks the outer ab object's service proxy to clear its hits.
 */
package com.google.analytics.tracking.android;

class ae implements Runnable {
  final ab this$0;

  ae(ab outer) {
    this.this$0 = outer;
  }

  @Override
  public void run() {
    this$0.mServiceProxy.clearHits();
  }
}
