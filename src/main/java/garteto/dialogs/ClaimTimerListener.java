/*
 * When a timer ends, logs this listener's hash code and tells the received-gift list adapter to
 * register a refresh.
 */
package garteto.dialogs;

import com.socialin.android.Logger;
import garteto.util.Timer;
import garteto.util.TimerCallback;

class ClaimTimerListener implements TimerCallback {
    ClaimTimerListener(ReceivedGiftListAdapter giftListAdapter2) {
        this.adapter = giftListAdapter2;
    }

    final ReceivedGiftListAdapter adapter;    
    
    @Override
    public void onTimerEnd(Timer timer) {
        Logger.debug("claimTimer", hashCode());
        
        this.adapter.registerRefresh();
    }
}
