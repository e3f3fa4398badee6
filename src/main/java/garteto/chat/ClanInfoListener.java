/*
 * A click on the clan-info button posts the clan join dialog to the Android UI thread and slides
 * the chat panel closed at once, without waiting for the dialog to appear.
 */
package garteto.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.calnoria.android.game.egyptgame.BirdGame;

class ClanInfoListener
extends ClickListener {
    final ChatPanel panel;

    ClanInfoListener(ChatPanel chatPanel) {
        this.panel = chatPanel;
    }

    @Override
    public void clicked(InputEvent inputEvent, float f, float f2) {
        BirdGame.getInstance().activity.runOnUiThread(new ClanInfoDialogRunnable(this));
        this.panel.animateClose();
    }
}
