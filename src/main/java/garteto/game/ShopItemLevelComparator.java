/*
 * Sorts fling-view items by ascending shop item level; both arguments are cast to ItemData and
 * then ShopItem, so any other element type throws ClassCastException.
 */
package garteto.game;

import com.calnoria.android.view.flingview.ItemData;
import java.util.Comparator;
import garteto.config.ShopItem;

class ShopItemLevelComparator implements Comparator {
    final ShopManager owner;

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareItems((ItemData) arg0, (ItemData) arg1);
    }

    ShopItemLevelComparator(ShopManager shopManager) {
        this.owner = shopManager;
    }

    public int compareItems(ItemData item1, ItemData item2) {
        ShopItem p1 = (ShopItem) item1;
        ShopItem p2 = (ShopItem) item2;
        // Example: levels 7 and 3 give 1, so the level 3 item sorts first; equal levels give 0.
        if (p1.getLevel() < p2.getLevel()) {
            return -1;
        } else if (p1.getLevel() > p2.getLevel()) {
            return 1;
        } else {
            return 0;
        }
    }
}
