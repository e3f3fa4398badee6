/*
 * Handles a press of the button that ChatMessageView.showButton adds to a selected message: it
 * posts a progress indicator to the UI thread, then requests the sender's cage data, which
 * CageInfoCallback turns into a map view.
 */
package garteto.chat;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import garteto.report.CreatureApi;

import com.calnoria.android.game.egyptgame.BirdGame;

class BubbleClickListener implements EventListener {
	final ChatMessageView bubble;

	BubbleClickListener(final ChatMessageView bubble){
		super();
		this.bubble = bubble;
	}
	

	@Override
	public boolean handle(Event event) {
		// Only a ChangeEvent, which a Button fires when clicked, starts the lookup; every other
		// event returns false here.
		if (!(event instanceof ChangeListener.ChangeEvent)) {
			return false;
		}
		BirdGame.getInstance().runOnUi(new ClearChatRunnable(this));

		CreatureApi.getCageInfo(this.bubble.message.senderId, null,
				new CageInfoCallback(this));

		// Returns false even after starting the lookup, so the change event is never marked
		// handled.
		return false;
	}
}
