/*
 * Stage for the racing mode. On construction it reads two atlas folder names from the racing
 * preference and clears that preference. It then loads three texture atlases with nearest
 * filtering, builds the RaceTrack actor from the base atlas, starts a race through RaceManager,
 * and installs a touch listener. The static instance points at this stage until dispose, which
 * frees the atlases and the track.
 */
package garteto.stage;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.racing.RaceTrack;
import garteto.game.GamePreferences;
import garteto.game.RaceManager;

public class RacingStage extends ScreenStage {

  private RaceTrack hud;
  public TextureAtlas regionAtlas;
  public TextureAtlas fallbackAtlas;
  private TextureAtlas baseAtlas;
  private String countryCode;
  private String languageCode;
  public static RacingStage instance;
  private InputListener touchListener;

  public RacingStage(final float width, final float height, final boolean semiOrthographic, final Screen screen, final String pack) {
    super(width, height, semiOrthographic, screen);
    // Set first, so code reached from the rest of the constructor can already find this stage.
    instance = this;

    // the stored value holds two atlas folder names separated by a space
    this.countryCode = GamePreferences.getInstance().getRacingPlayed().substring(0, GamePreferences.getInstance().getRacingPlayed().indexOf(" "));
    this.languageCode = GamePreferences.getInstance().getRacingPlayed().substring(GamePreferences.getInstance().getRacingPlayed().indexOf(" ") + 1);

    // The value is consumed: it is emptied once both names have been read.
    GamePreferences.getInstance().setRacingPlayed("");
    // Atlases load and the track actor is added before the race is started.
    this.loadAtlases(pack);
    this.resetSession();
    this.touchListener = new StageTouchListener(this);

    this.addListener(this.touchListener);
  }

  public void loadAtlases(final String pack) {
    // The base atlas has a fixed path. Setting nearest filtering on each region's texture keeps
    // pixels sharp when scaled.
    this.baseAtlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/res_480_800/racing/800x480/pack.atlas", Files.FileType.Internal));

    for (int i = 0; i < this.baseAtlas.getRegions().size; i++) {
      TextureAtlas.AtlasRegion region = this.baseAtlas.getRegions().get(i);
      Texture texture = region.getTexture();
      texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
    }


    // The second and third atlases come from the folders named by countryCode and languageCode.
    // Each folder must hold a pack.atlas.
    this.regionAtlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/res_480_800/racing/" + countryCode + "/pack.atlas", Files.FileType.Internal));

    for (int i = 0; i < this.regionAtlas.getRegions().size; i++) {
      TextureAtlas.AtlasRegion region = this.regionAtlas.getRegions().get(i);
      Texture texture = region.getTexture();
      texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
    }


    this.fallbackAtlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/res_480_800/racing/" + languageCode + "/pack.atlas", Files.FileType.Internal));

    for (int i = 0; i < this.fallbackAtlas.getRegions().size; i++) {
      TextureAtlas.AtlasRegion region = this.fallbackAtlas.getRegions().get(i);
      Texture texture = region.getTexture();
      texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

    }

    // Only the base atlas feeds the track; the other two stay reachable through public fields.
    this.hud = new RaceTrack(this.baseAtlas);
    this.addActor(this.hud);

    // buildScene runs after the track is added to this stage.
    this.hud.buildScene();
  }

  public void resetSession() {
    RaceManager.getOrCreateInstance().startRace();
  }

  public RaceTrack getHud() {
    return this.hud;
  }

  @Override
  public void dispose() {
    // instance is cleared before anything is freed, so this stage is no longer reachable as the
    // live one.
    instance = null;
    this.baseAtlas.dispose();
    this.regionAtlas.dispose();
    this.fallbackAtlas.dispose();

    this.hud.dispose();

    // The parent's disposal runs last, after this stage's own atlases and track are freed.
    super.dispose();
  }

  public String getCountryCode() {
    return this.countryCode;
  }

  public String getLanguageCode() {
    return this.languageCode;
  }
}
