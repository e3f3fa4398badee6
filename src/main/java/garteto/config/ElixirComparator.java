/*
 * Comparator that sorts UserProfile2 entries by level, built with a profile reference.
 */
package garteto.config;

import java.util.Comparator;

class ElixirComparator implements Comparator
{
    final UserProfile profile;
    
    ElixirComparator(final UserProfile profile) {
        this.profile = profile;
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        // Both arguments must be UserProfile2 objects, or the casts throw ClassCastException.
        return this.compareValues((UserProfile2)o, (UserProfile2)o2);
    }
    
    // Orders by level, highest first
    public int compareValues(final UserProfile2 userProfile2, final UserProfile2 userProfile3) {
        int n2;
        if (userProfile2.level == userProfile3.level) {
            n2 = 0;
        }
        else if (userProfile3.level - userProfile2.level > 0) {
            n2 = 1;
        }
        else {
            n2 = -1;
        }
        return n2;
    }
}
