/*
 * Plays a sprite animation as a scene2d actor: act steps an index through an array of atlas
 * regions once per frameDuration seconds, after an optional delay, wrapping to the first frame,
 * and draw renders the current region shifted by its atlas offsets. The frame array is picked
 * again on every act call by groupIndex, from regionSets or, when playMode is 2 or more and
 * alternates exist, from alternateRegionSets. Frame events take two steps: draw flags eventPending
 * when the shown frame has an event with a listener. The next frame advance in act then calls that
 * listener first, and skips the advance if the listener changed the frame, stopped the animation
 * or set a delay.
 */
package garteto.ship;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.socialin.android.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class FrameAnimation extends Actor
{
    /**
     * Seconds per frame, compared against frameTime built from act's delta; 0.04 gives 25 frames
     * per second.
     */
    protected float frameDuration;
    /**
     * Seconds left before frames start advancing again; act counts it down and clamps it at 0.
     */
    protected float delay;
    protected float frameTime;
    protected boolean looping;
    public int frameIndex;
    /**
     * FrameEvents keyed by eventId and looked up with the current frameIndex, so an id names the
     * frame the event belongs to; adding a second event with the same id replaces the first.
     */
    protected HashMap events;
    /**
     * One frame array per group, indexed by groupIndex; the single-array constructor stores its
     * frames here as the only group.
     */
    protected ArrayList regionSets;
    /**
     * The array act steps through; act reassigns it from regionSets or alternateRegionSets on
     * every call, so setting it directly lasts only until then.
     */
    protected Array frames;
    public int frameWidth;
    public int frameHeight;
    protected boolean paused;
    private int groupIndex;
    private int playMode;
    /**
     * Set by draw and cleared by the next frame advance in act.
     */
    protected boolean eventPending;
    protected AtlasRegion currentRegion;
    public float offsetX;
    public float offsetY;
    protected ArrayList alternateRegionSets;
    private AtlasRegion firstRegion;
    private AtlasRegion lastRegion;
    
    {
        this.frameDuration = 0.04f;
        this.looping = true;
        this.frameIndex = 0;
        this.events = new HashMap(5);
        this.regionSets = new ArrayList();
        this.frames = new Array();
        this.frameWidth = 0;
        this.frameHeight = 0;
        this.paused = false;
        this.groupIndex = 0;
        this.playMode = 0;
        this.eventPending = false;
    }
    
    /**
     * frames must hold at least one AtlasRegion: width, height, the first region and the frame
     * size all come from element 0.
     */
    public FrameAnimation(final Array frames) {
        this.frames = frames;
        this.regionSets.add(this.frames);
        this.setOriginX(0.0f);
        this.setOriginY(0.0f);
        this.setWidth(((AtlasRegion)this.frames.get(0)).packedWidth);
        this.setHeight(((AtlasRegion)this.frames.get(0)).packedHeight);
        this.currentRegion = (AtlasRegion)this.frames.get(this.frameIndex);
        this.setFirstRegion((AtlasRegion)this.frames.get(0));
        this.offsetX = this.currentRegion.offsetX;
        // Vertical offset from the bottom, the same expression used by draw, getRegionY and hit;
        // originalHeight 100, packedHeight 60 and offsetY 10 give 30.
        this.offsetY = this.currentRegion.originalHeight - this.currentRegion.packedHeight - this.currentRegion.offsetY;
        this.frameWidth = this.getFirstRegion().packedWidth;
        this.frameHeight = this.getFirstRegion().packedHeight;
        // With a single set and groupIndex 0, lastRegion becomes that set's first region.
        this.updateLastRegion();
    }
    
    /**
     * regionSets needs a non-empty array at groupIndex; act reads alternateRegionSets only when
     * playMode is 2 or more.
     */
    public FrameAnimation(final ArrayList regionSets, final ArrayList alternateRegionSets, final int groupIndex, final int playMode) {
        this.regionSets = regionSets;
        this.alternateRegionSets = alternateRegionSets;
        this.groupIndex = groupIndex;
        this.playMode = playMode;
        this.frames = (Array)this.regionSets.get(this.groupIndex);
        this.setOriginX(0.0f);
        this.setOriginY(0.0f);
        this.setWidth(((AtlasRegion)this.frames.get(0)).packedWidth);
        this.setHeight(((AtlasRegion)this.frames.get(0)).packedHeight);
        this.currentRegion = (AtlasRegion)this.frames.get(this.frameIndex);
        this.setFirstRegion((AtlasRegion)this.frames.get(0));
        this.offsetX = this.currentRegion.offsetX;
        this.offsetY = this.currentRegion.originalHeight - this.currentRegion.packedHeight - this.currentRegion.offsetY;
        this.frameWidth = this.getFirstRegion().packedWidth;
        this.frameHeight = this.getFirstRegion().packedHeight;
        this.updateLastRegion();
    }
    
    /**
     * Takes effect on the next act call, which reloads frames; currentRegion, frameIndex and
     * lastRegion stay as they are.
     */
    public void setGroupIndex(final int groupIndex) {
        this.groupIndex = groupIndex;
    }
    
    public int getFrameIndex() {
        return this.frameIndex;
    }
    
    /**
     * Left edge of the trimmed region: the actor's x plus the atlas offsetX scaled by scaleX.
     */
    public float getRegionX() {
        return this.getX() + this.currentRegion.offsetX * this.getScaleX();
    }
    
    /**
     * Bottom edge of the trimmed region, with the bottom offset scaled by scaleY.
     */
    public float getRegionY() {
        return this.getY() + (this.currentRegion.originalHeight - this.currentRegion.offsetY - this.currentRegion.packedHeight) * this.getScaleY();
    }
    
    public float getFrameWidth() {
        return this.currentRegion.packedWidth;
    }
    
    public float getFrameHeight() {
        return this.currentRegion.packedHeight;
    }
    
    public boolean isPaused() {
        return this.paused;
    }
    
    public void addEvent(final FrameEvent frameEvent) {
        this.events.put(frameEvent.eventId, frameEvent);
    }
    
    /**
     * Jumps to a frame and holds it, because act advances only while looping; the index must be
     * valid in the current frames array.
     */
    public void showFrame(final int frameIndex) {
        this.frameIndex = frameIndex;
        this.currentRegion = (AtlasRegion)this.frames.get(this.frameIndex);
        this.looping = false;
    }
    
    /**
     * Jumps to a frame and keeps advancing from there on later act calls.
     */
    public void playFrame(final int frameIndex) {
        this.frameIndex = frameIndex;
        this.currentRegion = (AtlasRegion)this.frames.get(this.frameIndex);
        this.looping = true;
    }
    
    public void play() {
        Logger.log("play");
        this.looping = true;
    }
    
    public void stop() {
        this.looping = false;
    }
    
    /**
     * A positive delay holds frame advance in act until it counts down to 0, and while it is
     * nonzero draw does not flag events.
     */
    public void setDelay(final float delay) {
        this.delay = delay;
    }
    
    @Override
    public void act(final float n) {
        // From play mode 2 on, the alternate region sets are used when present
        if (this.alternateRegionSets != null && this.alternateRegionSets.size() > 0 && this.playMode >= 2) {
            this.frames = (Array)this.alternateRegionSets.get(this.groupIndex);
        }
        else {
            this.frames = (Array)this.regionSets.get(this.groupIndex);
        }
        if (this.looping) {
            if (this.delay > 0.0f) {
                this.delay -= n;
            }
            // The step that ends the delay still adds its whole delta to frameTime: a delay of
            // 0.01 and a delta of 0.016 clamp delay to 0 and add 0.016.
            if (this.delay <= 0.0f) {
                this.delay = 0.0f;
                this.frameTime += n;
                // Resetting to 0 drops any overshoot, so at most one frame advances per call: with
                // 0.04 and deltas of 0.016, frameTime reaches 0.048 on the third call and the
                // fourth starts again from 0.
                if (this.frameTime > this.frameDuration) {
                    this.frameTime = 0.0f;
                    if (this.eventPending) {
                        // Saved so the check below can tell whether the listener jumped to another
                        // frame.
                        final int frameIndex = this.frameIndex;
                        final FrameEvent frameEvent = (FrameEvent)this.events.get(this.frameIndex);
                        if (frameEvent != null && frameEvent.listener != null) {
                            frameEvent.listener.onEvent(this, frameEvent);
                        }
                        // Advance only if the listener did not change the frame, stop or delay the animation
                        if (this.frameIndex == frameIndex && this.looping && this.delay == 0.0f) {
                            // Pre-increment then modulo wraps the last index to 0: with 5 frames,
                            // index 4 becomes 0.
                            this.frameIndex = ++this.frameIndex % this.frames.size;
                            this.currentRegion = (AtlasRegion)this.frames.get(this.frameIndex);
                        }
                        // Cleared whether or not the frame advanced.
                        this.eventPending = false;
                    }
                    else {
                        this.frameIndex = ++this.frameIndex % this.frames.size;
                        this.currentRegion = (AtlasRegion)this.frames.get(this.frameIndex);
                    }
                }
            }
        }
        // The actor's own actions run after the frame update.
        super.act(n);
    }
    
    @Override
    public void draw(final Batch batch, final float alpha) {
        // Tints with the actor colour, with its alpha multiplied by the parent alpha.
        batch.setColor(this.getColor().r, this.getColor().g, this.getColor().b, this.getColor().a * alpha);
        // A unit scale on both axes with no rotation takes the plain draw path, which ignores
        // scale.
        if (this.getScaleX() == 1.0f && this.getScaleY() == 1.0f && this.getRotation() == 0.0f) {
            final AtlasRegion currentRegion = this.currentRegion;
            // Unit-scale path: the region is shifted by its offsets and drawn at its packed size.
            final float n = this.getX() + this.currentRegion.offsetX;
            final float n2 = this.currentRegion.originalHeight - this.currentRegion.offsetY - this.currentRegion.packedHeight + this.getY();
            final float packedWidth = this.currentRegion.packedWidth;
            final float packedHeight = this.currentRegion.packedHeight;
            batch.draw(currentRegion, n, n2, packedWidth, packedHeight);
        }
        else {
            final AtlasRegion currentRegion2 = this.currentRegion;
            // The offsets are multiplied by the scale, matching getRegionX and getRegionY, and the
            // draw turns about the actor's origin.
            final float n3 = this.getX() + this.currentRegion.offsetX * this.getScaleX();
            final float n4 = this.getY() + (this.currentRegion.originalHeight - this.currentRegion.offsetY - this.currentRegion.packedHeight) * super.getScaleY();
            final float originX = this.getOriginX();
            final float originY = this.getOriginY();
            final float packedWidth2 = this.currentRegion.packedWidth;
            final float packedHeight2 = this.currentRegion.packedHeight;
            final float scaleX = this.getScaleX();
            final float scaleY = this.getScaleY();
            final float rotation = this.getRotation();
            batch.draw(currentRegion2, n3, n4, originX, originY, packedWidth2, packedHeight2, scaleX, scaleY, rotation);
        }
        // The event of the drawn frame fires on the next act step
        if (this.events.containsKey(this.frameIndex) && this.delay == 0.0f && ((FrameEvent)this.events.get(this.frameIndex)).listener != null) {
            this.eventPending = true;
        }
    }
    
    @Override
    public Actor hit(final float n, final float n2, final boolean b) {
        // Tests the point against the current region's trimmed rectangle in unscaled local
        // coordinates, with strict bounds so edges miss: offsetX 5 and packedWidth 20 accept x
        // only strictly between 5 and 25.
        final int packedWidth = this.currentRegion.packedWidth;
        final int packedHeight = this.currentRegion.packedHeight;
        final float offsetX = this.currentRegion.offsetX;
        final float n3 = packedWidth + this.currentRegion.offsetX;
        final float n4 = this.currentRegion.originalHeight - this.currentRegion.offsetY - packedHeight;
        final float n5 = this.currentRegion.originalHeight - this.currentRegion.offsetY;
        if (n > offsetX && n < n3 && n2 > n4 && n2 < n5) {
            return this;
        }
        return null;
    }
    
    public void setFrameDuration(final float frameDuration) {
        this.frameDuration = frameDuration;
    }
    
    public void setFilter2(final TextureFilter filter, final TextureFilter textureFilter) {
        // Sets the filters on the texture of every frame in the current frames array; frames that
        // share a texture set it repeatedly.
        for (int i = 0; i < this.frames.size; ++i) {
            final TextureRegion textureRegion = (TextureRegion)this.frames.get(i);
            textureRegion.getTexture().bind();
            textureRegion.getTexture().setFilter(filter, textureFilter);
        }
    }
    
    /**
     * At 2 or more, act uses alternateRegionSets whenever that list is non-empty.
     */
    public void setMode(final int playMode) {
        this.playMode = playMode;
    }
    
    public int getMode() {
        return this.playMode;
    }
    
    public AtlasRegion getFirstRegion() {
        return this.firstRegion;
    }
    
    public void setFirstRegion(final AtlasRegion firstRegion) {
        this.firstRegion = firstRegion;
    }
    
    public AtlasRegion getLastRegion() {
        return this.lastRegion;
    }
    
    /**
     * Group 0 takes the first region of the last set, and any other group the first region of its
     * own set: with three sets, group 0 gives set 2's first region and group 1 gives set 1's.
     */
    public void updateLastRegion() {
        switch (this.groupIndex) {
            case 0: {
                this.lastRegion = (AtlasRegion)((Array)this.regionSets.get(this.regionSets.size() - 1)).get(0);
                break;
            }
            default: {
                this.lastRegion = (AtlasRegion)((Array)this.regionSets.get(this.groupIndex)).get(0);
                break;
            }
        }
    }
}
