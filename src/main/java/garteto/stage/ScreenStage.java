/*
 * Base scene2d Stage that stretches a fixed virtual size to the screen with a StretchViewport and
 * draws with a PolygonSpriteBatch of size 4000. It makes itself the input processor when
 * constructed and keeps the Screen it belongs to.
 */
package garteto.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class ScreenStage extends Stage {

  public Screen screen;
  public float defaultScale = 0.0f;

  public ScreenStage(final float width, final float height, final boolean stretch, final Screen screen) {
    super(new StretchViewport(width, height), new PolygonSpriteBatch(4000));
    // This replaces any earlier input processor, so the most recently constructed stage receives
    // input.
    Gdx.input.setInputProcessor(this);

    this.screen = screen;
  }

  @Override
  public void act(final float delta) {
    super.act(delta);
  }

  @Override
  public void dispose() {
    super.dispose();
  }

}
