/*
 * libGDX TextureAtlas loaded from the given file whose findRegion never returns null while
 * blankRegion is set. Names absent from the atlas yield the GameScreen's blankRegion, so callers
 * can draw any name without a null check.
 */
package garteto.screen;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

class FallbackAtlas extends TextureAtlas {
    final GameScreen outer;
    
    FallbackAtlas(final GameScreen outer, final FileHandle fileHandle) {
        super(fileHandle);
        this.outer = outer;
    }
    
    // Missing regions are replaced by the screen's blank region
    @Override
    public AtlasRegion findRegion(final String s) {
        final AtlasRegion region = super.findRegion(s);
        if (region == null) {
            return this.outer.blankRegion;
        }
        return region;
    }
}
