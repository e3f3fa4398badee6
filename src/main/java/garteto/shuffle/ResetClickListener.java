/*
 * Click handler for the shuffle screen's reset control. It clears the board and the slot state
 * before the panel returns.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

/**
 * Takes every card off the board, stops the board timer, deactivates all slots and
 * shows the panel again.
 */
class ResetClickListener extends ClickListener {
    final ShuffleScreen outer;

    ResetClickListener(ShuffleScreen outer) {
        this.outer = outer;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        for (int i = 0; i < ShuffleBoard.rows; i++) {
            for (int j = 0; j < ShuffleBoard.columns; j++) {
                // Each of the rows × columns cells is removed through a helper rather than with a
                // direct remove() call.
                AppUtils.removeActorSafely(ShuffleBoard.cardGrid[i][j]);
            }
        }
        BirdGame.getInstance().removeUpdateable(ShuffleBoard.timer);
        // The controls group is removed before showPanel, so it is not left on screen with the
        // panel.
        outer.controlsGroup.remove();
        for (CardHolder slot : outer.slots) {
            slot.active = false;
        }
        outer.showPanel();
    }
}
