/*
 * Timer task whose run calls connectToService on the held s instance, so a Timer can make that
 * call later.
 */
package com.google.analytics.tracking.android;

import java.util.TimerTask;

class aa extends TimerTask {
  final s this$0;

  aa(s outer) {
    super();
    this.this$0 = outer;
  }

  @Override
  public void run() {
    this$0.connectToService();
  }
}
