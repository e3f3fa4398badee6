/*
 * A skeleton-animated ship actor that travels from its home point along a chain of dots to a port,
 * waits there and comes back, driven by a tween timeline. travelTo measures the path, reads the
 * route's travel period and works out from the time already elapsed which phase of the trip the
 * ship is in. startMoving then places the ship with positionAt and queues tweens for the rest of
 * the trip, with callbacks at the waypoints. reset kills the timeline and clears the path state so
 * the ship can be sent again, and rebuildTimer attaches a Timer whose callback is
 * ShipLabelUpdater.
 */
package garteto.ship;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.items.ShipActor;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;
import garteto.game.BoardManager;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;
import garteto.map.SkeletonActor;
import garteto.util.AppUtils;
import garteto.util.GameState;
import garteto.util.PathMeasurer;
import garteto.util.Point;
import garteto.util.Timer;

public class MiniShip extends SkeletonActor
{
    public int slot;
    public int level;
    private Timer timer2;
    public boolean blocked;
    private Timeline tweens;
    /**
     * Distance along the path where the ship should be, set by positionAt from moveMode.
     */
    private double targetDistance;
    private ShipBubble icon;
    /**
     * Sum of the segment lengths walked by findSegmentIndex; it carries over between calls and is
     * zeroed only in reset.
     */
    private double distanceCovered;
    /**
     * 1 while the segment list is walked forward; -1 once findSegmentIndex runs past its end.
     */
    int direction;
    /**
     * Trip phase chosen in travelTo: 1 on the way to half of totalLength, 0 held at half, -1
     * afterwards.
     */
    public int moveMode;
    int pathIndex;
    public boolean finished;
    public PathMeasurer path;
    /**
     * totalLength divided by 30, the same divisor that turns lengths into tween durations, so it
     * equals the time the tweens take to cover totalLength.
     */
    public double segmentLength;
    /**
     * Travel period minus segmentLength, never below 0; it is the span of phase 0 and the duration
     * of the tween between the outbound and return waypoints.
     */
    public double remainingDistance;
    public ShipActor destination;
    private float homeX;
    private float homeY;
    private Label amountLabel;
    
    {
        this.targetDistance = 0.0;
        this.distanceCovered = 0.0;
        this.direction = 1;
        this.moveMode = 1;
        this.segmentLength = 0.0;
        this.remainingDistance = 0.0;
    }
    
    /**
     * Needs destination and its shipData; the skeleton animation is picked by the item id as text,
     * and the selection bone starts hidden.
     */
    public MiniShip(final ShipActor destination, final float homeX, final float homeY) {
        super(BirdGame.getInstance().resolvePath("gfx/ship_$/miniship/skeleton.json"), BirdGame.getInstance().loadAtlas("gfx/ship_$/miniship/skeleton.atlas"));
        this.destination = destination;
        this.homeX = homeX;
        this.homeY = homeY;
        this.path = new PathMeasurer();
        this.setOrigin(this.getWidth() / 2.0f, this.getHeight() / 2.0f);
        this.setAnimation(destination.shipData.itemId + "");
        this.deselect();
        this.playAnimation("idle", true);
    }
    
    public float getHomeX() {
        return this.homeX;
    }
    
    public float getHomeY() {
        return this.homeY;
    }
    
    public void deselect() {
        // Scaling the bone to 0 hides what hangs from it; select brings back scale 1.
        this.skeleton.findBone("selected-bone").setScale(0.0f);
    }
    
    public void select() {
        this.skeleton.findBone("selected-bone").setScale(1.0f);
    }
    
    public void travelTo(final int level, final int slot) {
        this.level = level;
        this.slot = slot;
        this.path.measure(this.homeX, this.homeY, slot);
        // path.index holds the route's travel period, which startMoving reads again.
        this.path.index = UserDataManager.getInstance().userInfo.findShipRoute(level, slot).travelPeriod;
        // Worked example: totalLength 3000 gives segmentLength 100, and a travel period of 160
        // gives remainingDistance 60.
        this.segmentLength = this.path.totalLength / 30.0;
        this.remainingDistance = this.path.index - this.segmentLength;
        if (this.remainingDistance < 0.0) {
            this.remainingDistance = 0.0;
        }
        // Elapsed time, the travel period minus the destination's foodGrowTime: with the numbers
        // above, 30 gives mode 1, 80 (up to 50 + 60 = 110) gives mode 0 and 130 gives mode -1.
        final int n = this.path.index - this.destination.shipData.foodGrowTime;
        if (n <= this.segmentLength / 2.0) {
            this.moveMode = 1;
        }
        else if (n <= this.segmentLength / 2.0 + this.remainingDistance) {
            this.moveMode = 0;
        }
        else {
            this.moveMode = -1;
            this.toggleFlip();
        }
        this.rebuildTimer();
        this.playAnimation("swim", true);
    }
    
    /**
     * Each call replaces the timer with a new one bound to ShipLabelUpdater and registers it.
     */
    public void rebuildTimer() {
        this.timer2 = new Timer(1.0f, true, true, new ShipLabelUpdater(this));
        this.registerTimer();
    }
    
    // Places the ship on the current path segment and returns the segment's end point
    public Point positionAt(final int level, final int pathIndex, final double n, final double n2) {
        // Mode 0 holds the target at half of totalLength; mode 1 scales elapsed time to distance,
        // so 30 of 100 over 3000 gives 900; mode -1 first subtracts the waiting span, so 130 gives
        // (130 - 60) * 30 = 2100.
        if (this.moveMode == 0) {
            this.targetDistance = this.path.totalLength / 2.0;
        }
        else if (this.moveMode == 1) {
            this.targetDistance = this.path.totalLength * n / this.segmentLength;
        }
        else if (this.moveMode == -1) {
            this.targetDistance = (n - this.remainingDistance) * this.path.totalLength / this.segmentLength;
        }
        // The walk stops one step past the segment holding the target; stepping back by direction
        // and subtracting that segment's length leaves distanceCovered at the segment's start.
        // Lengths 10, 20, 30 and target 45 end the walk at 3 with 60 covered, which becomes
        // segment 2 starting at 30.
        this.pathIndex = this.findSegmentIndex(this.path.segmentLengths);
        if (this.pathIndex != 0 || this.direction != 1) {
            this.pathIndex -= this.direction;
            if (this.pathIndex >= 0) {
                this.distanceCovered -= (Double)this.path.segmentLengths.get(this.pathIndex);
            }
        }
        // Going forward, segment i runs from dot i - 1 to dot i, with home before the first
        // segment and the port picked by the pathIndex argument after the last; going backward
        // swaps start and end.
        Point point2;
        if (this.pathIndex == this.path.segmentLengths.size() - 1 && this.direction == -1) {
            point2 = (Point)BoardManager.getInstance().ports.get(pathIndex);
        }
        else if (this.pathIndex == 0 && this.direction == 1) {
            point2 = new Point();
            point2.x = this.homeX;
            point2.y = this.homeY;
        }
        else if (this.direction == 1) {
            point2 = (Point)BoardManager.getInstance().dots.get(this.pathIndex - 1);
        }
        else {
            point2 = (Point)BoardManager.getInstance().dots.get(this.pathIndex);
        }
        Point point3;
        if (this.pathIndex == this.path.segmentLengths.size() - 1 && this.direction == 1) {
            point3 = (Point)BoardManager.getInstance().ports.get(pathIndex);
        }
        else if (this.pathIndex == 0 && this.direction == -1) {
            point3 = new Point();
            point3.x = this.homeX;
            point3.y = this.homeY;
        }
        else if (this.direction == 1) {
            point3 = (Point)BoardManager.getInstance().dots.get(this.pathIndex);
        }
        else {
            point3 = (Point)BoardManager.getInstance().dots.get(this.pathIndex - 1);
        }
        float n3;
        float n4;
        if (pathIndex == 0) {
            n3 = point2.x;
            n4 = point2.y;
        }
        else {
            // Interpolates by the distance past the segment start: 15 into a segment of 30 lands
            // halfway between its endpoints.
            n3 = point2.x + (float)((this.targetDistance - this.distanceCovered) * (point3.x - point2.x) / (Double)this.path.segmentLengths.get(this.pathIndex));
            n4 = point2.y + (float)((this.targetDistance - this.distanceCovered) * (point3.y - point2.y) / (Double)this.path.segmentLengths.get(this.pathIndex));
        }
        this.setPosition(n3, n4);
        return point3;
    }
    
    // Adds up segment lengths until the target distance is reached, turning back at the end of the path
    private int findSegmentIndex(final ArrayList list) {
        int i;
        for (i = 0; this.distanceCovered < this.targetDistance; this.distanceCovered += (Double)list.get(i), i += this.direction) {
            // Past the last segment the direction flips and i steps back onto it: lengths 10, 20,
            // 30 with target 75 reverse at 60, add segment 2 again to reach 90 and return 1 with
            // direction -1, which positionAt turns into segment 2, 15 back from the port toward
            // the last dot.
            if (i == list.size()) {
                i += (this.direction *= -1);
            }
        }
        return i;
    }
    
    public void startMoving() {
        this.rebuildTimer();
        final ArrayList segmentAngles = this.path.segmentAngles;
        final int index = this.path.index;
        final int timeLeft = this.destination.shipData.foodGrowTime;
        // The slot is passed as pathIndex, which picks the port, and the elapsed time as n, the
        // same value travelTo used to choose moveMode.
        final Point positionAt = this.positionAt(this.level, this.slot, index - timeLeft, this.path.index);
        final float clampRotation = this.clampRotation(((Float)segmentAngles.get(this.pathIndex)).floatValue(), this.moveMode);
        this.tweens = Timeline.createSequence();
        // This rotation tween runs on its own, outside the timeline, taking 0.75 to reach the
        // clamped angle of the current segment.
        Tween.to(this, 2, 0.75f).target(clampRotation).start(BirdGame.getInstance().stage);
        // First leg: the rest of the current segment divided by 30; a remainder under 1e-4 gets a
        // rounded duration and a different callback.
        if ((Double)this.path.segmentLengths.get(this.pathIndex) - (this.targetDistance - this.distanceCovered) < 1.0E-4) {
            this.tweens.push((Tween)Tween.to(this, 1, Math.round((float)((((Double)this.path.segmentLengths.get(this.pathIndex)).doubleValue() - (this.targetDistance - this.distanceCovered)) / 30.0))).target(positionAt.x, positionAt.y).ease(Linear.INOUT).setCallback(new WaypointStepCallback(this, segmentAngles)));
        }
        else {
            this.tweens.push((Tween)Tween.to(this, 1, (float)((((Double)this.path.segmentLengths.get(this.pathIndex)).doubleValue() - (this.targetDistance - this.distanceCovered)) / 30.0)).target(positionAt.x, positionAt.y).ease(Linear.INOUT).setCallback(new WaypointStepCopyCallback(this, segmentAngles)));
        }
        // Going forward the queue holds the remaining dots, the last segment to the port, a tween
        // lasting remainingDistance, then every dot back down to 0; outbound tweens carry i + 2 as
        // user data and return tweens the dot index.
        if (this.direction == 1) {
            // The bound is size - 2 because the last segment ends at the port, not a dot: with
            // four segments and the ship on segment 1, the first leg reaches dot 1, this loop adds
            // dot 2 over segment 2, and the port follows over segment 3.
            for (int i = this.pathIndex; i < this.path.segmentLengths.size() - 2; ++i) {
                final Point point = (Point)BoardManager.getInstance().dots.get(i + 1);
                this.tweens.push((Tween)((Tween)Tween.to(this, 1, (float)(((Double)this.path.segmentLengths.get(i + 1)).doubleValue() / 30.0)).target(point.x, point.y).setUserData(Integer.valueOf(i + 2))).ease(Linear.INOUT).setCallback(new WaypointSelectCallback(this, segmentAngles)));
            }
            final Point point2 = (Point)BoardManager.getInstance().ports.get(this.slot);
            this.tweens.push((Tween)Tween.to(this, 1, (float)(((Double)this.path.segmentLengths.get(this.path.segmentLengths.size() - 1)).doubleValue() / 30.0)).target(point2.x, point2.y).ease(Linear.INOUT).setCallback(new IdleResetCallback(this)));
            this.tweens.push((Tween)Tween.to(this, 4, (float)this.remainingDistance).target(1.0f).setCallback(new SwimStartCallback(this)));
            for (int j = this.path.segmentLengths.size() - 2; j >= 0; --j) {
                final Point point3 = (Point)BoardManager.getInstance().dots.get(j);
                this.tweens.push((Tween)((Tween)Tween.to(this, 1, (float)(((Double)this.path.segmentLengths.get(j + 1)).doubleValue() / 30.0)).target(point3.x, point3.y).setUserData(Integer.valueOf(j))).ease(Linear.INOUT).setCallback(new WaypointSelectCopyCallback(this, segmentAngles)));
            }
        }
        else {
            this.toggleFlip();
            // Already returning: the first leg reaches dot pathIndex - 1, so the loop goes on from
            // pathIndex - 2, each dot k timed by segment k + 1.
            for (int k = this.pathIndex - 2; k >= 0; --k) {
                final Point point4 = (Point)BoardManager.getInstance().dots.get(k);
                this.tweens.push((Tween)((Tween)Tween.to(this, 1, (float)(((Double)this.path.segmentLengths.get(k + 1)).doubleValue() / 30.0)).target(point4.x, point4.y).ease(Linear.INOUT).setUserData(Integer.valueOf(k))).setCallback(new WaypointSelectAltCallback(this, segmentAngles)));
            }
        }
        // Every trip ends with segment 0 back to the home point.
        this.tweens.push(Tween.to(this, 1, (float)(((Double)this.path.segmentLengths.get(0)).doubleValue() / 30.0)).target(this.homeX, this.homeY).ease(Linear.INOUT));
        this.tweens.start(BirdGame.getInstance().stage);
        this.tweens.setCallback(new StopCallback(this));
    }
    
    public void registerTimer() {
        // The timer goes to the game loop only when scaleMode is 1, keyed by the destination's
        // name plus its user item id.
        if (GameState.scaleMode == 1) {
            BirdGame.getInstance().putUpdateable(this.destination.getName() + this.destination.shipData.userItemId, this.timer2);
        }
    }
    
    @Override
    public void reset() {
        super.reset();
        this.path.segmentAngles.clear();
        this.moveMode = 1;
        this.slot = 0;
        if (this.tweens != null) {
            // The timeline is killed before the actor is removed, so no queued tween moves it
            // afterwards.
            this.tweens.kill();
        }
        AppUtils.removeActorSafely(this);
        this.distanceCovered = 0.0;
        this.targetDistance = 0.0;
        this.direction = 1;
        this.pathIndex = 0;
        this.path.totalLength = 0.0;
        this.path.segmentLengths.clear();
        this.finished = false;
        this.resetPosition();
    }
    
    /**
     * Ends the trip at home: the ship faces forward again, unrotated, and idles.
     */
    public void stop() {
        // Runs only the superclass reset, so path data, tweens and moveMode stay as they are.
        super.reset();
    }
    
    public void resetPosition() {
        this.setPosition(this.homeX, this.homeY);
    }
    
    /**
     * Shows a text (the cargo amount) centred above the ship.
     */
    public void setText(final String text) {
        // Created on first use and reused on later calls.
        if (this.amountLabel == null) {
            this.amountLabel = new Label(text, GameStage.instance.uiSkin, "font-24", "white");
        }
        this.amountLabel.setText(text);
        this.amountLabel.pack();
    }
    
    @Override
    public void draw(final Batch batch, final float alpha) {
        super.draw(batch, alpha);
        if (this.amountLabel != null && this.isVisible()) {
            // Drawn after the skeleton and only while the ship is visible, centred on the ship's x
            // with its bottom edge at the ship's top.
            this.amountLabel.setPosition(this.getX() - this.amountLabel.getWidth() / 2.0f, this.getY() + this.getHeight());
            this.amountLabel.draw(batch, alpha);
        }
    }
    
    public ShipBubble getIcon() {
        return this.icon;
    }
    
    public void showIcon() {
        // The bubble is built only once; any good type other than food or stone gives an empty
        // icon name.
        if (this.icon == null) {
            String s = "";
            if (this.destination.getCargo().goodType.equals("food")) {
                s = "food-icon";
            }
            else if (this.destination.getCargo().goodType.equals("stone")) {
                s = "stone-icon";
            }
            final float x = this.getX();
            final float y = this.getY();
            (this.icon = new ShipBubble(GameStage.instance, this, s, x, y, null)).show();
        }
    }
    
    public void hideIcon() {
        if (this.icon != null) {
            // Clearing the field lets showIcon build a new bubble next time.
            this.icon.remove();
            this.icon = null;
        }
    }
}
