/*
 * Opens the sticker picker on the Android UI thread when the emote button is pressed. The sending
 * flag keeps repeated presses from stacking dialogs, and EmoticonDialog clears it on dismiss.
 */
package garteto.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;

class EmoticonButtonListener
extends InputListener {
    final ChatPanel panel;
    boolean sending = false;

    EmoticonButtonListener(ChatPanel chatPanel) {
        this.panel = chatPanel;
    }

    @Override
    public boolean touchDown(InputEvent inputEvent, float f, float f2, int n, int n2) {
        if (!this.sending) {
            this.sending = true;
            BirdGame.getInstance().activity.runOnUiThread(new EmoticonDialogRunnable(this));
        }
        // Returning true claims the touch, so this listener also receives the matching touchUp.
        return true;
    }

    @Override
    public void touchUp(InputEvent inputEvent, float f, float f2, int n, int n2) {
        super.touchUp(inputEvent, f, f2, n, n2);
    }
}
