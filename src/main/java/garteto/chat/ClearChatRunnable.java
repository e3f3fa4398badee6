/*
 * Shows the activity's progress indicator with an empty message; BubbleClickListener posts it to
 * the UI thread before requesting cage data.
 */
package garteto.chat;

import com.calnoria.android.game.egyptgame.BirdGame;

class ClearChatRunnable implements Runnable {
	final BubbleClickListener listener;

	ClearChatRunnable(final BubbleClickListener listener){
		super();
		this.listener = listener;
	}
	

	public void run() {
		BirdGame.getInstance().activity
				.showProgress("");
	}
}
