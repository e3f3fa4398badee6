/*
 * Maps a tile step to one of nine facing codes by looking up its screen direction in two parallel
 * tables. The last facing's screen direction is kept in static fields that every caller shares.
 */
package garteto.pathing;

/**
 * The eight facings of a walker on the isometric board and the screen direction each one moves
 * in. A column step moves half a tile right and down, a row step half a tile right and up, so
 * (column +1, row +1) is right. Codes: 1 down, 2 up, 3 left, 4 right, 5 up-left, 6 up-right,
 * 7 down-left, 8 down-right; 0 stands still. The last facing chosen gives getMoveDirX/Y.
 */
public final class SpriteDirections {
	private static final int[] MOVE_X = {0, 0, 0, -1, 1, -1, 1, -1, 1};
	private static final int[] MOVE_Y = {0, -1, 1, 0, 0, 1, 1, -1, -1};

	private static int moveDirX;
	private static int moveDirY;

	private SpriteDirections() {
	}

	public static int getMoveDirX() {
		return moveDirX;
	}

	public static int getMoveDirY() {
		return moveDirY;
	}

	/**
	 * The facing for a step of the given column and row change (only the signs count), for example
	 * (1, 0) gives 8, down-right.
	 */
	public static int fromDelta(int columnDelta, int rowDelta) {
		// Column and row steps are turned into screen axes: (1, 0) gives x 1, y -1, found at index
		// 8, and (1, 1) gives x 1, y 0, found at index 4.
		int x = Integer.signum(Integer.signum(columnDelta) + Integer.signum(rowDelta));
		int y = Integer.signum(Integer.signum(rowDelta) - Integer.signum(columnDelta));
		int direction = 0;
		// The tables hold all nine sign pairs, so this search always stops by index 8.
		while (MOVE_X[direction] != x || MOVE_Y[direction] != y) {
			direction++;
		}
		face(direction);
		return direction;
	}

	public static void faceUpRight() {
		face(6);
	}

	public static void faceUpLeft() {
		face(5);
	}

	public static void faceDownRight() {
		face(8);
	}

	public static void faceDownLeft() {
		face(7);
	}

	private static void face(int direction) {
		moveDirX = MOVE_X[direction];
		moveDirY = MOVE_Y[direction];
	}
}
