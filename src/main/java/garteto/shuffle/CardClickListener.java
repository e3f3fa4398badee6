/*
 * Completes a card purchase. On success it charges the prize, marks the card opened, reports it to
 * the server and grants its reward. For any reward other than a creature it also shows a rising
 * cost popup, pulses the card, moves the price labels to the next card and locks the rest of the
 * board. On failure it only shows a toast.
 */
package garteto.shuffle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnoria.android.game.egyptgame.BirdGame;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import garteto.game.ClanCallback;
import garteto.game.RewardFeedback;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;
import garteto.util.AnalyticsTracker;

class CardClickListener implements ClanCallback {
    final ShuffleScreen screen;
    private final Card card;

    CardClickListener(final ShuffleScreen screen, final Card card) {
        this.screen = screen;
        this.card = card;
    }

    @Override
    public void onSuccess() {
        // The prize is passed as a negative change, and the currency label is then refreshed from
        // the stored user value.
        RewardFeedback.getInstance().applyChangeCenteredWith(25, -this.screen.prizeAmount, false);
        AnalyticsTracker.trackEvent("shuffle_card_clicked", String.valueOf(this.screen.selectedSlot), String.valueOf(this.screen.prizeAmount), 1L);
        this.screen.currencyLabel.setText(new StringBuilder(String.valueOf(UserDataManager.getInstance().userInfo.extraCurrency)).toString());
        // revealedCount must be incremented before getPrice below, because prices are looked up by
        // the ordinal of the next card.
        this.card.model.opened = true;
        ShuffleBoard.requestRoom(this.card.model.id, this.screen.selectedSlot);
        ++ShuffleBoard.revealedCount;
        ShuffleBoard.applyReward(this.card.model);
        // A creature reward stops here. applyReward has already handed the flow to
        // CreatureRewardCallback.
        if (!this.card.model.type.equals("creature")) {
            (this.screen.revealGroup = new Group()).setX(this.card.getX());
            this.screen.revealGroup.setY(this.card.getY() + this.card.getHeight() / 2.0f);
            final Image image = new Image(GameStage.instance.uiSkin, "shuffle/candy");
            this.screen.revealGroup.addActor(image);
            this.screen.revealGroup.setScale(this.screen.cardScale);
            final Label label = new Label("-" + this.screen.prizeAmount, GameStage.instance.uiSkin, "font-40", "white");
            label.setX(image.getWidth() + 5.0f);
            this.screen.revealGroup.addActor(label);
            ((Tween) Tween.to(this.screen.revealGroup, 4, 1.0f).target(0.0f).setCallback(new CandyHideCallback(this))).start(BirdGame.getInstance().stage);
            Tween.to(this.screen.revealGroup, 7, 1.2f).targetRelative(80.0f).ease(Quad.OUT).start(BirdGame.getInstance().stage);
            this.card.setState(2);
            // Removing and re-adding the card puts it last in deckGroup so it draws above the
            // other cards, and the popup is added after it so it draws above the card.
            this.card.remove();
            this.screen.deckGroup.addActor(this.card);
            this.screen.deckGroup.addActor(this.screen.revealGroup);
            this.screen.lastRevealedCard = this.card;
            ((Tween) ((Tween) Tween.to(this.card, 3, 0.5f).target(1.2f, 1.2f).setCallback(new ApplyCardCallback(this, this.card))).repeat(3, 0.0f)).start(BirdGame.getInstance().stage);
            // Prices move on only while unbought cards remain. When exactly one card is left there
            // is no card after it, so nextCostLabel is removed.
            if (ShuffleBoard.revealedCount < ShuffleBoard.rows * ShuffleBoard.columns) {
                this.screen.prizeAmount = ShuffleBoard.getPrice(this.screen.selectedSlot, false);
                this.screen.prizeLabel.setText(new StringBuilder(String.valueOf(this.screen.prizeAmount)).toString());
                if (ShuffleBoard.revealedCount < ShuffleBoard.rows * ShuffleBoard.columns - 1) {
                    final int nextPrice = ShuffleBoard.getPrice(this.screen.selectedSlot, true);
                    this.screen.nextCostLabel.setText(String.format(BirdGame.getInstance().activity.getResources().getString(2131100641), nextPrice));
                } else {
                    this.screen.nextCostLabel.remove();
                }
            }
            // Each round allows one purchase: every other unopened card is disabled and grayed,
            // and CardFadeInCallback turns them white again later.
            for (int i = 0; i < ShuffleBoard.rows; ++i) {
                for (int j = 0; j < ShuffleBoard.columns; ++j) {
                    if (ShuffleBoard.cardGrid[i][j] != this.card) {
                        if (!ShuffleBoard.cardGrid[i][j].model.opened) {
                            ShuffleBoard.cardGrid[i][j].setTouchable(Touchable.disabled);
                            ShuffleBoard.cardGrid[i][j].getBack().setColor(Color.GRAY);
                        }
                    }
                }
            }
            // With pickPending cleared, HideRemainingCallback does nothing even if the timer ends,
            // and the timer itself is deregistered.
            this.screen.pickPending = false;
            BirdGame.getInstance().removeUpdateable(ShuffleBoard.timer);
        }
    }

    @Override
    public void onFailure() {
        // On failure the card and all counters stay unchanged; only a toast is posted to the UI
        // thread.
        BirdGame.getInstance().runOnUi(new ErrorToastRunnable(this));
    }

    @Override
    public void onDone() {
    }
}
