/*
 * Tween callback that, when the hide timeline finishes, tells the DialogManager to remove the
 * dialog actor it was created for.
 */
package garteto.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class DialogHideListener implements TweenCallback
{
	final DialogManager manager;
	private final Actor actor;
	
	DialogHideListener(final DialogManager manager, final Actor actor) {
	    this.manager = manager;
	    this.actor = actor;
	}
	
	@Override
	public void onEvent(final int id, final BaseTween event) {
	    this.manager.removeDialog(this.actor);
	}
}
