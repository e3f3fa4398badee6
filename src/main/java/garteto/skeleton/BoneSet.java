/*
 * Extends Spine's SkeletonBounds so that each update also rebuilds a list of HitBox wrappers for
 * the current bounding boxes. Wrappers are cached per attachment in a map that is never emptied,
 * so a box that drops out and later returns gets back the same HitBox.
 */
package garteto.skeleton;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

/**
 * Spine's SkeletonBounds that also hands out the game's rectangular hit boxes, one per bounding box
 * attachment; a box keeps its HitBox (and the rectangle set on it) from one update to the next.
 */
public class BoneSet extends SkeletonBounds {
	private final ObjectMap<BoundingBoxAttachment, HitBox> hitBoxes = new ObjectMap<BoundingBoxAttachment, HitBox>();
	private final Array<HitBox> bones = new Array<HitBox>();

	@Override
	public void update(Skeleton skeleton, boolean updateAabb) {
		super.update(skeleton, updateAabb);
		bones.clear();
		Array<BoundingBoxAttachment> boxes = getBoundingBoxes();
		for (int i = 0; i < boxes.size; i++) {
			bones.add(hitBox(boxes.get(i)));
		}
	}

	/** The hit boxes of the visible bounding boxes, in draw order, as of the last update. */
	public Array<HitBox> getBones() {
		// The same array is cleared and refilled by every update, so callers must copy it to keep
		// a snapshot.
		return bones;
	}

	/** The first hit box whose polygon contains the point, or null. */
	public HitBox findBoneAt(float x, float y) {
		// Relies on the polygons from the last update, so update must run with the current pose
		// first.
		BoundingBoxAttachment box = containsPoint(x, y);
		return box == null ? null : hitBox(box);
	}

	private HitBox hitBox(BoundingBoxAttachment box) {
		HitBox hitBox = hitBoxes.get(box);
		if (hitBox == null) {
			hitBox = new HitBox(box);
			hitBoxes.put(box, hitBox);
		}
		return hitBox;
	}
}
