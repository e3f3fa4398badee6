/*
 * Static state and helpers for the card-shuffle round, shared by all the callbacks: the cell and
 * card grids, room albums and price tables, and the counters for the current round. startPlaying
 * requests the rooms, and show opens the screen only once RoomsResponseHandler has marked them
 * loaded. Cells are addressed by 1-based indices that rowOf and columnOf turn back into grid
 * positions. fillFreeCells fills a pool with such indices, and pickFreeCell draws from it without
 * replacement so that each scattered card lands in its own cell.
 */
package garteto.shuffle;

import android.util.SparseArray;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.calnoria.android.game.egyptgame.BirdGame;

import java.util.ArrayList;
import java.util.List;

import garteto.report.CreatureApi;
import garteto.game.GamePreferences;
import garteto.game.ParrotManager;
import garteto.game.RewardFeedback;
import garteto.game.UserDataManager;
import garteto.config.CardAlbum;
import garteto.config.Reward2;
import garteto.stage.GameStage;
import aurelienribon.tweenengine.Tween;
import garteto.util.AnalyticsTracker;
import garteto.util.AppUtils;
import garteto.util.GameState;
import garteto.util.Timer;

public class ShuffleBoard {
    /**
     * Target positions for scattered cards, indexed [row][column]; their x and y are coordinates.
     */
    public static CellPosition[][] cells;
    /**
     * Cards indexed [row][column]. The callbacks loop over rows × columns and skip cards whose
     * model is opened.
     */
    public static Card[][] cardGrid;
    /**
     * Set by show and cleared by hide, so a second show without a hide does nothing; it is
     * separate from the screen's own active field.
     */
    private static boolean active = false;
    public static boolean roomsLoaded = false;
    /**
     * The single screen, created on the first show and kept across hide.
     */
    public static ShuffleScreen board;
    public static SparseArray<CardAlbum> rooms;
    /**
     * Maps room id to (card count → price), where count is the ordinal of the card being bought.
     */
    public static SparseArray<SparseArray<Integer>> roomPrices;
    public static boolean roomLocked;
    /**
     * 1-based cell indices not yet claimed in the current scatter.
     */
    private static List<Integer> freeCells;
    /**
     * The pick-window timer, started by BoardFilledCallback and deregistered by CardClickListener
     * after a purchase.
     */
    static Timer timer;
    static float flipDuration;
    public static int columns;
    static float creatureScale;
    static float glowScale;
    /**
     * Counts the cards that finished their scatter path this round; ResetBoardCallback resets it.
     */
    static int moveCount;
    /**
     * Counts the cards bought so far; it is reset only when the screen is first created.
     */
    static int revealedCount;
    public static int rows;
    /**
     * Used as the scatter tween's duration in seconds.
     */
    static float zoomScale;

    static {
        rooms = new SparseArray();
        roomPrices = new SparseArray();
        flipDuration = 0.15f;
        zoomScale = 1.15f;
        moveCount = 0;
        revealedCount = 0;
        creatureScale = 3.0f;
        glowScale = 3.0f;
        roomLocked = false;
        freeCells = new ArrayList<Integer>();
    }

    public static boolean isActive() {
        return active;
    }

    public static void show(final Stage stage) {
        // Does nothing until rooms are loaded or while the screen is already shown.
        if (roomsLoaded && !active) {
            if (board == null) {
                revealedCount = 0;
                board = new ShuffleScreen();
            }
            active = true;
            stage.getRoot().addActor(board);
            board.open();
            // Looks up rooms by keys 1 through rooms.size() and saves their ids as seen;
            // RoomsResponseHandler compares later loads against this list.
            final ArrayList<String> newRooms = new ArrayList<String>();
            for (int i = 1; i < ShuffleBoard.rooms.size() + 1; ++i) {
                final CardAlbum album = (CardAlbum) ShuffleBoard.rooms.get(i);
                newRooms.add(new StringBuilder(String.valueOf(album.id)).toString());
            }
            GamePreferences.getInstance().setShuffleNewRoom(AppUtils.joinCsv(newRooms));
        }
    }

    public static void hide() {
        if (active) {
            active = false;
            board.removeSelf();
            // roomLocked is cleared on each close, and the collectible's level message is
            // refreshed.
            roomLocked = false;
            if (GameStage.instance.findCollectible() != null) {
                GameStage.instance.findCollectible().showLevelMessage();
            }
        }
    }

    public static void refreshMoveCountText() {
        if (board != null) {
            board.currencyLabel.setText(new StringBuilder(String.valueOf(UserDataManager.getInstance().userInfo.extraCurrency)).toString());
        }
    }

    // 1-based index of a cell, -1 for negative coordinates
    public static int cellIndex(final int cy, final int cx) {
        // For example, with 4 columns, (1, 2) gives 4 × 1 + 2 + 1 = 7.
        return (cy >= 0 && cx >= 0) ? (ShuffleBoard.columns * cy + cx + 1) : -1;
    }

    public static int rowOf(final int index) {
        // This inverts cellIndex: a multiple of columns is the last cell of the previous row. With
        // 4 columns, 7 gives 7 / 4 = 1, and 8 gives 8 / 4 − 1 = 1; index 0 gives −1.
        return (index == 0) ? -1 : (index / ShuffleBoard.columns - ((index % ShuffleBoard.columns == 0) ? 1 : 0));
    }

    public static int columnOf(final int index) {
        // With 4 columns, 7 gives 7 % 4 − 1 = 2 and 8 gives 3, so cellIndex(rowOf(i), columnOf(i))
        // returns i.
        return (index == 0) ? -1 : ((index % ShuffleBoard.columns == 0) ? (ShuffleBoard.columns - 1) : (index % ShuffleBoard.columns - 1));
    }

    public static void fillFreeCells(final int min, final int max) {
        // Replaces the pool with min through max inclusive.
        freeCells.clear();
        for (int i = min; i <= max; ++i) {
            freeCells.add(i);
        }
    }

    public static CellPosition pickFreeCell() {
        // Returns the column in x and the row in y as grid indices, not coordinates, and removes
        // the drawn index; it returns null when the pool is empty.
        final CellPosition pos = new CellPosition();
        if (freeCells.size() < 1) {
            return null;
        }
        // With a single entry left this does the same as the random branch, taking that entry.
        if (freeCells.size() == 1) {
            pos.x = columnOf((int) freeCells.get(0));
            pos.y = rowOf((int) freeCells.get(0));
            freeCells.remove(0);
        } else {
            final int index = MathUtils.random(0, freeCells.size() - 1);
            pos.x = columnOf((int) freeCells.get(index));
            pos.y = rowOf((int) freeCells.get(index));
            freeCells.remove(index);
        }
        return pos;
    }

    public static Tween flipIn(final Card card) {
        // Runs the first half of a flip as tween type 3 to (0, 1); CardRevealCallback completes it
        // and continues to the scatter.
        return (Tween) Tween.to(card, 3, ShuffleBoard.flipDuration).target(0.0f, 1.0f).setCallback(new CardRevealCallback(card));
    }

    public static Tween flipOut(final Card card) {
        // Runs the same first half as flipIn, but CardFadeInCallback completes it and only
        // restores the card.
        return (Tween) Tween.to(card, 3, ShuffleBoard.flipDuration).target(0.0f, 1.0f).setCallback(new CardFadeInCallback(card));
    }

    public static CellPosition pickCellFor(final Card card) {
        final CellPosition pos = pickFreeCell();
        // Turns a pool pick into its cells entry; it returns null once the pool is exhausted.
        return (pos == null) ? null : ShuffleBoard.cells[(int) pos.y][(int) pos.x];
    }

    public static void requestRoom(final int id, final int cardSlot) {
        // The outcome of this request is ignored by EmptyRequestListener.
        CreatureApi.openRoomCard(id, cardSlot, new EmptyRequestListener());
    }

    public static void startPlaying() {
        // Clearing roomsLoaded blocks show until the new response has been handled.
        ShuffleBoard.roomsLoaded = false;
        CreatureApi.getUserRooms(GameState.sessionKey, GameState.baseUrl, new RoomsResponseHandler());
    }

    public static Integer getPrice(final int room, final boolean next) {
        // With 2 cards bought, the current price is prices[3] and the next is prices[4], looked up
        // in the table of the given room.
        final int count = ShuffleBoard.revealedCount + (next ? 2 : 1);
        return (Integer) ShuffleBoard.roomPrices.get(room).get(count);
    }

    public static void applyReward(final Reward2 reward) {
        // Dispatches on the reward type; any other type grants nothing.
        if (reward.type.equals("coin")) {
            RewardFeedback.getInstance().applyChangeCenteredWith(20, reward.value, false);
        } else if (reward.type.equals("feather")) {
            RewardFeedback.getInstance().applyChangeCenteredWith(11, reward.value, false);
        } else if (reward.type.equals("extra_currency")) {
            RewardFeedback.getInstance().applyChangeCenteredWith(25, reward.value, false);
            refreshMoveCountText();
        } else if (reward.type.equals("food")) {
            RewardFeedback.getInstance().applyChangeCenteredWith(21, reward.value, false);
        } else if (reward.type.equals("creature")) {
            // The creature branch clears the controls and shows the wait dialog, and
            // CreatureRewardCallback continues once the creature exists.
            board.controlsGroup.clear();
            BirdGame.getInstance().runOnUi(new RestartRunnable());
            // The next room is taken by position in key order and opened on the server only if its
            // openedDate is not yet positive. Stamping openedDate locally keeps later rewards from
            // opening it again.
            final int index = ShuffleBoard.rooms.indexOfKey(board.selectedSlot);
            if (index < ShuffleBoard.rooms.size() - 1) {
                final CardAlbum album = (CardAlbum) ShuffleBoard.rooms.valueAt(index + 1);
                if (album.openedDate <= 0L) {
                    CreatureApi.openRoom(album.id, null);
                    album.openedDate = UserDataManager.getInstance().userInfo.serverTime;
                }
            }
            // reward.value is passed as the creature id.
            ParrotManager.getInstance().createCreature(new StringBuilder(String.valueOf(reward.value)).toString(), new CreatureRewardCallback());
            if (ShuffleBoard.board != null) {
                AnalyticsTracker.trackEvent("get_shuffle_creature", new StringBuilder(String.valueOf(ShuffleBoard.board.selectedSlot)).toString(), String.valueOf(ShuffleBoard.board.prizeAmount), 1L);
            }
        } else if (reward.type.equals("stone")) {
            RewardFeedback.getInstance().applyChangeCenteredWith(23, reward.value, false);
        }
    }

    /**
     * A room counts as free when the user holds none of that item, whether it is missing or zero,
     * or while the counts are not fetched yet (the map's items are built before the fetch starts).
     */
    public static boolean isRoomFree(final int id) {
        final SparseArray counts = UserDataManager.getInstance().userInfo.birdCounts;
        // Counts are keyed by the reward card's value.
        final Integer price = counts == null ? null : (Integer) counts.get(id);
        return price == null || price.intValue() == 0;
    }

    // true when shuffle is enabled and at least one room's reward card is still free
    public static boolean allRoomsDone() {
        boolean found = false;
        // Walks the first slotCount rooms by position; slotCount is set to rooms.size() when rooms
        // load.
        for (int i = 0; i < ShuffleScreen.slotCount; ++i) {
            // Rooms are taken by position. For example, if room 0's reward card has value 12 and
            // the user's count for 12 is 0 or missing, the search stops and found is true.
            if (isRoomFree((int) ((Reward2) ((CardAlbum) ShuffleBoard.rooms.valueAt(i)).cards.get(((CardAlbum) ShuffleBoard.rooms.valueAt(i)).rewardCardId)).value)) {
                found = true;
                break;
            }
        }
        return UserDataManager.getInstance().userInfo.config.shufflingEnabled && found;
    }
}
