/*
 * Sorts the panel's map actors so that sorting in ascending order gives back-to-front drawing
 * order. Labels always sort after other actors. Ship bubbles sort after everything but labels, and
 * the shared world actor comes first. All other actors are ordered by y: a higher actor comes
 * earlier, so lower actors draw in front. Equal y falls back to x, leftmost first.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Comparator;

import garteto.game.BoardManager;
import garteto.ship.MiniShip;
import garteto.ship.ShipBubble;

class ActorDepthComparator implements Comparator {
    final ConstructionPanel panel;

    ActorDepthComparator(ConstructionPanel panel) {
        this.panel = panel;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareActors((Actor) o, (Actor) o1);
    }

    public int compareActors(Actor actor1, Actor actor2) {
        int val = 1;

        if (actor2 instanceof Label && !(actor1 instanceof Label)) {
            val = -1;
        } else if ((actor1 instanceof Label && !(actor2 instanceof Label)) ||
                (actor1 instanceof ShipBubble && !(actor2 instanceof ShipBubble))) {
            val = 1;
        } else if (actor2 instanceof ShipBubble && !(actor1 instanceof ShipBubble)) {
            val = -1;
        } else if (actor1.equals(BoardManager.getInstance().getWorld()) &&
                !actor2.equals(BoardManager.getInstance().getWorld())) {
            val = -1;
        } else if (actor2.equals(BoardManager.getInstance().getWorld()) &&
                !actor1.equals(BoardManager.getInstance().getWorld())) {
            val = 1;
        } else {
            float y1 = actor1.getY();
            float y2 = actor2.getY();

            // A MiniShip is compared as if it stood sortOffset lower, so it draws over nearby
            // actors. With offset 15, a MiniShip at y 110 counts as 95 and sorts after a plain
            // actor at y 100.
            if (actor1 instanceof MiniShip) {
                y1 -= panel.sortOffset;
            }

            if (actor2 instanceof MiniShip) {
                y2 -= panel.sortOffset;
            }

            if (y1 == y2) {
                float x1 = actor1.getX();
                float x2 = actor2.getX();

                if (x1 > x2) {
                    val = 1;
                } else if (x1 < x2) {
                    val = -1;
                } else {
                    val = 0;
                }
            } else {
                // The lower actor goes later in the list, which draws it on top.
                if (y1 < y2) {
                    val = 1;
                } else {
                    val = -1;
                }
            }
        }

        return val;
    }

}
