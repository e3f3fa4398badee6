/*
 * Shows stacked dialog actors above the game scene inside one Group and animates them in and out
 * with the Universal Tween Engine. show and hide run the animations. addDialog and removeDialog
 * keep only the newest dialog touchable. removeDialog is reached through DialogHideListener once
 * the hide timeline completes. While any dialog is open, the game camera, HUD, main group and
 * sound are switched off, and they come back once the container is empty. currentX and currentY
 * hold the resting position for the next dialog.
 */
package garteto.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.stage.GameStage;
import garteto.util.GameState;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

public class DialogManager
{
    private static DialogManager instance;
    public Group dialogContainer;
    private Image dialogImage;
    private float currentX;
    private float currentY;
    private float fadeInDuration;
    private float dimAlpha;
    private GameStage gameScreen;
    
    /**
     * Needs GameStage.instance to exist already. addActorAfter puts the container right after the
     * main group in the root's child order, so dialogs draw over the main scene.
     */
    public DialogManager() {
        this.fadeInDuration = 0.2f;
        this.dimAlpha = 0.4f;
        this.gameScreen = GameStage.instance;
        (this.dialogContainer = new Group()).setName("dialogContainer");
        this.gameScreen.getRoot().addActorAfter(GameStage.instance.getMainGroup(), this.dialogContainer);
    }
    
    public static DialogManager getInstance() {
        if (DialogManager.instance == null) {
            DialogManager.instance = new DialogManager();
        }
        return DialogManager.instance;
    }
    
    public void resetPosition() {
        this.currentX = 0.0f;
        this.currentY = 0.0f;
    }
    
    /**
     * The actor is added first so game input is blocked at once. It is then placed at y =
     * GameState.screenSize[0] and tweened to (currentX, currentY) over 0.2 s while fading to full
     * alpha. The dim image reaches 0.4 in half that time, 0.1 s.
     */
    public void show(final Actor dialogActor) {
        this.addDialog(dialogActor);
        dialogActor.setPosition(this.currentX, GameState.screenSize[0]);
        Tween.to(this.getImage(), 4, this.fadeInDuration / 2.0f).target(this.dimAlpha).ease(Quad.OUT).start(BirdGame.getInstance().stage);
        Tween.to(dialogActor, 1, this.fadeInDuration).target(this.currentX, this.currentY).ease(Quad.OUT).start(BirdGame.getInstance().stage);
        Tween.to(dialogActor, 4, this.fadeInDuration).target(1.0f).ease(Quad.OUT).start(BirdGame.getInstance().stage);
    }
    
    /**
     * Hide runs the three steps at once: undim, slide back out, fade out in half the time. The
     * listener removes the actor only after all three finish.
     */
    public void hide(final Actor dialogActor) {
        ((Timeline)Timeline.createParallel()
        		.push(Tween.to(this.getImage(), 4, this.fadeInDuration).target(0.0f).ease(Quad.OUT))
                .push(Tween.to(dialogActor, 1, this.fadeInDuration).target(this.currentX, GameState.screenSize[0]).ease(Quad.OUT))
                .push(Tween.to(dialogActor, 4, this.fadeInDuration / 2.0f).target(0.0f).ease(Quad.OUT))
                .setCallback(new DialogHideListener(this, dialogActor))).start(BirdGame.getInstance().stage);
    }
    
    /**
     * Order matters here. Every child, the new one included, is made untouchable before the new
     * actor is turned back on, so with stacked dialogs only the latest one receives touches.
     */
    public void addDialog(final Actor dialogActor) {
        this.dialogContainer.addActor(dialogActor);
        this.disableChildTouch();
        dialogActor.setTouchable(Touchable.enabled);
        this.disableGameInput();
    }
    
    private void disableChildTouch() {
        for (int i = 0; i < this.dialogContainer.getChildren().size; ++i) {
            ((Actor)this.dialogContainer.getChildren().get(i)).setTouchable(Touchable.disabled);
        }
    }
    
    /**
     * Null is ignored. After removal, the last remaining child, which is the one added most
     * recently, becomes the only touchable dialog. When none remain, game input and sound come
     * back.
     */
    public void removeDialog(final Actor dialogActor) {
        if (dialogActor != null) {
            dialogActor.remove();
            this.resetPosition();
            this.disableChildTouch();
            if (this.dialogContainer.getChildren().size > 0) {
                ((Actor)this.dialogContainer.getChildren().get(this.dialogContainer.getChildren().size - 1)).setTouchable(Touchable.enabled);
            }
            else {
                this.enableGameInput();
            }
        }
    }
    
    /**
     * Mirror of enableGameInput. Both must change the same five targets and the sound flag, so
     * that closing the last dialog restores exactly what opening the first one took away.
     */
    public void disableGameInput() {
        this.gameScreen.gameCamera.setTouchable(Touchable.disabled);
        this.gameScreen.gameCamera.setInputEnabled(false);
        this.gameScreen.hudController.setTouchable(Touchable.disabled);
        this.gameScreen.getMainGroup().setTouchable(Touchable.disabled);
        this.gameScreen.getHudGroup().setTouchable(Touchable.disabled);
        GameStage.soundEnabled = false;
    }
    
    public void enableGameInput() {
        this.gameScreen.gameCamera.setTouchable(Touchable.enabled);
        this.gameScreen.gameCamera.setInputEnabled(true);
        this.gameScreen.hudController.setTouchable(Touchable.enabled);
        this.gameScreen.getMainGroup().setTouchable(Touchable.enabled);
        this.gameScreen.getHudGroup().setTouchable(Touchable.enabled);
        GameStage.soundEnabled = true;
    }
    
    public Image getImage() {
        return this.dialogImage;
    }
}
