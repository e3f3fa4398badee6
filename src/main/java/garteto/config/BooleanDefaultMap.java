/*
 * Map for a bird's flags whose get returns false for any key without a stored value, never null.
 */
package garteto.config;

import java.util.HashMap;

class BooleanDefaultMap extends HashMap {
    final Bird bird;

    BooleanDefaultMap(Bird bird) {
        super();
        this.bird = bird;
    }

    @Override
    public Object get(Object key) {
        return flagOf(key);
    }

    public Boolean flagOf(Object key) {
        Boolean rs = (Boolean) super.get(key);
        return rs == null ? new Boolean(false) : rs;
    }
}
