/*
 * Holds a scene2d actor with its grid cell and scale factors.
 */
package garteto.config;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorSlot {
    public int gridX;
    public int gridY;
    public float scaleX;
    public float scaleY;
    public Actor actor;
}
