/*
 * Touch handling for TimedScene. touchDown accepts the touch unless the scene has a busy child. On
 * touchUp from pointer 0, with the stage idle and the camera not dragging, the listener either
 * cashes in a completed item in scaleMode 1 or opens its production menu.
 */
package garteto.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.stage.GameStage;
import garteto.util.GameState;

class TimedSceneListener extends InputListener
{
    final TimedScene scene;
    
    TimedSceneListener(final TimedScene scene) {
        this.scene = scene;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        return !this.scene.hasBusyChild();
    }
    
    @Override
    public void touchUp(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        if (n3 == 0 && !GameStage.instance.isBusy() && !this.scene.gameScreen.gameCamera.isDragging()) {
            if (GameState.scaleMode == 1 && this.scene.levelData.isComplete()) {
                this.scene.sortChildren();
            }
            else {
                this.scene.gameScreen.hudController.showProductionMenu(this.scene);
                this.scene.gameScreen.gameCamera.setPlaceEnabled(false);
                this.scene.runAction(2);
            }
        }
    }
}
