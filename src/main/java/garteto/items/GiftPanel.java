/*
 * A map item that holds gifts. A frame carousel reflects how many gifts are waiting, and a gift
 * popup opens the gift dialog when touched. In scale mode 1, the count comes from the user's gift
 * list for this item's numeric id, and a Timer built with 20.0f and DisableTouchOnTimer is
 * created. In mode 2, the count is a random 1 to 3, and the popup appears only when sortChildren
 * allows another gift to be sent. draw later adds giftButton to the stage and starts the timer
 * once pendingAdd is true.
 */
package garteto.items;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.egyptgame.BirdGame;

import java.util.ArrayList;

import garteto.stage.GameStage;
import garteto.util.GameState;
import garteto.util.Timer;
import aurelienribon.tweenengine.Tween;
import garteto.ship.BuildingBubble2;
import garteto.ship.FrameAnimation;
import garteto.config.GameItem;
import garteto.config.GiftRecord;
import garteto.database.GameDatabase;
import garteto.game.UserDataManager;

public class GiftPanel extends ItemActor2
{
    /**
     * When true, the next draw adds giftButton to the stage and starts giftTimer, then clears this
     * flag.
     */
    private boolean pendingAdd;
    /**
     * Created only in mode 1 for an item with a gift entry, and null otherwise, which draw checks.
     */
    private Timer giftTimer;
    public Button giftButton;
    private Array gifts;
    private FrameAnimation giftCarousel;
    private BuildingBubble2 popupIcon;
    /**
     * While true, GiftTouchListener ignores touches on the popup.
     */
    public boolean blocked;
    /**
     * The number of waiting gifts in mode 1, or a random 1 to 3 in mode 2.
     */
    private int giftCount;
    InputListener giftPopupListener;
    
    public GiftPanel(final GameStage gameStage, final GameItem gameItem, final ArrayList list, final Array gifts) {
        super(gameStage, gameItem, list);
        this.pendingAdd = false;
        this.giftTimer = null;
        this.gifts = null;
        this.giftCarousel = null;
        this.popupIcon = null;
        this.blocked = false;
        this.giftCount = 0;
        this.giftPopupListener = new GiftTouchListener(this);
        this.gifts = gifts;
        // With no gift frames, giftCarousel stays null, and the mode 1 and 2 branches below skip it.
        if (this.gifts.size > 0) {
            this.giftCarousel = new FrameAnimation(this.gifts);
            this.addActor(this.giftCarousel);
            this.giftCarousel.addListener(this.touchListener);
            this.giftCarousel.setVisible(false);
            this.giftCarousel.showFrame(0);
            // The carousel takes no touches even though the panel's touch listener is attached to
            // it.
            this.giftCarousel.setTouchable(Touchable.disabled);
            if (GameState.debugMode) {
                this.giftCarousel.setScale(2.0f);
            }
        }
        if (GameState.scaleMode == 1) {
            // Looks up this item's gift list under the parsed user item id. An id that is not a
            // number makes parseInt throw.
            if (UserDataManager.getInstance().userInfo.giftsByItem.size() > 0 && gameItem.userItemId != null && UserDataManager.getInstance().userInfo.giftsByItem.get(Integer.parseInt(gameItem.userItemId)) != null) {
                this.giftCount = ((ArrayList) UserDataManager.getInstance().userInfo.giftsByItem.get(Integer.parseInt(gameItem.userItemId))).size();
                if (this.giftCount > 0) {
                    if (this.giftCarousel != null) {
                        this.giftCarousel.setVisible(true);
                        // Shows one frame per waiting gift, capped at the last frame. With 5
                        // frames, 2 gifts show frame 1 and 8 gifts show frame 4.
                        if (this.gifts.size > this.giftCount) {
                            this.giftCarousel.showFrame(this.giftCount - 1);
                        }
                        else {
                            this.giftCarousel.showFrame(this.gifts.size - 1);
                        }
                    }
                    this.showPopup(this.giftPopupListener);
                }
                else if (this.giftCarousel != null) {
                    this.giftCarousel.setVisible(false);
                    this.giftCarousel.showFrame(0);
                }
                // The timer is built for any item with a gift entry, even one with zero gifts.
                // draw is what registers and resumes it.
                this.giftTimer = new Timer(20.0f, false, false, new DisableTouchOnTimer(this));
            }
        }
        else if (GameState.scaleMode == 2) {
            this.giftCount = MathUtils.random(1, 3);
            if (this.giftCarousel != null) {
                this.giftCarousel.setVisible(true);
                // giftCount is 1 to 3 here and is used directly as a frame index, capped at the
                // last frame.
                this.giftCarousel.showFrame(Math.min(this.giftCount, this.gifts.size - 1));
            }
            if (this.sortChildren()) {
                this.showPopup(this.giftPopupListener);
            }
        }
    }
    
    // checks the daily count of sent gifts and the time since the last one
    public boolean sortChildren() {
        GiftRecord lastSent = null;
        try {
            // Lookup errors are swallowed, leaving lastSent null, which counts as having no
            // previous gift.
            lastSent = GameDatabase.getInstance().getSentGift(UserDataManager.getInstance().userInfo.cageSet.userId);
        }
        catch (Exception ex) {}
        // Time is in epoch seconds, and the interval is minutes times 60. For example, 30 minutes
        // requires 1800 seconds since dateSent.
        final long timestamp = System.currentTimeMillis() / 1000L;
        // Under the daily cap, a previous gift makes the interval check decide and no previous gift
        // gives true; at or over the cap the result is false.
        return GameDatabase.getInstance().countSentGiftsSince(timestamp) < UserDataManager.getInstance().userInfo.gameConfig.maxGiftsPerDay && (lastSent != null ? timestamp - lastSent.dateSent >= UserDataManager.getInstance().userInfo.gameConfig.giftIntervalMinutes * 60 : true);
    }
    
    public FrameAnimation resetColor() {
        return this.giftCarousel;
    }
    
    public int getGiftCount() {
        return this.giftCount;
    }
    
    public void showPopup(final InputListener capture) {
        // Places the bubble at the horizontal center of the item group's top edge, with the given
        // listener.
        this.popupIcon = new BuildingBubble2(this.gameScreen, this, "gift-icon-popup", this.getItemGroup().getRegionX() + this.getItemGroup().getWidth() * 0.5f, this.getItemGroup().getRegionY() + this.getItemGroup().getHeight(), capture);
        this.popupIcon.show();
    }
    
    public void hidePopup() {
        if (this.popupIcon != null) {
            this.popupIcon.remove();
            this.popupIcon = null;
        }
    }
    
    public Array getGifts() {
        return this.gifts;
    }
    
    public void showGiftDialog() {
        // Runs HelpClickHandler on the UI thread.
        BirdGame.getInstance().runOnUi(new HelpClickHandler(this));
    }
    
    @Override
    public void act(final float n) {
        if (GameState.scaleMode == 1) {
            if (!this.isBaseStage() && !this.hasProgressBar) {
                this.showProgressBar();
            }
            if (!this.isBaseStage() && this.hasProgressBar) {
                this.timer += n;
                if (this.timer >= 1.0f) {
                    this.progressBar.setValueInRange(this.data.stateChangePeriod - this.data.stateChangeTime, 0, this.data.stateChangePeriod);
                    this.timer = 0.0f;
                }
            }
            // When the base stage is reached, the bar is replaced by the experience icon with
            // expListener.
            if (this.isBaseStage() && this.hasProgressBar) {
                this.hideProgressBar();
                this.showExpIcon(this.expListener);
            }
        }
        super.act(n);
    }
    
    @Override
    public void draw(final Batch batch, final float n) {
        super.draw(batch, n);
        // Clearing pendingAdd ensures the button and timer are added once per request, not on
        // every frame.
        if (this.pendingAdd) {
            GameStage.instance.addActor(this.giftButton);
            this.pendingAdd = false;
            if (this.giftTimer != null) {
                BirdGame.getInstance().addUpdateable(this.giftTimer);
                this.giftTimer.resume();
            }
        }
    }
    
    @Override
    protected void animateScale(final float n, final float n2) {
        // Uses the same repeating tween of type 5 toward scale n over n2 for the item group and
        // the carousel, registering each as a touched view.
        Tween.to(this.itemGroup, 5, n2).target(n, n, n).repeat(-1, 0.0f).start(BirdGame.getInstance().stage);
        GameStage.instance.addTouchedActorView(this.itemGroup);
        if (this.giftCarousel != null) {
            Tween.to(this.giftCarousel, 5, n2).target(n, n, n).repeat(-1, 0.0f).start(BirdGame.getInstance().stage);
            GameStage.instance.addTouchedActorView(this.giftCarousel);
        }
    }
    
    @Override
    protected boolean isSelfOrItem(final Actor actor) {
        // Counts the carousel as part of the panel, alongside the panel itself and its item group.
        return actor.equals(this) || actor.equals(this.itemGroup) || actor.equals(this.giftCarousel);
    }
}
