/*
 * Builds a scene2d image from an atlas region and hands itself, with that region, to
 * ActorPositioner at construction; the region is also kept in a field.
 */
package garteto.racing;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import garteto.util.ActorPositioner;

/**
 * Image that applies the atlas region's packing offset so trimmed regions keep their position.
 */
public class LayerPiece extends Image
{
	private AtlasRegion region = null;
	
	public LayerPiece(AtlasRegion region)
	{
		super(region);
		this.region = region;
		ActorPositioner.applyRegionOffset(this, region);
	}
}
