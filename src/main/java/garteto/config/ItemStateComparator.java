/*
 * Orders BuildingConfig entries by ascending state for ShopItem.sortItemStates; comparing states 3
 * and 1 gives 3 - 1 = 2, so the entry with state 1 sorts first.
 */
package garteto.config;

import java.util.Comparator;

class ItemStateComparator implements Comparator
{	
    final ShopItem owner;
    
    public int compare(Object o1, Object o2) {
        return this.compareStates((BuildingConfig)o1, (BuildingConfig)o2);
   }
    
    ItemStateComparator(ShopItem shopItem) {
		owner = shopItem;
	}
    
    public int compareStates(BuildingConfig st1, BuildingConfig st2) {
    	return st1.state - st2.state;
    }
}
