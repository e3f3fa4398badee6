/*
 * Sorts fling-view items by ascending creature level, casting each element first to ItemData and
 * then to Creature, so a list holding any other type throws ClassCastException.
 */
package garteto.game;

import com.calnoria.android.view.flingview.ItemData;
import java.util.Comparator;
import garteto.config.Creature;

class CreatureLevelComparator implements Comparator {
    final ShopManager owner;

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareItems((ItemData) arg0, (ItemData) arg1);
    }

    CreatureLevelComparator(ShopManager shopManager) {
        this.owner = shopManager;
    }

    public int compareItems(ItemData item1, ItemData item2) {
        Creature c1 = (Creature) item1;
        Creature c2 = (Creature) item2;
        // Example: levels 2 and 5 give -1, placing the level 2 creature first; equal levels give
        // 0.
        if (c1.getLevel() < c2.getLevel()) {
            return -1;
        } else if (c1.getLevel() > c2.getLevel()) {
            return 1;
        } else {
            return 0;
        }
    }
}
