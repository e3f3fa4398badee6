/*
 * Plays a frame-by-frame animation of atlas regions as a scene2d actor. While playing, act waits
 * out any delayTimer, then advances frameIndex once per frameDuration of accumulated time,
 * wrapping to frame 0. draw renders currentRegion at its atlas offsets. If the shown frame has a
 * Tuning entry with settings in frameEvents, draw sets eventPending, so the next step calls that
 * entry's onFrame first. That listener may change the frame, stop playback or set a delay, and the
 * automatic step is then skipped. hit tests against the current frame's packed bounds.
 */
package garteto.ship;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class AnimatedActor extends Actor {

	public static int DIRECTION_FORWARD = 1, DIRECTION_BACKWARD = -1;
	protected float frameDuration = Tuning.scale; // in seconds! :)
	protected boolean playing = false;
	protected int frameIndex = 0;
	protected HashMap frameEvents = new HashMap(5);
	protected Array frames = new Array();
	protected float startDelay = Tuning.scale;
	protected float endDelay = Tuning.scale;
	private AtlasRegion firstRegion;
	private boolean looping = false;
	private int lastFrame = -1;
	private float delayTimer;
	protected AtlasRegion currentRegion;
	private boolean eventPending = false;
	protected float frameTime;

	/**
	 * The list must hold at least one AtlasRegion. Origin and size come from the first frame's
	 * packed size, so scaling and rotation pivot on its centre. For example, a 64x32 frame gets
	 * origin (32, 16).
	 */
	public AnimatedActor(Array frames) {
		this.frames = frames;

		firstRegion = (AtlasRegion) this.frames.get(0);

		this.setOriginX(firstRegion.packedWidth / 2f);
		this.setOriginY(firstRegion.packedHeight / 2f);
		this.setWidth(firstRegion.packedWidth);
		this.setHeight(firstRegion.packedHeight);

		currentRegion = (AtlasRegion) this.frames.get(frameIndex);
	}

	/**
	 * Shows the given frame and stops playback. The index must lie in 0..frames.size-1, or the
	 * Array lookup fails.
	 */
	public void setFrame(int _frame) {
		frameIndex = _frame;

		currentRegion = (AtlasRegion) frames.get(frameIndex);
		playing = false;
	}

	@Override
	public void act(float delta) {

		if (playing) {
			if (delayTimer > 0.0f) {
				delayTimer -= delta;
			}

			if (delayTimer <= 0.0f) {
				delayTimer = 0.0f;

				frameTime += delta;
				// frameTime is reset to zero rather than reduced by frameDuration. Leftover time
				// is therefore dropped, and at most one frame advances per call, however large
				// delta is.
				if (frameTime > frameDuration) {
					frameTime = 0.0f;

					if (eventPending) {
						// Records the frame before the callback runs, so the check below can tell
						// whether onFrame moved the animation itself.
						int lastFrame = frameIndex;
						if (frameEvents.containsKey(frameIndex)
								&& ((Tuning) frameEvents
										.get(frameIndex)).settings != null) {
							((Tuning) frameEvents.get(frameIndex)).settings
									.onFrame(
											this,
											(Tuning) frameEvents
													.get(frameIndex));
						}

						// Steps forward only if the callback stayed on the same frame, kept
						// playing and set no delay; otherwise the callback's choice stands.
						if (frameIndex == lastFrame && playing
								&& delayTimer == 0) {
							frameIndex++;
							// Wraps to the start. For example, with 4 frames, index 3 becomes 0.
							frameIndex = frameIndex % frames.size;
							currentRegion = (AtlasRegion) frames
									.get(frameIndex);
						}

						eventPending = false;
					} else {
						frameIndex++;
						frameIndex = frameIndex % frames.size;
						currentRegion = (AtlasRegion) frames.get(frameIndex);
					}

				}
			}

		}
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (frames != null) {
			batch.setColor(this.getColor().r, this.getColor().g,
					this.getColor().b, this.getColor().a * parentAlpha);
			if (this.getScaleX() == 1.0f && this.getScaleY() == 1.0f
					&& this.getRotation() == 0) {
				batch.draw(currentRegion, this.getX() + currentRegion.offsetX,
						this.getY() + currentRegion.offsetY,
						currentRegion.packedWidth, currentRegion.packedHeight);
			} else {
				batch.draw(currentRegion, this.getX() + currentRegion.offsetX
						* this.getScaleX(), this.getY() + currentRegion.offsetY
						* this.getScaleY(), this.getOriginX(),
						this.getOriginY(), currentRegion.packedWidth,
						currentRegion.packedHeight, this.getScaleX(),
						this.getScaleY(), this.getRotation());
			}

			// The flag is set here rather than in act, so an event fires only for a frame that was
			// actually drawn, on the step after it appeared.
			if (frameEvents.containsKey(frameIndex)
					&& ((Tuning) frameEvents.get(frameIndex)).settings != null) {
				eventPending = true;
			}
		}

	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		AnimatedActor hit = this;

		final int width = currentRegion.packedWidth;
		final int height = currentRegion.packedHeight;

		// The y bounds are mirrored within originalHeight, so the trimmed frame is measured down
		// from the top of the untrimmed image.
		float lowX = currentRegion.offsetX;
		float highX = currentRegion.offsetX + width;
		float lowY = currentRegion.originalHeight - currentRegion.offsetY
				- height;
		float highY = currentRegion.originalHeight - currentRegion.offsetY;
		/* ensure a minimum hit area for small frames */
		if (width < 25) {
			// Widens a narrow frame by 15 on each side. For example, a 10-wide frame at offset 0
			// accepts x from -15 to 25.
			lowX -= 15;
			highX += 15;
		}
		if (height < 25) {
			lowY -= 15;
			highY += 15;
		}

		// Both bounds are exclusive, so a point exactly on an edge misses and null is returned.
		if (x > lowX && x < highX) {
			if (y > lowY && y < highY) {

				return hit;
			}
		}
		return null;
	}

}
