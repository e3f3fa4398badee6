/*
 * Heuristic giving the squared straight-line distance between grid cells (i1, j1) and (i2, j2);
 * the board and actor are not consulted.
 */
package garteto.ab;

import garteto.pathing.BoardGrid;
import garteto.pathing.GridContext;
import garteto.pathing.Heuristic;

public class a implements Heuristic {

    @Override
    public float a(BoardGrid board, GridContext actor, int i1, int j1, int i2, int j2) {
        float dx = (float) (i2 - i1);
        float dy = (float) (j2 - j1);

        // No square root is taken: from (1, 2) to (4, 6), dx is 3 and dy is 4, so the result is
        // 25, not 5.
        return dx * dx + dy * dy;
    }

}
