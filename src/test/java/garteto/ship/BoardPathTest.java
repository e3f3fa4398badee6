/*
 * Checks the board's path finding on a 5x5 grid whose middle column is filled at rows 1 to 3. The
 * path must start at the source and end at the target. It must step only onto free cells and move
 * at most one column and one row at a time. An occupied target must give null. The Board is made
 * without running its constructor, so only its size fields and its cells are set.
 */
package garteto.ship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import garteto.config.ActorSlot;
import garteto.pathing.CameraPicker;
import garteto.pathing.GridContext;
import garteto.pathing.TilePath;

import java.lang.reflect.Field;

import org.junit.Test;

import sun.reflect.ReflectionFactory;

/** The game's A* path finder (made as GameStage makes it) walks around occupied tiles of the Board. */
public class BoardPathTest {
    /**
     * An anonymous GridContext with nothing overridden. The same instance goes to findPath and to
     * isBlocked, so each step is checked for blocking exactly as the search saw it.
     */
    private final GridContext walker = new GridContext() {
    };

    @Test
    public void findsAPathAroundABlockedTile() throws Exception {
        Board board = emptyBoard(5, 5);
        // Column 2 is taken at rows 1, 2 and 3. A straight run along row 2 from column 0 to column
        // 4 is cut, so the path must pass column 2 at row 0 or row 4.
        board.cells[2][1].actor = new Actor();
        board.cells[2][2].actor = new Actor();
        board.cells[2][3].actor = new Actor();
        CameraPicker picker = new CameraPicker(board, 50, true);

        TilePath path = picker.findPath(walker, 0, 2, 4, 2);
        assertEquals(0, path.getColumn(0));
        assertEquals(2, path.getRow(0));
        assertEquals(4, path.getColumn(path.size() - 1));
        assertEquals(2, path.getRow(path.size() - 1));
        // Starts at 1 so that each step is compared with the one before it; index 0 is the start,
        // already checked above.
        for (int i = 1; i < path.size(); i++) {
            assertFalse(board.isBlocked(walker, path.getColumn(i), path.getRow(i)));
            assertTrue(Math.abs(path.getColumn(i) - path.getColumn(i - 1)) <= 1);
            assertTrue(Math.abs(path.getRow(i) - path.getRow(i - 1)) <= 1);
        }
        // An occupied target has no path.
        assertNull(picker.findPath(walker, 0, 2, 2, 2));
    }

    /**
     * Board's constructor also builds the world map from the game's art, which this test has not got;
     * the board here gets only its grid of empty cells.
     */
    private static Board emptyBoard(int columns, int rows) throws Exception {
        // newConstructorForSerialization runs only Object's constructor. Board's constructors and
        // field initialisers do not run, so every field keeps its default and must be set by hand
        // below.
        Board board = (Board) ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(Board.class, Object.class.getDeclaredConstructor()).newInstance();
        set(board, "columns", columns);
        set(board, "rows", rows);
        // Indexed [column][row], matching cells[2][1] above as column 2, row 1.
        board.cells = new ActorSlot[columns][rows];
        for (int column = 0; column < columns; column++) {
            for (int row = 0; row < rows; row++) {
                board.cells[column][row] = new ActorSlot();
            }
        }
        return board;
    }

    /**
     * Goes through reflection with setAccessible, so the field can be set even when it is private
     * or a final instance field.
     */
    private static void set(Board board, String name, int value) throws Exception {
        Field field = Board.class.getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(board, value);
    }
}
