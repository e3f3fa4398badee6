/*
 * Supplies the estimate that CameraPicker adds to a tile's step cost to order its queue.
 */
package garteto.pathing;

/**
 * The estimated cost from a tile to the target tile, which orders CameraPicker's search.
 */
public interface Heuristic {
	float a(BoardGrid board, GridContext mover, int column, int row, int targetColumn, int targetRow);
}
