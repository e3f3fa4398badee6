package garteto.actions;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import garteto.game.GoalManager;
import garteto.util.AppUtils;

class ConfirmTask implements Runnable {
	final ConfirmTouchListener owner;
	
	ConfirmTask(ConfirmTouchListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run(){
		// Same button 4 check as ToggleTask: when it is disabled only a toast shows, otherwise the
		// progress dialog.
		if(owner.screen.findButton(4).isDisabled()){
			AppUtils.showToastResId(BirdGame.getInstance().activity, R.string.add_state_used, Toast.LENGTH_SHORT);
		}else{
			GoalManager.getInstance().showProgressDialog();
		}
	}
	
}
