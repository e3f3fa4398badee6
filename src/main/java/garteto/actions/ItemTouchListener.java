package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.config.Cage;
import garteto.game.UserDataManager;
import garteto.screen.GameScreen;
import garteto.util.GameState;

class ItemTouchListener extends InputListener {
	
	final ActionMenu screen;
	private final Cage item;
	
	ItemTouchListener(ActionMenu screen, Cage item){
		this.screen = screen;
		this.item = item;
	}
	
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    	// In scale mode 1 the map opens without a target and the current world's music plays;
    	// otherwise the pending target is passed.
    	if(GameState.scaleMode == 1){
    		GameScreen.instance.openMap(null, item.userCageId);
    		screen.game.playLevelMusic(UserDataManager.getInstance().findCurrentItem().worldType);
    	}else{
    		GameScreen.instance.openMap(UserDataManager.getInstance().userInfo.cageSet, item.userCageId);
    	}
    	return true;
    }

}
