/*
 * Plays game sound effects and music from internal ogg assets under snd/pet, loading each file on
 * first use and caching it by path so later plays reuse it. Every play method is gated on the
 * enabled flag, while preloadSounds fills the effect cache for the fixed name list regardless of
 * that flag. A failed load falls back to a second path and cache lookup; if that also fails, the
 * call plays nothing.
 */
package garteto.game;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundManager {

    /**
     * Created on the first getInstance call and shared afterward.
     */
    private static SoundManager instance = null;
    /**
     * Asset names loaded by preloadSounds; each maps to snd/pet/<name>.ogg.
     */
    public List<String> sounds = new ArrayList<String>();
    /**
     * Both caches are keyed by full asset path, not by bare name.
     */
    private Map<String, Music> musicCache = new HashMap<String, Music>();
    private Map<String, Sound> soundCache = new HashMap<String, Sound>();
    /**
     * Defaults to false, so every play method does nothing until a caller sets it.
     */
    public boolean enabled;

    public SoundManager() {
        sounds.add("habitat");
        sounds.add("enter_farm");
        sounds.add("coin");
        sounds.add("baby_cry");
        sounds.add("clean");
        sounds.add("dialog_popup");
        sounds.add("level_up");
        sounds.add("menu_btn");
        sounds.add("speed_up");

        sounds.add("portSelect");
        sounds.add("shipSelect");
        sounds.add("shipLeave");
        sounds.add("stoneClaim");
        sounds.add("quarriesSelect");
        sounds.add("farmSelect");
        sounds.add("foodClaim");
    }

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public void playSound(String name, boolean loop) {
        if (enabled) {
            String path = musicPath(name);
            Sound play = soundCache.get(path);
            if (play == null) {
                try {
                    // A file that cannot be opened or decoded throws here, sending control to the
                    // fallback branch.
                    Sound snd = Gdx.audio.newSound(Gdx.files.getFileHandle(path, Files.FileType.Internal));
                    soundCache.put(path, snd);
                    play = snd;
                } catch (Exception e2) {
                    // Retry with the sound path when loading fails
                    path = soundPath(name);
                    // The fallback path gets its own cache check; if its load also throws, play
                    // stays null and the call ends silently.
                    play = soundCache.get(path);
                    if (play == null) {
                        try {
                            Sound snd2222 = Gdx.audio.newSound(Gdx.files.getFileHandle(path, Files.FileType.Internal));
                            soundCache.put(path, snd2222);
                            play = snd2222;
                        } catch (Exception e) {
                        }
                    }
                }
            }
            if (play != null) {
                play.play();
            }
        }
    }

    public void playNamedMusic(String name, boolean loop) {
        if (enabled) {
            // Music is streamed and cached apart from Sound, so the same name can hold one entry
            // in each cache.
            String path = "snd/pet/" + name + ".ogg";
            Music play = musicCache.get(path);
            if (play == null) {
                try {
                    Music mus = Gdx.audio.newMusic(Gdx.files.getFileHandle(path, Files.FileType.Internal));
                    musicCache.put(path, mus);
                    play = mus;
                } catch (Exception e2) {
                    path = soundPath(name);
                    play = musicCache.get(path);
                    if (play == null) {
                        try {
                            Music mus2 = Gdx.audio.newMusic(Gdx.files.getFileHandle(path, Files.FileType.Internal));
                            musicCache.put(path, mus2);
                            play = mus2;
                        } catch (Exception e) {
                        }
                    }
                }
            }
            if (play != null) {
                // Looping is set before play here, whereas playMusic sets it after starting.
                play.setLooping(loop);
                play.play();
            }
        }
    }

    public void playMusic(Music music, boolean loop) {
        if (enabled) {
            music.play();
            music.setLooping(loop);
        }
    }

    /**
     * Static and not gated by enabled, so stopping works even after sound is turned off.
     */
    public static void stopMusic(Music music) {
        music.stop();
    }

    private String soundPath(String name) {
        return "snd/pet/" + name + ".ogg";
    }

    private String musicPath(String name) {
        return "snd/pet/" + name + ".ogg";
    }


    public void preloadSounds() {
        for (int i = 0; i < sounds.size(); i++) {
            String path = musicPath(sounds.get(i));
            // No exception handling here: one missing asset aborts the loop and leaves the later
            // names uncached.
            Sound snd = Gdx.audio.newSound(Gdx.files.getFileHandle(path, Files.FileType.Internal));
            soundCache.put(path, snd);
        }
    }
}
