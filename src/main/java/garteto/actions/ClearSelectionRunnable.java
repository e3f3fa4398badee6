/*
 * Removes the menu's current item from the game camera, and does nothing when no game stage
 * exists.
 */
package garteto.actions;

import garteto.stage.GameStage;

class ClearSelectionRunnable
implements Runnable {
    final ClearSelectionListener owner;

    @Override
    public void run() {
        if (GameStage.instance != null) {
            GameStage.instance.gameCamera.removePiece(owner.owner.currentItem);
        }
    }

    ClearSelectionRunnable(ClearSelectionListener clearselectionlistener) {
        owner= clearselectionlistener;
    }
}
