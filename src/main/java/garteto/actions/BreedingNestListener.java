/*
 * Handles a touch on the breeding-nest button. It stops the event from bubbling and disables
 * camera input, then opens the nest dialog on the UI thread through BreedingNestRunnable.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;

class BreedingNestListener
extends InputListener {
    final ActionMenu owner;

    @Override
    public boolean touchDown(InputEvent inputevent, float f, float f1, int i, int j) {
        inputevent.setBubbles(false);
        Runnable r = new BreedingNestRunnable(this);
        GameStage.instance.gameCamera.setInputEnabled(false);
        BirdGame.getInstance().runOnUi(r);
        return false;
    }


    BreedingNestListener(ActionMenu actionmenu) {
        owner=actionmenu;
    }
}
