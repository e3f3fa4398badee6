package garteto.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Runs when the hide sequence completes and removes the dialog, so removal waits for the animation
 * to end.
 */
class DialogHideListener implements garteto.b.m
{
	final DialogManager manager;
	private final Actor actor;
	
	DialogHideListener(final DialogManager manager, final Actor actor) {
	    this.manager = manager;
	    this.actor = actor;
	}
	
	@Override
	public void a(final int id, final garteto.b.a event) {
	    this.manager.removeDialog(this.actor);
	}
}
