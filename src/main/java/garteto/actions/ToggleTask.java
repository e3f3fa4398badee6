package garteto.actions;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import garteto.items.ItemActor2;
import garteto.util.AppUtils;

class ToggleTask implements Runnable {
	final ToggleTouchListener listener;
	
	ToggleTask(ToggleTouchListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run(){
		// Button 4 being disabled blocks the action and only shows a toast; otherwise the current
		// selection is cleared.
		if(listener.screen.findButton(4).isDisabled()){
			AppUtils.showToastResId(BirdGame.getInstance().activity, R.string.add_state_used, Toast.LENGTH_SHORT);
		}else{
			BirdGame.getInstance().activity.showMessage((ItemActor2) null);
		}
	}
	
}
