/*
 * A fully transparent image that opens the rename dialog after a long press. DragListener marks
 * the press, and act adds frame time to holdTime while the press lasts. At 0.35 s act clears the
 * press and, only when GameState.scaleMode is 1, posts NameDialogTask to the UI thread. The dialog
 * field is shared with the dialog's listeners and the response handler.
 */
package garteto.ship;

import android.app.Dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.report.ReportCallbackAdapter;
import garteto.util.GameState;

public class DialogTrigger extends Image {

    public boolean held = false;
    public float holdTime = 0;
    public boolean pressed = false;
    protected float dragStartX, dragStartY;

    /**
     * Set by NameDialogTask. Both the close button and the server reply set it back to null.
     */
    Dialog dialog;
    private Runnable showDialogTask = new NameDialogTask(this);

    ReportCallbackAdapter responseHandler = new NameResponseHandler(this);

    public DialogTrigger(TextureRegion textureRegion) {
        super(textureRegion);
        addPressListener();

        super.getColor().a = 0;
    }

    private void addPressListener() {
        addListener(new DragListener(this));
    }

    // a press held long enough opens the rename dialog
    @Override
    public void act(float delta) {
        if (pressed) {
            holdTime += delta;
            if (holdTime >= 0.35f) {
                // Clearing pressed here opens at most one dialog per press.
                pressed = false;
                holdTime = 0;
                showHoldDialog();
            }
        }
        super.act(delta);
    }

    private void showHoldDialog() {
        if (GameState.scaleMode == 1)
            BirdGame.getInstance().runOnUi(showDialogTask);
    }

}
