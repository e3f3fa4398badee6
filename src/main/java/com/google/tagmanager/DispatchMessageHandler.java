package com.google.tagmanager;

import android.os.Handler;
import android.os.Message;

/**
 * Callback implementation of a {@link Handler.Callback Handler.Callback}. This handles
 * receiving and processing messages, primarily used to schedule dispatch calls.
 *
 */
class DispatchMessageHandler implements Handler.Callback {
  final DispatchScheduler dispatchScheduler;

  DispatchMessageHandler(DispatchScheduler dispatchScheduler) {
    this.dispatchScheduler = dispatchScheduler;
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Only messages with what 1 and the scheduler's marker object trigger a dispatch; other
    // messages are consumed and ignored.
    if (1 == msg.what && DispatchScheduler.MSG_OBJECT.equals(msg.obj)) {
      dispatchScheduler.dispatch();
      // Rescheduling stops when the period is zero or negative or the store is empty. For example,
      // a period of 30 gives a delay of 30000 ms.
      if (dispatchScheduler.dispatchPeriodInSeconds > 0 && !dispatchScheduler.storeIsEmpty) {
        // Schedule the next dispatch.
        dispatchScheduler.handler.sendMessageDelayed(
            dispatchScheduler.handler.obtainMessage(1, DispatchScheduler.MSG_OBJECT),
            dispatchScheduler.dispatchPeriodInSeconds * 1000);
      }
    }
    return true;
  }
}
