/*
 * A per-frame step whose delta is the elapsed frame time, which Timer accumulates.
 */
package garteto.util;

/**
 * Something BirdGame.render advances once per frame while it is registered with
 * BirdGame.addUpdateable.
 */
public interface Updatable {

	void update(float delta);
}
