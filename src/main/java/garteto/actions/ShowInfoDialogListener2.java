/*
 * Disables camera input, then opens the contract dialog on the Android UI thread through
 * ShowInfoDialogRunnable. Returns false so the touch is not kept.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;

class ShowInfoDialogListener2
extends InputListener {
    final ActionMenu owner;

    @Override
    public boolean touchDown(InputEvent inputevent, float f, float f1, int i, int j) {
    	GameStage.instance.gameCamera.setInputEnabled(false);
        BirdGame.getInstance().activity.runOnUiThread(new ShowInfoDialogRunnable(this));
        return false;
    }


    ShowInfoDialogListener2(ActionMenu actionmenu) {
        owner=actionmenu;
    }
}
