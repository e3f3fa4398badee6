/*
 * Tween callback that hides the construction panel and turns game input back on; the event type is
 * ignored, so every event it fires on does this.
 */
package garteto.tutorial;

import garteto.dialogs.ConstructionPanel;
import garteto.game.DialogManager;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class StateListener implements TweenCallback
{
    final TutorialManager manager;
    
    StateListener(final TutorialManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onEvent(final int n, final BaseTween tweenEvent) {
        ConstructionPanel.instance.hide();
        DialogManager.getInstance().enableGameInput();
    }
}
