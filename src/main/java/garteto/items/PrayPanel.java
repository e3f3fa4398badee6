/*
 * A map item that runs a pray cycle. In state 1 with its change claimed, it shows a pray bubble.
 * Starting the cycle hides the bubble and hands the panel to the tutorial controller's pray timer.
 * act drives the progress bar, starts praying once in state 1 while a bar shows, stops the timer
 * when the base stage is reached in state 1, and plays the spine figure's show-in once the state
 * is above 1. applyStep also starts the cycle, and timerStarted turns repeated starts into no-ops.
 */
package garteto.items;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.stage.GameStage;
import garteto.util.Timer;
import garteto.ship.BuildingBubble2;
import garteto.creature.Animal;
import garteto.creature.Figure;
import garteto.config.BuildingConfig;
import garteto.config.GameItem;

public class PrayPanel extends ItemActor2
{
    /**
     * Spine figure loaded from the item's folder and kept above the other children.
     */
    private Figure prayIcon;
    private BuildingBubble2 iconPopup;
    private ArrayList decorations;
    /**
     * Stored through setTimer and returned by sortChildren.
     */
    private Timer prayTimer;
    /**
     * True from onFirstStep until hidePrayIcon.
     */
    public boolean prayActive;
    /**
     * Ensures showIn runs only once.
     */
    private boolean prayIconShown;
    /**
     * Guards beginPray, so the pray timer starts once per panel.
     */
    private boolean timerStarted;
    
    public PrayPanel(final GameStage gameStage, final GameItem gameItem, final ArrayList list) {
        super(gameStage, gameItem, list);
        this.iconPopup = null;
        this.decorations = new ArrayList();
        this.prayIcon = null;
        this.prayTimer = null;
        this.prayActive = false;
        this.prayIconShown = false;
        this.timerStarted = false;
        // A claimed state 1 shows the pray bubble at once. The bubble is placed from the item
        // group only.
        if (this.data.state == 1 && this.data.stateChangeClaimed) {
            this.onFirstStep();
        }
        // The figure stands on the temple, its art in the item's spine folder; it shows from showIn.
        final String folder = BirdGame.getInstance().resolvePath("gfx/spine-items_$/") + this.data.itemId;
        this.prayIcon = new Figure(folder + "/skeleton.json", BirdGame.getInstance().loadAtlas(folder + "/skeleton.atlas"));
        this.addActor(this.prayIcon);
        if (this.prayIcon != null) {
            // Centers the figure horizontally, 80 units below the group's top, and moves it to the
            // highest z index.
            this.prayIcon.setX(this.getItemGroup().getWidth() / 2.0f);
            this.prayIcon.setY(this.getItemGroup().getHeight() - 80.0f);
            this.prayIcon.setZIndex(this.getChildren().size - 1);
        }
    }
    
    @Override
    public void recalculate() {
        super.recalculate();
        this.readRoomId();
        // Repeats the figure placement after the parent's recalculate, so it follows the item
        // group's current size.
        if (this.prayIcon != null && this.getItemGroup() != null) {
            this.prayIcon.setX(this.getItemGroup().getWidth() / 2.0f);
            this.prayIcon.setY(this.getItemGroup().getHeight() - 80.0f);
            this.prayIcon.setZIndex(this.getChildren().size - 1);
        }
    }
    
    public Timer sortChildren() {
        return this.prayTimer;
    }
    
    public void setTimer(final Timer prayTimer) {
        this.prayTimer = prayTimer;
    }
    
    public void addDecoration(final Animal animal) {
        this.decorations.add(animal);
    }
    
    public ArrayList resetColor() {
        return this.decorations;
    }
    
    public void readRoomId() {
        final String userItemId = this.data.userItemId;
    }
    
    public Figure getPrayIcon() {
        return this.prayIcon;
    }
    
    @Override
    public void act(final float n) {
        if (!this.isBaseStage() && !this.hasProgressBar) {
            this.showProgressBar();
        }
        if (!this.isBaseStage() && this.hasProgressBar) {
            this.timer += n;
            if (this.timer >= 1.0f) {
                this.progressBar.setValueInRange(this.data.stateChangePeriod - this.data.stateChangeTime, 0, this.data.stateChangePeriod);
                this.timer = 0.0f;
            }
            // beginPray is guarded by timerStarted, so a panel registers with the bot manager
            // once, not on every frame.
            if (this.data.state == 1 && !this.timerStarted) {
                this.beginPray();
            }
        }
        if (this.isBaseStage() && this.hasProgressBar) {
            this.hideProgressBar();
            this.showExpIcon(this.expListener);
            // Reaching the base stage in state 1 stops the pray timer that beginPray started.
            if (this.data.state == 1) {
                this.gameScreen.tutorialController.stopPrayTimer(this);
            }
        }
        if (this.data.state > 1 && this.prayIcon != null && !this.prayIconShown) {
            this.prayIcon.showIn();
            this.prayIconShown = true;
        }
        super.act(n);
    }
    
    @Override
    public void onFirstStep() {
        this.prayActive = true;
        // Puts the bubble at the center of the item's top edge, measured by frame width and
        // height. Touches on it go to PrayIconListener.
        this.iconPopup = new BuildingBubble2(this.gameScreen, this, "pray-icon", this.getItemGroup().getRegionX() + this.getItemGroup().getFrameWidth() * 0.5f, this.getItemGroup().getRegionY() + this.getItemGroup().getFrameHeight(), new PrayIconListener(this));
        this.iconPopup.show();
    }
    
    public void hidePrayIcon() {
        // With no bubble present, only prayActive is cleared.
        if (this.iconPopup != null) {
            this.iconPopup.remove();
            this.iconPopup = null;
        }
        this.prayActive = false;
    }
    
    public void beginPray() {
        if (!this.timerStarted) {
            this.timerStarted = true;
            this.hidePrayIcon();
            this.gameScreen.tutorialController.startPrayTimer(this);
        }
    }
    
    @Override
    public void applyStep(final BuildingConfig buildingConfig) {
        // Starts praying after the parent applies the step. If praying has already started,
        // beginPray does nothing.
        super.applyStep(buildingConfig);
        this.beginPray();
    }
}
