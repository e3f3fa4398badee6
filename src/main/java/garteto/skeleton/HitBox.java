/*
 * Wraps a Spine bounding box attachment and stores an axis-aligned rectangle, which applyScale
 * computes from the box's polygon in a BoneSet. The getters return zeros until applyScale first
 * runs.
 */
package garteto.skeleton;

import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

/**
 * A bounding box attachment with the rectangle the game reads from it (x, y, width, height); Spine
 * 3.6 keeps only the polygon, so applyScale takes the rectangle from the polygon's bounds.
 */
public class HitBox {
	private final BoundingBoxAttachment box;
	private float x;
	private float y;
	private float width;
	private float height;

	public HitBox(BoundingBoxAttachment box) {
		this.box = box;
	}

	public String getName() {
		return box.getName();
	}

	/**
	 * Sets the rectangle to the bounds of the box's world polygon in the given bounds, times scale.
	 * For example, a polygon spanning (10,20)-(30,60) with scale 2 gives x 20, y 40, width 40, height 80.
	 */
	public void applyScale(BoneSet bounds, float scale) {
		FloatArray polygon = bounds.getPolygon(box);
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		// The polygon is a flat x, y list, so stepping by two pairs each x with the y after it; a
		// trailing odd value is ignored.
		for (int i = 0; i + 1 < polygon.size; i += 2) {
			minX = Math.min(minX, polygon.get(i));
			maxX = Math.max(maxX, polygon.get(i));
			minY = Math.min(minY, polygon.get(i + 1));
			maxY = Math.max(maxY, polygon.get(i + 1));
		}
		// An empty polygon leaves the extremes untouched, giving huge x and y values and a
		// negative infinite width and height.
		x = minX * scale;
		y = minY * scale;
		width = (maxX - minX) * scale;
		height = (maxY - minY) * scale;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
