/*
 * Shows the dialog that AppUtils.createDialog builds with argument 0; run does not use owner.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

class ToastTask implements Runnable {
	final PickUpItemResponse owner;
	
	ToastTask(PickUpItemResponse owner){
		this.owner = owner;
	}
	
	@Override
	public void run(){
		AppUtils.createDialog(BirdGame.getInstance().activity, 0).show();
	}
	
}
