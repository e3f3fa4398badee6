/*
 * Receives the id of the creature won from a creature card and stages it on the shuffle screen. It
 * removes the deck, builds the creature actor at the action button's centre, and replaces the
 * controls with the creature plus the back and close buttons. Over three seconds the creature then
 * moves and grows, and GlowEffectCallback adds a glow once the growth ends. The screen is read
 * from ShuffleBoard.board when this callback is constructed.
 */
package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.game.ShopManager;
import garteto.game.StringCallback;
import garteto.config.Bird;
import garteto.config.Creature;
import garteto.screen.GameScreen;
import garteto.stage.GameStage;
import aurelienribon.tweenengine.Tween;

class CreatureRewardCallback implements StringCallback {
    ShuffleScreen screen;

    CreatureRewardCallback() {
        this.screen = ShuffleBoard.board;
    }

    @Override
    public void onResult(final String s) {
        this.screen.deckGroup.remove();
        final Creature creature = ShopManager.getInstance().findCreature(s);
        GameScreen.instance.loadSkeletonAtlas(creature.getParrotId());
        final garteto.creature.Creature actor = new garteto.creature.Creature(GameStage.instance, creature);
        final Bird bird = actor.getInfo();
        actor.getInfo().selectable = false;
        actor.rebuildSprite(false);
        actor.getSprite().setAnimation("adult");
        actor.setX(this.screen.actionButton.getX() + this.screen.actionButton.getWidth() / 2.0f);
        actor.setY(this.screen.actionButton.getY() + this.screen.actionButton.getHeight() / 2.0f);
        actor.getSprite().setX(0.0f);
        actor.getSprite().setY(0.0f);
        // RestartRunnable showed the wait dialog before the creature was requested, so it is
        // hidden here.
        BirdGame.getInstance().hideWaitDialog();
        // Clearing first and then re-adding the back and close buttons after the creature keeps
        // those buttons drawn above it.
        this.screen.controlsGroup.clear();
        this.screen.controlsGroup.addActor(actor);
        this.screen.controlsGroup.addActor(this.screen.backButton);
        this.screen.controlsGroup.addActor(this.screen.closeButton);
        // The creature moves to the group's centre, 135 units lower, while it scales to bird.scale
        // × creatureScale (for example 0.5 × 3 = 1.5).
        Tween.to(actor, 1, 3.0f).target(this.screen.controlsGroup.getWidth() / 2.0f, this.screen.controlsGroup.getHeight() / 2.0f - 135.0f).start(BirdGame.getInstance().stage);
        ((Tween) Tween.to(actor, 3, 3.0f).target(bird.scale * ShuffleBoard.creatureScale, bird.scale * ShuffleBoard.creatureScale).setCallback(new GlowEffectCallback(this, actor))).start(BirdGame.getInstance().stage);
        // The HUD root is removed only when allRoomsDone returns false.
        if (GameStage.instance.hudRoot != null && !ShuffleBoard.allRoomsDone()) {
            GameStage.instance.hudRoot.remove();
        }
        ShuffleBoard.board.active = true;
    }
}
