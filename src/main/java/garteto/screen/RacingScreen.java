/*
 * Drives a race. show loads the racing music onto GameScreen's instance and builds a fresh
 * RacingStage. render acts and draws that stage, then each registered particle effect. dispose
 * unhooks the screen, its win effect and the race manager before disposing the stage. The stage
 * exists only after show, so render and dispose rely on show having run first.
 */
package garteto.screen;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import java.util.ArrayList;

import garteto.stage.RacingStage;
import garteto.game.RaceManager;

/**
 * Racing screen that draws a RacingStage with a list of particle effects drawn on top.
 */
public class RacingScreen implements Screen
{
    /**
     * Set by the constructor and cleared in dispose, so it is null between a disposal and the next
     * screen being built.
     */
    public static RacingScreen instance;
    /**
     * A raw list of ParticleEffect whose entries stay unique because addParticle checks first; a
     * null can still be added, and it is skipped when drawing.
     */
    private ArrayList particleEffects;
    private RacingStage stage;
    
    /**
     * The most recently built screen becomes the static instance.
     */
    public RacingScreen() {
        this.particleEffects = new ArrayList();
        RacingScreen.instance = this;
    }
    
    /**
     * The static instance is cleared first, then the HUD particle is removed, the countdown
     * cancelled and the race manager reset.
     */
    @Override
    public void dispose() {
        RacingScreen.instance = null;
        // RacingStage.instance must still exist here, so the stage is disposed last.
        if (RacingStage.instance.getHud().getWinEffect() != null) {
            this.removeParticle(RacingStage.instance.getHud().getWinEffect());
        }
        RaceManager.getOrCreateInstance().cancelCountdown();
        RaceManager.getOrCreateInstance().setInstance(null);
        this.stage.dispose();
    }
    
    @Override
    public void hide() {
    }
    
    @Override
    public void pause() {
    }
    
    /**
     * The same effect is only added once.
     */
    public void addParticle(final ParticleEffect particleEffect) {
        if (!this.particleEffects.contains(particleEffect)) {
            this.particleEffects.add(particleEffect);
        }
    }
    
    public void removeParticle(final ParticleEffect particleEffect) {
        // Since addParticle prevents duplicates, one remove takes the effect out completely.
        if (this.particleEffects.contains(particleEffect)) {
            this.particleEffects.remove(particleEffect);
        }
    }
    
    /**
     * The stage is acted and drawn before the particles, so particles appear above it.
     */
    @Override
    public void render(final float n) {
        this.stage.act(n);
        this.stage.draw();
        for (int i = 0; i < this.particleEffects.size(); ++i) {
            final ParticleEffect particleEffect = (ParticleEffect) this.particleEffects.get(i);
            // Null entries are skipped, and each effect gets its own begin and end on the stage
            // batch.
            if (particleEffect != null) {
                this.stage.getBatch().begin();
                // ParticleEffect.draw with a delta both advances and draws the effect, so effects
                // only run while this screen renders.
                particleEffect.draw(this.stage.getBatch(), n);
                this.stage.getBatch().end();
            }
        }
    }
    
    @Override
    public void resize(final int n, final int n2) {
    }
    
    @Override
    public void resume() {
    }
    
    /**
     * Music is created only when missing, so repeat shows reuse the existing tracks.
     */
    @Override
    public void show() {
        // Both tracks live on GameScreen.instance, which must already exist when this screen is
        // shown.
        if (GameScreen.instance.musicWave == null) {
            GameScreen.instance.musicWave = Gdx.audio.newMusic(Gdx.files.getFileHandle("snd/Racing_Theme.ogg", Files.FileType.Internal));
        }
        if (GameScreen.instance.musicAmbient == null) {
            GameScreen.instance.musicAmbient = Gdx.audio.newMusic(Gdx.files.getFileHandle("snd/tgdin.ogg", Files.FileType.Internal));
        }
        // The stage is rebuilt at 800x480 each time the screen is shown.
        this.stage = new RacingStage(800.0f, 480.0f, false, this, "1.png");
    }
}
