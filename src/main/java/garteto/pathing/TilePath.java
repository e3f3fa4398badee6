/*
 * Holds a path as two parallel int arrays of columns and rows, filled by CameraPicker from the
 * target back to the start. Consecutive tiles are turned into facing codes through
 * SpriteDirections.
 */
package garteto.pathing;

import com.badlogic.gdx.utils.IntArray;

/**
 * A path of tiles from the start tile (index 0) to the target tile.
 */
public class TilePath {
	private final IntArray columns = new IntArray();
	private final IntArray rows = new IntArray();

	void prependStep(int column, int row) {
		columns.insert(0, column);
		rows.insert(0, row);
	}

	public int size() {
		return columns.size;
	}

	public int getColumn(int index) {
		return columns.get(index);
	}

	public int getRow(int index) {
		return rows.get(index);
	}

	/**
	 * The direction of the step from tile index to the next one (0 for the last tile); it also sets
	 * SpriteDirections' move direction.
	 */
	public int getDirection(int index) {
		// The last index, or any index past it, reports 0 and also resets the shared move
		// direction to zero.
		if (index + 1 >= size()) {
			return SpriteDirections.fromDelta(0, 0);
		}
		return SpriteDirections.fromDelta(getColumn(index + 1) - getColumn(index), getRow(index + 1) - getRow(index));
	}
}
