/*
 * Looks up animation data by name in a list owned by this registry.
 */
package garteto.config;

import java.util.ArrayList;
import java.util.Iterator;

public class ItemRegistry {
    private ArrayList animations = new ArrayList();

    /**
     * Linear search that returns the first entry whose name equals the argument, or null if none
     * does. Each stored entry needs a non-null name, because equals is called on it.
     */
    public AnimationData findAnimation(String name) {
        Iterator<AnimationData> it = animations.iterator();
        while (it.hasNext()) {
            AnimationData data = it.next();
            if (data.name.equals(name)) {
                return data;
            }
        }
        return null;
    }
}
