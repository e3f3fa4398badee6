/*
 * Holds the coordinates of a board cell, or a column (x) and row (y) as returned by pickFreeCell.
 */
package garteto.shuffle;

class CellPosition {
    float x;
    float y;
    boolean visited = false;
}
