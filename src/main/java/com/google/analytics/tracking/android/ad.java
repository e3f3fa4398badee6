/*
 * Runnable that calls dispatch on the outer ab object's service proxy.
 */
package com.google.analytics.tracking.android;

class ad implements Runnable {
  final ab this$0;

  ad(ab outer) {
    this.this$0 = outer;
  }

  @Override
  public void run() {
    this$0.mServiceProxy.dispatch();
  }
}
