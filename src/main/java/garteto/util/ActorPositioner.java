/*
 * Moves an actor to its atlas region's packing offset, overwriting any earlier position and
 * leaving the actor's size unchanged.
 */
package garteto.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorPositioner
{
    public static void applyRegionOffset(final Actor actor, AtlasRegion atlasRegion) {
        actor.setX(atlasRegion.offsetX);
        actor.setY(atlasRegion.offsetY);
    }
}
