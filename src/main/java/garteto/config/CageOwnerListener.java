package garteto.config;

import garteto.util.Timer;
import garteto.util.TimerCallback;

/**
 * Timer callback that adds one to the profile's server time each time it fires.
 */
class CageOwnerListener implements TimerCallback
{
    final UserProfile profile;
    
    CageOwnerListener(final UserProfile profile) {
        this.profile = profile;
    }
    
    // Advances the profile's server time by one on every tick
    @Override
    public void onTimerEnd(final Timer timer) {
        final UserProfile profile = this.profile;
        // Counts ticks, not wall-clock seconds, so a skipped or late tick leaves the time behind.
        ++profile.serverTime;
    }
}
