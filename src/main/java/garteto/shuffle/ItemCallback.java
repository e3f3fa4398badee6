/*
 * Timer callback bound to one slot index. When the timer ends, it passes that slot and the timer
 * to updateSlotState. The index must be within outer.slots.
 */
package garteto.shuffle;

import garteto.util.Timer;
import garteto.util.TimerCallback;

class ItemCallback implements TimerCallback {
    final ShuffleScreen outer;

    private final int index;

    ItemCallback(ShuffleScreen outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void onTimerEnd(Timer timer) {
        outer.updateSlotState(outer.slots[index], timer);
    }
}
