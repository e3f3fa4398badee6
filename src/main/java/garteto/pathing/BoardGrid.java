/*
 * Gives the size of the tile grid and which tiles block a given mover.
 */
package garteto.pathing;

/**
 * A grid of tiles that CameraPicker searches, indexed by column and row.
 */
public interface BoardGrid {
	int getColumnCount();

	int getRowCount();

	boolean isBlocked(GridContext context, int column, int row);
}
