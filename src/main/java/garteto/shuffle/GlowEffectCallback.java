/*
 * Runs when the reward creature's grow tween ends and puts a spinning glow behind it.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import garteto.creature.Creature;
import garteto.stage.GameStage;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class GlowEffectCallback implements TweenCallback {
    final CreatureRewardCallback rewardCallback;
    private final Creature creature;

    GlowEffectCallback(final CreatureRewardCallback rewardCallback, final Creature creature) {
        this.rewardCallback = rewardCallback;
        this.creature = creature;
    }

    @Override
    public void onEvent(final int type, final BaseTween source) {
        final Image image = new GlowImage(this, GameStage.instance.uiSkin, "shuffle/glow");
        // With the origin at the image centre the glow spins in place. It is centred horizontally
        // on the creature's x, with its bottom at the creature's y.
        image.setOrigin(image.getWidth() / 2.0f, image.getHeight() / 2.0f);
        image.setX(-image.getWidth() / 2.0f + this.creature.getX());
        image.setY(this.creature.getY());
        image.setScale(ShuffleBoard.glowScale);
        // The glow is added only if the creature is still a child of controlsGroup. addActorBefore
        // places it earlier in draw order, so it is drawn behind the creature.
        if (this.rewardCallback.screen.controlsGroup == this.creature.getParent()) {
            this.rewardCallback.screen.controlsGroup.addActorBefore(this.creature, image);
        }
    }
}
