/*
 * Orders actors by a vertical key, larger keys first, with selected ItemActor2 instances moved
 * behind the others. Items add an offset to their Y, ValueProvider actors replace the key with
 * their own value, and equal keys fall back to ascending X.
 */
package garteto.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

import garteto.ship.ValueProvider;
import garteto.items.ItemActor2;

class ActorYComparator implements Comparator {
  final GameStage stage;

  ActorYComparator(final GameStage gameStage) {
    this.stage = gameStage;
  }

  @Override
  public int compare(final Object obj1, final Object obj2) {
    return this.compareActors((Actor) obj1, (Actor) obj2);
  }

  public int compareActors(final Actor o1, final Actor o2) {
    // selected items sort after all others
    if (o1 instanceof ItemActor2 && ((ItemActor2) o1).isSelected()) {
      return 1;
    }
    if (o2 instanceof ItemActor2 && ((ItemActor2) o2).isSelected()) {
      return -1;
    }

    // The key starts at plain Y. An ItemActor2 adds startPosition.y when set, else half its
    // footprint at 18 units per tile: widthInTiles 4 adds 36.
    float r1 = o1.getY();
    float r2 = o2.getY();
    if (o1 instanceof ItemActor2) {
      if (((ItemActor2) o1).startPosition != null) {
        r1 = r1 + ((ItemActor2) o1).startPosition.y;
      }
      else {
        r1 = r1 + ((ItemActor2) o1).data.widthInTiles * 18.0f / 2.0f;
      }
    }
    if (o2 instanceof ItemActor2) {
      if (((ItemActor2) o2).startPosition != null) {
        r2 = r2 + ((ItemActor2) o2).startPosition.y;
      }
      else {
        r2 = r2 + ((ItemActor2) o2).data.widthInTiles * 18.0f / 2.0f;
      }
    }

    // A ValueProvider's value replaces the computed key outright, dropping any item offset added
    // above.
    if (o1 instanceof ValueProvider) {
      r1 = ((ValueProvider) o1).getValue();
    }
    if (o2 instanceof ValueProvider) {
      r2 = ((ValueProvider) o2).getValue();
    }

    if (r1 == r2) {
      float xy1 = o1.getX();
      float xy2 = o2.getX();

      // On equal keys the smaller X comes first.
      return xy1 > xy2 ? 1 : xy1 < xy2 ? -1 : 0;
    }

    // Descending order: the larger key returns -1 and so sorts first.
    return r1 < r2 ? 1 : -1;
  }
}
