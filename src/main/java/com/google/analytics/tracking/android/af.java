/*
 * Runnable that calls setForceLocalDispatch on the outer ab object's service proxy.
 */
package com.google.analytics.tracking.android;

class af implements Runnable {
  final ab this$0;

  af(ab outer) {
    this.this$0 = outer;
  }

  @Override
  public void run() {
    this$0.mServiceProxy.setForceLocalDispatch();
  }

}
