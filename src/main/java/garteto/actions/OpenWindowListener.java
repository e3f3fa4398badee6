/*
 * A touch on this button opens a HintPanel for the menu's current unit by adding it to the game's
 * actors, and returns false so the touch is not kept.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.dialogs.HintPanel;

class OpenWindowListener
extends InputListener {
    final ActionMenu owner;

    OpenWindowListener(ActionMenu actionmenu) {
        owner=actionmenu;
    }

    @Override
    public boolean touchDown(InputEvent inputevent, float f, float f2, int i, int j) {
        HintPanel notification = new HintPanel(owner.game, owner.currentUnit);
        final ActionMenu actionMenu=owner;

        actionMenu.game.addActor(notification);
        return false;
    }
}
