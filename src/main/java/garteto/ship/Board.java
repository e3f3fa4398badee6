/*
 * Keeps an isometric grid of cell slots under four stacked layers, and scrolls itself as a
 * bounded, pannable view. A listener on the stage root passes drag deltas to onDrag. onDrag moves
 * the group on each axis with rubber-band resistance and starts tweens back to the limits that
 * updateBounds recomputes every frame. After a release, act decays the leftover velocity. Pieces
 * claim every cell of their footprint through occupy and vacate, are found under a point by
 * point-in-diamond tests, and are moved to the nearest free footprint using a squared-distance
 * table built once in the constructor.
 */
package garteto.ship;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.actions.ActionButton;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Quad;
import garteto.config.ActorSlot;
import garteto.util.GameState;
import garteto.creature.Animal;
import garteto.pathing.BoardGrid;
import garteto.pathing.GridContext;
import garteto.items.ItemActor;
import garteto.items.ItemActor2;
import garteto.stage.GameStage;
import garteto.map.LevelMapActor;
import garteto.map.SkeletonActor;

public class Board extends Group implements BoardGrid {
   /**
    * Distinct squared offset lengths from buildDistanceTable, in ascending order; placeNearest
    * walks them so its search widens ring by ring.
    */
   private Integer[] sortedDistances;
   /**
    * Maps each squared length to the list of non-negative (dx, dy) offsets that have it.
    */
   private Hashtable distanceBuckets;
   /**
    * Scroll limits for the group's own position, refreshed by updateBounds; dragging, snapping and
    * clamping all compare getX/getY against these four values.
    */
   private float maxX;
   private float minX;
   private float maxY;
   private float minY;
   private SkeletonActor wall;
   /**
    * Scale passed to the grid and wall actors, set to 2 in initLayers before computeLayout
    * multiplies offsets by it.
    */
   public float zoom;
   public float originX;
   public float originY;
   public LevelMapActor grid;
   public float halfGridWidth;
   public float halfGridHeight;
   /**
    * tweenX1 returns the board to maxX and tweenX2 to minX after an overscroll; on Y, tweenY2
    * targets maxY and tweenY1 targets minY.
    */
   private Tween tweenX1;
   private Tween tweenX2;
   private Tween tweenY1;
   private Tween tweenY2;
   private final int extraCells = 6;
   /**
    * Scaled by the board's scale, these become getPaddedWidth/Height, which feed the bounds and
    * the drag resistance; they stay zero until computeLayout runs.
    */
   private float contentWidth = 0.0F;
   private float contentHeight = 0.0F;
   /**
    * A third of the padded size, captured at the scale computeLayout ran with; updateBounds
    * rescales it as slack past each limit.
    */
   private float paddingX = 0.0F;
   private float paddingY = 0.0F;
   private final float edgeSlackX = 2.0F;
   private final float edgeSlackY = 4.0F;
   private final float snapSlack = 2.0F;
   /**
    * Last drag delta per axis, written by BoardTouchListener and decayed by act while
    * snapAnimX/snapAnimY is set.
    */
   float velocityX = 0.0F;
   float velocityY = 0.0F;
   boolean inputEnabled = true;
   boolean dragging = false;
   boolean sfxEnabled = true;
   boolean placeEnabled = true;
   boolean snapAnimX = false;
   boolean snapAnimY = false;
   private int columns;
   private int rows;
   GameStage screen;
   /**
    * Indexed [column][row]; each slot's scaleX/scaleY hold the cell's local corner position rather
    * than a scale, and actor holds the piece occupying it or null.
    */
   public ActorSlot[][] cells;
   public Group backgroundLayer;
   public Group tileLayer;
   public Group coreLayer;
   public Group topLayer;
   private float boardPixelWidth;
   private float boardPixelHeight;

   public Board(GameStage gameStage, int columnCount, int rowCount) {
      this.columns = columnCount;
      this.rows = rowCount;
      this.screen = gameStage;
      this.columns = columnCount;
      this.rows = rowCount;
      // Creates a columnCount by rowCount array of null entries, which the loop below fills.
      this.cells = (ActorSlot[][])Array.newInstance(ActorSlot.class, new int[]{columnCount, rowCount});
      this.backgroundLayer = new Group();
      this.tileLayer = new Group();
      this.coreLayer = new Group();
      this.topLayer = new Group();

      // cells are laid out along diagonals to form an isometric grid
      for(int column = 0; column < columnCount; ++column) {
         // Each column starts 16 right and 9 lower than the previous one, and each row adds 16 and
         // 9; column 2 row 0 lands at (32, -27), and row 1 at (48, -18).
         float cellX = (float)column * 32.0F / 2.0F;
         float cellY = -9.0F - (float)column * 18.0F / 2.0F;

         for(int row = 0; row < rowCount; ++row) {
            ActorSlot slot = new ActorSlot();
            slot.gridX = column;
            slot.gridY = row;
            slot.scaleX = cellX;
            slot.scaleY = cellY;
            this.cells[column][row] = slot;
            cellX += 16.0F;
            cellY += 9.0F;
         }
      }

      // Integer division halves the sum first: 40 columns and 41 rows give 81 / 2 = 40, so 1280 by
      // 720 pixels.
      this.boardPixelWidth = (float)((this.columns + this.rows) / 2 * 32);
      this.boardPixelHeight = (float)((this.columns + this.rows) / 2 * 18);
      this.backgroundLayer.setName("backgroundLayer");
      this.tileLayer.setName("tileLayer");
      this.coreLayer.setName("coreLayer");
      this.topLayer.setName("topLayer");
      // Must run before updateBounds, because the bounds read the padded sizes that computeLayout
      // sets.
      this.initLayers();
      // Insertion order is draw order: background is drawn first and topLayer last.
      this.addActor(this.backgroundLayer);
      this.addActor(this.tileLayer);
      this.addActor(this.coreLayer);
      this.addActor(this.topLayer);
      // Listening on the root lets a drag anywhere on the stage pan the board, not only one that
      // starts on a board actor.
      this.screen.getRoot().addListener(new BoardTouchListener(this));
      this.updateBounds();
      // placeNearest depends on this table, so it is built before any piece can be placed.
      this.buildDistanceTable();
   }

   @Override
   public Actor hit(float x, float y, boolean touchable) {
      return super.hit(x, y, touchable);
   }

   // recomputes the limits the board may be scrolled to
   private void updateBounds() {
      // getBoardWidth already adds twice the padded width, so that term cancels in minX. minX
      // reduces to -(boardPixelWidth * scale - viewportSize[1]), less the scaled padding slack.
      // maxX allows only the slack.
      this.maxX = 0.0F + this.paddingX * this.getScaleX();
      this.minX = -(this.getBoardWidth() - GameState.viewportSize[1] - this.getPaddedWidth() * 2.0F) - this.paddingX * this.getScaleX();
      this.maxY = this.getBoardHeight() / 2.0F - this.getPaddedHeight() + this.paddingY * this.getScaleY();
      this.minY = -(this.getBoardHeight() / 2.0F - GameState.viewportSize[0] - this.getPaddedHeight()) - this.paddingY * this.getScaleY();
   }

   @Override
   public void act(float delta) {
      // Each frame after a release divides the velocity by 1.1 and drags by it. A 10-pixel release
      // falls below the 0.1 cutoff after about 49 frames. The decay also stops once the board
      // leaves the bounds.
      if(this.canSnapX() && this.snapAnimX) {
         this.velocityX /= 1.1F;
         this.dragX(this.velocityX);
         if(Math.abs(this.velocityX) < 0.1F) {
            this.velocityX = 0.0F;
            this.snapAnimX = false;
         }
      }

      if(this.canSnapY() && this.snapAnimY) {
         this.velocityY /= 1.1F;
         this.dragY(this.velocityY);
         if(Math.abs(this.velocityY) < 0.1F) {
            this.velocityY = 0.0F;
            this.snapAnimY = false;
         }
      }

      // Refreshed every frame because the limits depend on the current scale.
      this.updateBounds();
      super.act(delta);
   }

   /**
    * Converts the stage centre to board-local coordinates and takes the first cell whose bounding
    * box contains it, falling back to the middle cell when none does.
    */
   public ActorSlot cellAtCenter() {
      Vector2 center = new Vector2();
      center.x = this.screen.getWidth() / 2.0F;
      center.y = this.screen.getHeight() / 2.0F;
      this.stageToLocalCoordinates(center);
      ActorSlot slot = this.cellAt(center.x, center.y);
      return slot == null?this.cells[this.columns / 2][this.rows / 2]:slot;
   }

   public void positionBoard() {
      // Centres the screen on the cell ten columns past and ten rows before the middle one, which
      // needs more than 20 columns and at least 20 rows.
      float x = this.screen.getWidth() / 2.0F - this.getScaleX() * this.cells[this.columns / 2 + 10][this.rows / 2 - 10].scaleX;
      float halfHeight = this.screen.getHeight() / 2.0F;
      float scaleY = this.getScaleY();
      float y = halfHeight - this.cells[this.columns / 2 + 10][this.rows / 2 - 10].scaleY * scaleY;
      this.setX(x);
      this.setY(y);
   }

   public void tweenToPiece(ItemActor2 piece) {
      float x = piece.getX();
      float y = piece.getY();
      if(piece.startPosition != null) {
         x += piece.startPosition.x;
         // Matches positionPiece's default offset in reverse: each tile of width beyond the first
         // raised the piece by half a cell height, so that amount is subtracted here.
         y += piece.startPosition.y - (float)(piece.data.widthInTiles - 1) * 18.0F / 2.0F;
      }

      // The target is the screen centre minus the scaled local point, which puts that point at the
      // centre. With an 800-wide screen, scale 1 and a point at x 300, the target X is 100. The
      // result is clamped so the tween never ends outside the scroll limits.
      float targetX = this.screen.getWidth() / 2.0F - this.getScaleX() * (x + piece.getItemGroup().getWidth() / 2.0F);
      float targetY = this.screen.getHeight() / 2.0F - this.getScaleY() * (y + piece.getItemGroup().getHeight() / 2.0F);
      Vector2 clamped = this.clampToBounds(targetX, targetY);
      float clampedX = clamped.x;
      float clampedY = clamped.y;
      Tween.to(this, 1, 0.45F).target(clampedX, clampedY).start(BirdGame.getInstance().stage);
   }

   public void tweenToToken(ItemActor token) {
      float targetX = this.screen.getWidth() / 2.0F - this.getScaleX() * (token.getX() + token.getSkeleton().getWidth() / 2.0F);
      // Only the width is centred here; the token's own Y is used unchanged.
      float targetY = this.screen.getHeight() / 2.0F - this.getScaleY() * token.getY();
      Vector2 clamped = this.clampToBounds(targetX, targetY);
      float clampedX = clamped.x;
      float clampedY = clamped.y;
      Tween.to(this, 1, 0.45F).target(clampedX, clampedY).start(BirdGame.getInstance().stage);
   }

   public void tweenToGroup(Group group) {
      float x = group.getX();
      float y = group.getY();
      float targetX = this.screen.getWidth() / 2.0F - this.getScaleX() * (x + group.getWidth() / 2.0F);
      float targetY = this.screen.getHeight() / 2.0F - this.getScaleY() * (y + group.getHeight() / 2.0F);
      Vector2 clamped = this.clampToBounds(targetX, targetY);
      float clampedX = clamped.x;
      float clampedY = clamped.y;
      Tween.to(this, 1, 0.45F).target(clampedX, clampedY).start(BirdGame.getInstance().stage);
   }

   public void tweenToPoint(float x, float y) {
      // Same centring as the other tween helpers, for a point already in board-local coordinates.
      Vector2 clamped = this.clampToBounds(this.screen.getWidth() / 2.0F - this.getScaleX() * x, this.screen.getHeight() / 2.0F - this.getScaleY() * y);
      float clampedX = clamped.x;
      float clampedY = clamped.y;
      Tween.to(this, 1, 0.45F).target(clampedX, clampedY).start(BirdGame.getInstance().stage);
   }

   public void onDrag(float deltaX, float deltaY) {
      // A drag starts once either axis moves more than 2 pixels in one event. After that it
      // continues until touchUp clears the flag.
      if(Math.abs(deltaX) > 2.0F || Math.abs(deltaY) > 2.0F) {
         this.dragging = true;
      }

      if(this.dragging) {
         this.dragX(deltaX);
         this.dragY(deltaY);
      }

   }

   /**
    * Moves by delta unless the target would cross a limit. In that case the step is damped by a
    * resistance that shrinks as the overshoot grows, and a tween back to that limit is queued.
    * Existing X tweens are killed first so at most one return tween per axis exists. The move is
    * applied only while the result stays inside [minX, maxX), so beyond the limits the position is
    * left to the tween.
    */
   private void dragX(float delta) {
      float resistance = 1.0F;
      float targetX = this.getX() + delta * 1.0F;
      TweenEquation easing = Quad.INOUT;
      this.killTweensX();
      if(targetX >= this.maxX) {
         // With a padded width of 300 and a target of 150, resistance is 0.5.
         resistance = 1.0F - targetX / this.getPaddedWidth();
         this.tweenX1 = Tween.to(this, 6, 0.45F).ease(easing).target(this.maxX);
         this.killTween(this.tweenX2);
         this.snapAnimX = false;
      } else if(targetX < this.minX) {
         resistance = 1.0F - Math.abs((targetX - this.minX) / this.getPaddedWidth());
         this.killTween(this.tweenX1);
         this.tweenX2 = Tween.to(this, 6, 0.45F).ease(easing).target(this.minX);
         this.snapAnimX = false;
      }

      float scaledDelta = resistance * (delta * 1.0F);
      // Resistance multiplies in twice, so the applied step is delta times resistance squared; 0.5
      // gives a quarter step.
      float newX = this.getX() + scaledDelta * resistance;
      if(newX < this.maxX && newX >= this.minX) {
         this.setX(newX);
      }

   }

   /**
    * Mirrors dragX on the vertical axis, with the padded height as the resistance scale.
    */
   private void dragY(float delta) {
      float resistance = 1.0F;
      float targetY = this.getY() + delta * 1.0F;
      TweenEquation easing = Quad.INOUT;
      this.killTweensY();
      if(targetY >= this.maxY) {
         resistance = 1.0F - (targetY - this.maxY) / this.getPaddedHeight();
         this.tweenY2 = Tween.to(this, 7, 0.45F).ease(easing).target(this.maxY);
         this.killTween(this.tweenY1);
         this.snapAnimY = false;
      } else if(targetY < this.minY) {
         resistance = 1.0F - Math.abs((targetY - this.minY) / this.getPaddedHeight());
         this.killTween(this.tweenY2);
         this.tweenY1 = Tween.to(this, 7, 0.45F).ease(easing).target(this.minY);
         this.snapAnimY = false;
      }

      float scaledDelta = resistance * (delta * 1.0F);
      float newY = this.getY() + scaledDelta * resistance;
      if(newY >= this.minY && newY < this.maxY) {
         this.setY(newY);
      }

   }

   public Vector2 clampToBounds(float x, float y) {
      Vector2 clamped = new Vector2(x, y);
      // Bounds are refreshed first so a scale change since the last frame is respected.
      this.updateBounds();
      if(x > this.maxX) {
         clamped.x = this.maxX;
      } else if(x < this.minX) {
         clamped.x = this.minX;
      }

      if(y > this.maxY) {
         clamped.y = this.maxY;
      } else if(y < this.minY) {
         clamped.y = this.minY;
      }

      return clamped;
   }

   public boolean isInBounds(float deltaX, float deltaY) {
      this.updateBounds();
      float x = this.getX() + deltaX;
      float y = this.getY() + deltaY;
      // Unlike dragging, both ends are inclusive here.
      return x <= this.maxX && x >= this.minX && y <= this.maxY && y >= this.minY;
   }

   public boolean isValidCell(int column, int row) {
      return column >= 0 && column < this.columns && row >= 0 && row < this.rows;
   }

   private boolean canSnapX() {
      // The snap decay in act runs only while the position is strictly above minX and at or below
      // maxX.
      return this.getX() <= this.maxX && this.getX() > this.minX;
   }

   private boolean canSnapY() {
      return this.getY() <= this.maxY && this.getY() > this.minY;
   }

   private void killTweensX() {
      this.killTween(this.tweenX1);
      // Nulled so that stopTweens skips tweens that have already been killed.
      this.tweenX1 = null;
      this.killTween(this.tweenX2);
      this.tweenX2 = null;
   }

   private void killTweensY() {
      this.killTween(this.tweenY1);
      this.tweenY1 = null;
      this.killTween(this.tweenY2);
      this.tweenY2 = null;
   }

   /**
    * Called on release. It starts each queued return tween on the game stage and clears that
    * axis's decay flag, so an overscrolled axis is brought back by its tween instead of by act.
    */
   final void stopTweens() {
      if(this.tweenX1 != null) {
         this.tweenX1.start(BirdGame.getInstance().stage);
         this.snapAnimX = false;
      }

      if(this.tweenX2 != null) {
         this.tweenX2.start(BirdGame.getInstance().stage);
         this.snapAnimX = false;
      }

      if(this.tweenY1 != null) {
         this.tweenY1.start(BirdGame.getInstance().stage);
         this.snapAnimY = false;
      }

      if(this.tweenY2 != null) {
         this.tweenY2.start(BirdGame.getInstance().stage);
         this.snapAnimY = false;
      }

   }

   private void killTween(Tween tween) {
      if(tween != null) {
         tween.kill();
      }

   }

   public float getBoardWidth() {
      // Returns -1 while coreLayer is unset. Otherwise it gives the scaled grid size plus the
      // padded width on both sides.
      return this.coreLayer != null?this.boardPixelWidth * this.getScaleX() + this.getPaddedWidth() * 2.0F:-1.0F;
   }

   public float getBoardHeight() {
      return this.coreLayer != null?this.boardPixelHeight * this.getScaleY() + this.getPaddedHeight() * 2.0F:-1.0F;
   }

   private void initLayers() {
      this.zoom = 2.0F;
      this.grid = new LevelMapActor(this.screen.backgroundAtlas, this.zoom);
      this.wall = new SkeletonActor(BirdGame.getInstance().resolvePath("gfx/bg_$/world/wall.json"), BirdGame.getInstance().loadAtlas("gfx/bg_$/world/wall.atlas"), this.zoom);
      // The wall is drawn in topLayer, so disabling touch keeps it from catching hits meant for
      // the grid below.
      this.wall.setTouchable(Touchable.disabled);
      this.grid.townPanel = this.wall;
      // Needs both the grid and the wall built, since it positions both.
      this.computeLayout();
      this.topLayer.addActor(this.wall);
      this.backgroundLayer.addActor(this.grid);
   }

   private void computeLayout() {
      // Half the size of the "grid-hint" region; the grid and wall are shifted by minus this,
      // times zoom, so that the region is centred on the board origin.
      this.halfGridWidth = ((RegionAttachment) this.grid.state.getAttachment("grid-hint", "grid-hint")).getWidth() / 2.0F;
      this.halfGridHeight = ((RegionAttachment) this.grid.state.getAttachment("grid-hint", "grid-hint")).getHeight() / 2.0F;
      this.originX = -this.halfGridWidth;
      this.originY = -this.halfGridHeight;
      this.grid.setX(this.originX * this.zoom);
      this.grid.setY(this.originY * this.zoom);
      this.wall.setX(this.grid.getX());
      this.wall.setY(this.grid.getY());
      this.contentWidth = this.halfGridWidth * this.zoom + 800.0F;
      this.contentHeight = this.halfGridHeight * this.zoom - this.boardPixelHeight / 2.0F + 2048.0F;
      // Padding is a third of the padded size at the scale in effect at this point.
      this.paddingX = this.getPaddedWidth() / 3.0F;
      this.paddingY = this.getPaddedHeight() / 3.0F;
   }

   public void loadAtlas(TextureAtlas atlas, String first, String second) {
   }

   public void placeActor(Actor actor, int column, int row) {
      // Adds half a cell (16, 9) to the corner, which is the centre of the cell's bounding box.
      // Adding the actor to coreLayer also takes it out of any group it was in before.
      actor.setX(this.cells[column][row].scaleX + 16.0F);
      actor.setY(this.cells[column][row].scaleY + 9.0F);
      this.coreLayer.addActor(actor);
   }

   public void positionPiece(ItemActor2 piece) {
      int column = piece.data.positionX;
      int row = piece.data.positionY;
      float offsetX = 0.0F;
      // A piece three tiles wide is raised by (3 - 1) * 18 / 2 = 18; a set startPosition replaces
      // both offsets.
      float offsetY = (float)(piece.data.widthInTiles - 1) * 18.0F / 2.0F;
      if(piece.startPosition != null) {
         offsetX = piece.startPosition.x;
         offsetY = piece.startPosition.y;
      }

      float x = this.cells[column][row].scaleX - offsetX;
      float y = this.cells[column][row].scaleY + 9.0F - offsetY;
      piece.setX(x);
      piece.setY(y);
   }

   /**
    * Writes the piece into every on-board cell of its widthInTiles by heightInTiles footprint,
    * starting at its stored position. Off-board cells are skipped and existing occupants are
    * overwritten; the piece is then repositioned.
    */
   public void occupy(ItemActor2 piece) {
      int column = piece.data.positionX;
      int row = piece.data.positionY;

      for(int dx = 0; dx < piece.data.widthInTiles; ++dx) {
         for(int dy = 0; dy < piece.data.heightInTiles; ++dy) {
            if(column + dx >= 0 && column + dx < this.columns && row + dy >= 0 && row + dy < this.rows) {
               this.cells[column + dx][row + dy].actor = piece;
            }
         }
      }

      this.positionPiece(piece);
   }

   /**
    * Clears the footprint cells even if they hold a different piece, so it must use the same
    * stored position the piece was occupied with.
    */
   public void vacate(ItemActor2 piece) {
      int column = piece.data.positionX;
      int row = piece.data.positionY;

      for(int dx = 0; dx < piece.data.widthInTiles; ++dx) {
         for(int dy = 0; dy < piece.data.heightInTiles; ++dy) {
            if(column + dx >= 0 && column + dx < this.columns && row + dy >= 0 && row + dy < this.rows) {
               this.cells[column + dx][row + dy].actor = null;
            }
         }
      }

   }

   /**
    * placeActor's coordinates are replaced by positionPiece. The cells are not touched, so a
    * caller vacates the old spot before and occupies the new one after, as dropPiece does.
    */
   public void movePiece(ItemActor2 piece, int column, int row) {
      this.placeActor(piece, column, row);
      piece.data.positionX = column;
      piece.data.positionY = row;
      this.positionPiece(piece);
      piece.computeGridPosition();
   }

   public void dropPiece(ItemActor2 piece, int column, int row) {
      this.movePiece(piece, column, row);
      // Runs after movePiece so occupy reads the new position.
      this.occupy(piece);
   }

   /**
    * Returns false as soon as any footprint cell is off the board or held by another piece. Cells
    * held by this same piece count as free, so the piece can be rechecked at its current spot.
    */
   public boolean canFit(ItemActor2 piece) {
      boolean fits = false;
      int column = piece.data.positionX;
      int row = piece.data.positionY;

      for(int dx = 0; dx < piece.data.widthInTiles; ++dx) {
         for(int dy = 0; dy < piece.data.heightInTiles; ++dy) {
            int cellColumn = column + dx;
            int cellRow = row + dy;
            if(cellColumn >= this.columns || cellRow >= this.rows || cellColumn < 0 || cellRow < 0 || this.cells[cellColumn][cellRow].actor != null && !piece.equals(this.cells[cellColumn][cellRow].actor)) {
               return fits;
            }
         }
      }

      fits = true;
      return fits;
   }

   public void removePiece(ItemActor2 piece) {
      // Vacates first, while the piece's data still gives the footprint to clear.
      this.vacate(piece);
      this.detachPiece(piece);
   }

   public void detachPiece(ItemActor2 piece) {
      GameStage.instance.buildings.remove(piece);
      piece.remove();
   }

   @Override
   public int getColumnCount() {
      return this.columns;
   }

   @Override
   public int getRowCount() {
      return this.rows;
   }

   @Override
   public boolean isBlocked(GridContext context, int column, int row) {
      // Cells off the board report as not blocked, and the context argument is not consulted.
      return column >= 0 && column < this.columns && row >= 0 && row < this.rows && this.cells[column][row].actor != null;
   }

   public ActorSlot cellAt(float x, float y) {
      for(int column = 0; column < this.columns; ++column) {
         for(int row = 0; row < this.rows; ++row) {
            // Neighbouring 32-by-18 boxes overlap, because cells step by 16 and 9, so the first
            // match in column-then-row order wins; cellAtDiamond gives the exact cell.
            if(x >= this.cells[column][row].scaleX && x <= this.cells[column][row].scaleX + 32.0F && y >= this.cells[column][row].scaleY && y <= this.cells[column][row].scaleY + 18.0F) {
               return this.cells[column][row];
            }
         }
      }

      return null;
   }

   // finds the cell whose isometric diamond contains the point
   public ActorSlot cellAtDiamond(float x, float y) {
      for(int column = 0; column < this.columns; ++column) {
         for(int row = 0; row < this.rows; ++row) {
            float cellX = this.cells[column][row].scaleX;
            float cellY = this.cells[column][row].scaleY;
            // The four half-planes have slope 18/32 and pass through the diamond's corners: left
            // (cellX, cellY+9), top (cellX+16, cellY+18), right (cellX+32, cellY+9) and bottom
            // (cellX+16, cellY). Points on a shared edge go to the first cell tested.
            if(y <= 18.0F / 32.0F * (x - cellX) + cellY + 18.0F / 2.0F && y <= 18.0F / 32.0F * (32.0F / 2.0F + cellX - x) + cellY + 18.0F && y >= 18.0F / 32.0F * (cellX - x) + cellY + 18.0F / 2.0F && y >= 18.0F / 32.0F * (x - cellX - 32.0F) + cellY + 18.0F / 2.0F) {
               return this.cells[column][row];
            }
         }
      }

      return null;
   }

   public ActorSlot findCellFor(ItemActor2 piece) {
      float offsetX = 0.0F;
      float offsetY = (float)(piece.data.widthInTiles - 1) * 18.0F / 2.0F;
      if(piece.startPosition != null) {
         offsetX = piece.startPosition.x;
         offsetY = piece.startPosition.y;
      }

      // Undoes positionPiece's offsets to recover the reference point that the piece's cell was
      // placed from.
      float x = piece.getX() + offsetX;
      float y = piece.getY() + offsetY;

      for(int column = 0; column < this.columns; ++column) {
         for(int row = 0; row < this.rows; ++row) {
            float cellX = this.cells[column][row].scaleX;
            float cellY = this.cells[column][row].scaleY;
            if(y <= 18.0F / 32.0F * (x - cellX) + cellY + 18.0F / 2.0F && y <= 18.0F / 32.0F * (32.0F / 2.0F + cellX - x) + cellY + 18.0F && y >= 18.0F / 32.0F * (cellX - x) + cellY + 18.0F / 2.0F && y >= 18.0F / 32.0F * (x - cellX - 32.0F) + cellY + 18.0F / 2.0F) {
               // A hit is returned only if the whole footprint stays below the column and row
               // counts. Otherwise the break leaves just the row loop, and the search continues
               // with the next column.
               if(column + piece.data.widthInTiles <= this.columns && row + piece.data.heightInTiles <= this.rows) {
                  return this.cells[column][row];
               }
               break;
            }
         }
      }

      return null;
   }

   public ActorSlot getCell(int column, int row) {
      return this.isValidCell(column, row)?this.cells[column][row]:null;
   }

   public float getPaddedWidth() {
      return this.contentWidth * this.getScaleX();
   }

   public float getPaddedHeight() {
      return this.contentHeight * this.getScaleY();
   }

   /**
    * Enables the three HUD buttons that onPieceDropped disables, skipping any that findButton does
    * not return.
    */
   public void onPieceLifted(ItemActor2 piece) {
      piece.showGlow();
      ActionButton button = this.screen.hudController.findButton(2);
      if(button != null) {
         button.setEnabled(true);
      }

      button = this.screen.hudController.findButton(8);
      if(button != null) {
         button.setEnabled(true);
      }

      button = this.screen.hudController.findButton(25);
      if(button != null) {
         button.setEnabled(true);
      }

   }

   public void onPieceDropped(ItemActor2 piece) {
      piece.showHighlight();
      ActionButton button = this.screen.hudController.findButton(2);
      if(button != null) {
         button.setDisabled(true);
      }

      button = this.screen.hudController.findButton(8);
      if(button != null) {
         button.setDisabled(true);
      }

      button = this.screen.hudController.findButton(25);
      if(button != null) {
         button.setDisabled(true);
      }

   }

   public void onPieceMoved(ItemActor2 piece) {
      piece.clearTiles();
   }

   public boolean isDragging() {
      return this.dragging;
   }

   // true when the animal's cell lies on the board within six cells of the piece
   public boolean isOverlapping(ItemActor2 piece, Animal animal) {
      ActorSlot slot = animal.getCell();
      // The margin is inclusive, and the far edge is measured from position plus size. A width-2
      // piece at column 10 accepts columns 4 through 18.
      return slot != null && slot.gridX >= 0 && slot.gridX < this.columns && slot.gridY >= 0 && slot.gridY < this.rows && slot.gridX >= piece.data.positionX - 6 && slot.gridX <= piece.data.positionX + piece.data.widthInTiles + 6 && slot.gridY >= piece.data.positionY - 6 && slot.gridY <= piece.data.positionY + piece.data.heightInTiles + 6;
   }

   public void setInputEnabled(boolean enabled) {
      this.inputEnabled = enabled;
   }

   public void setSoundEnabled(boolean enabled) {
      this.sfxEnabled = enabled;
   }

   public void setPlaceEnabled(boolean enabled) {
      this.placeEnabled = enabled;
   }

   public boolean isUnderPointer(ItemActor2 piece, float x, float y) {
      boolean found = false;
      // The cell comes from GameStage.instance.gameCamera's diamond lookup. The result is true
      // only when that cell falls within the piece's footprint, and false when no cell is found.
      ActorSlot slot = GameStage.instance.gameCamera.cellAtDiamond(x, y);
      if(slot != null) {
         for(int dx = 0; dx < piece.data.widthInTiles && !found; ++dx) {
            for(int dy = 0; dy < piece.data.heightInTiles; ++dy) {
               if(piece.data.positionX + dx == slot.gridX && piece.data.positionY + dy == slot.gridY) {
                  found = true;
                  break;
               }
            }
         }

         return found;
      }

      return found;
   }

   // groups cell offsets by squared distance and sorts the distances ascending
   public void buildDistanceTable() {
      this.distanceBuckets = new Hashtable();

      // Both loops include the column and row counts, so offsets reach the full board size.
      // Offsets (1, 2) and (2, 1) share key 5, and (0, 0) is key 0.
      for(int dx = 0; dx <= this.columns; ++dx) {
         int dxSquared = dx * dx;

         for(int dy = 0; dy <= this.rows; ++dy) {
            int distance = dxSquared + dy * dy;
            List bucket = (List)this.distanceBuckets.get(Integer.valueOf(distance));
            if(bucket == null) {
               bucket = new ArrayList();
               this.distanceBuckets.put(Integer.valueOf(distance), bucket);
            }

            bucket.add(new Vector2((float)dx, (float)dy));
         }
      }

      // Hashtable key order is unspecified, hence the exchange sort that follows, which is
      // quadratic in the number of distinct keys.
      this.sortedDistances = new Integer[this.distanceBuckets.keySet().size()];
      this.sortedDistances = (Integer[])this.distanceBuckets.keySet().toArray(this.sortedDistances);

      for(int first = 0; first < this.sortedDistances.length - 1; ++first) {
         for(int second = first + 1; second < this.sortedDistances.length; ++second) {
            if(this.sortedDistances[first].intValue() > this.sortedDistances[second].intValue()) {
               int swap = this.sortedDistances[first].intValue();
               this.sortedDistances[first] = this.sortedDistances[second];
               this.sortedDistances[second] = Integer.valueOf(swap);
            }
         }
      }

   }

   /**
    * Unlike canFit, any occupant blocks, including the piece itself, so a piece still occupying
    * cells will steer around its own footprint.
    */
   public boolean collides(ItemActor2 piece, Vector2 position) {
      int column = (int)position.x;
      int row = (int)position.y;
      boolean blocked = false;

      for(int dx = 0; dx < piece.data.widthInTiles && !blocked; ++dx) {
         for(int dy = 0; dy < piece.data.heightInTiles; ++dy) {
            if(column + dx < 0 || row + dy < 0 || column + dx >= this.columns || row + dy >= this.rows || this.cells[column + dx][row + dy].actor != null) {
               blocked = true;
               break;
            }
         }
      }

      return blocked;
   }

   // moves the piece to the free spot closest to the given cell
   public boolean placeNearest(ItemActor2 piece, int column, int row) {
      Vector2 origin = new Vector2((float)column, (float)row);
      if(!this.collides(piece, origin)) {
         this.movePiece(piece, (int)origin.x, (int)origin.y);
         return true;
      } else {
         for(int index = 0; index < this.sortedDistances.length; ++index) {
            List bucket = (List)this.distanceBuckets.get(this.sortedDistances[index]);

            for(int offsetIndex = 0; offsetIndex < bucket.size(); ++offsetIndex) {
               Vector2 offset = (Vector2)bucket.get(offsetIndex);
               Vector2 candidate = new Vector2(origin.x, origin.y);
               candidate.x += offset.x;
               candidate.y += offset.y;
               if(!this.collides(piece, candidate)) {
                  this.movePiece(piece, (int)candidate.x, (int)candidate.y);
                  return true;
               }

               candidate = new Vector2(origin.x, origin.y);
               candidate.x -= offset.x;
               candidate.y += offset.y;
               if(!this.collides(piece, candidate)) {
                  this.movePiece(piece, (int)candidate.x, (int)candidate.y);
                  return true;
               }

               candidate = new Vector2(origin.x, origin.y);
               candidate.x += offset.x;
               candidate.y -= offset.y;
               if(!this.collides(piece, candidate)) {
                  this.movePiece(piece, (int)candidate.x, (int)candidate.y);
                  return true;
               }

               candidate = new Vector2(origin.x, origin.y);
               candidate.x -= offset.x;
               candidate.y -= offset.y;
               if(!this.collides(piece, candidate)) {
                  this.movePiece(piece, (int)candidate.x, (int)candidate.y);
                  return true;
               }
            }
         }

         return false;
      }
   }
}
