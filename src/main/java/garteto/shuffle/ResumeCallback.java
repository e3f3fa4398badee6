/*
 * When its tween finishes, it applies the reward of the entry's model and then has the screen
 * reveal that card, so the reward is in place before the reveal runs.
 */
package garteto.shuffle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ResumeCallback implements TweenCallback
{
    private final Card entry;
    final ShuffleScreen screen;
    
    ResumeCallback(final ShuffleScreen screen, final Card entry) {
        this.screen = screen;
        this.entry = entry;
    }
    
    @Override
    public void onEvent(final int n, final BaseTween source) {
        ShuffleBoard.applyReward(this.entry.model);
        this.screen.revealCard(this.entry);
    }
}
