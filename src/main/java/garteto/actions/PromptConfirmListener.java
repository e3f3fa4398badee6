/*
 * Handles Continue on the end-time prompt: it dismisses the dialog, then queues a ContinueTask
 * that finishes the current item.
 */
package garteto.actions;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.CreatureInfoDialog;

class PromptConfirmListener implements View.OnClickListener {
	final ShowPromptTask owner;
	private final CreatureInfoDialog dialog;
	
	PromptConfirmListener(ShowPromptTask owner, CreatureInfoDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view){
		dialog.dismiss();
		BirdGame.getInstance().queueRunnable(new ContinueTask(this));
	}
}
