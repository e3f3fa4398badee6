/*
 * Sets up and starts a race on the RacingStage. It builds a pool of eligible stage-3 animals from
 * GameStage, draws random opponents from it, adds the player's racer, then orders the runners and
 * places them in lanes. It then starts a countdown Bubble whose finish passes control to
 * RaceTimerListener. That listener sets the started flag, so isStarted reports false until the
 * countdown ends. setRacer must run before startRace, because the player's racer is appended and
 * placed with the others.
 */
package garteto.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;
import garteto.bubble.Bubble;
import garteto.creature.Animal;
import garteto.creature.Runner;
import garteto.screen.GameScreen;
import garteto.stage.GameStage;
import garteto.stage.RacingStage;
import garteto.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class RaceManager {
    private static RaceManager instance;
    /**
     * Number of opponents that startRace generates, not counting the player's racer.
     */
    public static int racerCount;
    private Runner racer;
    private Bubble countdown;
    /**
     * Lane layout in stage units: lane j sits baseOffset + spacing * j + startOffset below the
     * computed top line.
     */
    private final float baseOffset;
    private final float spacing;
    public final float startOffset;
    /**
     * Package-visible so that RaceTimerListener can set it when the countdown finishes.
     */
    boolean started;

    static {
        RaceManager.racerCount = 4;
    }

    public RaceManager() {
        this.baseOffset = 0.0f;
        this.spacing = 45.0f;
        this.startOffset = 25.0f;
        this.started = false;
    }

    public static RaceManager getOrCreateInstance() {
        if (RaceManager.instance == null) {
            RaceManager.instance = new RaceManager();
        }
        return RaceManager.instance;
    }

    public void setRacer(final Runner racer) {
        (this.racer = racer).showLabel = true;
    }

    public Runner getRacer() {
        return this.racer;
    }

    public void startRace() {
        // Top line for the lanes. For example, a stage 600 high gives 300 - 45 + 12.5 = 267.5, so
        // lane 0 sits at 242.5 and lane 1 at 197.5.
        final float offset = RacingStage.instance.getHeight() / 2.0f - this.getSpacing() + 12.5f;
        final ArrayList<Animal> list = new ArrayList<>();
        for (final Animal animal : (ArrayList<Animal>) GameStage.instance.getTouchedActors()) {
            if (animal.getInfo().stage == 3) {
                // Only animals whose species all belong to the racing set take part
                boolean eligible = true;
                final Iterator<Integer> speciesIterator = animal.getInfo().creatureGenes.iterator();
                while (speciesIterator.hasNext()) {
                    final int speciesId = speciesIterator.next();
                    if (!(UserDataManager.getInstance().userInfo.getCreatureGeneValue(speciesId).equalsIgnoreCase("human") || UserDataManager.getInstance().userInfo.getCreatureGeneValue(speciesId).equalsIgnoreCase("crocodile") || UserDataManager.getInstance().userInfo.getCreatureGeneValue(speciesId).equalsIgnoreCase("serpent") || UserDataManager.getInstance().userInfo.getCreatureGeneValue(speciesId).equalsIgnoreCase("cat") || UserDataManager.getInstance().userInfo.getCreatureGeneValue(speciesId).equalsIgnoreCase("jackal"))) {
                        eligible = false;
                        break;
                    }
                }
                // An animal that passes the gene check is still left out when its only gene is
                // crocodile; a mix such as crocodile and cat stays in the pool.
                if (eligible && (animal.getInfo().creatureGenes.size() != 1 || !UserDataManager.getInstance().userInfo.getCreatureGeneValue(((Integer) animal.getInfo().creatureGenes.get(0)).intValue()).equalsIgnoreCase("crocodile"))) {
                    list.add(animal);
                }
            }
        }
        final ArrayList<Runner> racers = RacingStage.instance.getHud().getRacers();
        boolean shifted = false;
        for (int i = 0; i < RaceManager.racerCount; ++i) {
            // Each opponent is a new Runner built from a copy of a random pool member's info, so
            // the same animal can be drawn more than once. The pool must hold at least one animal
            // for the draw to succeed.
            final Runner runner = new Runner(GameStage.instance, list.get(MathUtils.random(0, list.size() - 1)).getInfo().copy());
            // Skip the number already taken by the player's racer
            if (!shifted) {
                // Trace: opponents get wait ticks 1, 2, ... until one already holds i + 1; that
                // one and every later one take i + 2. If opponent 1 already had 2, the numbers
                // become 1, 3, 4, 5.
                if (i + 1 != runner.getWaitTicks()) {
                    runner.setWaitTicks(i + 1);
                }
                else {
                    shifted = true;
                }
            }
            if (shifted) {
                runner.setWaitTicks(i + 2);
            }
            racers.add(runner);
        }
        racers.add(this.racer);
        // Higher wait ticks sort first, so lane 0 goes to the runner with the largest number.
        Collections.sort(racers, new RacerOrderComparator(this));
        // Each runner is unlocked, shifted 5 units right and one spacing down per lane, and set to
        // walk only.
        for (int j = 0; j < racers.size(); ++j) {
            ((Runner)racers.get(j)).setLocked(false);
            ((Runner)racers.get(j)).setX(RacingStage.instance.getWidth() / 2.0f + j * 5);
            ((Runner)racers.get(j)).setY(offset - (this.baseOffset + this.spacing * j + this.startOffset));
            ((Runner)racers.get(j)).getInfo().flags.put("fly", false);
            ((Runner)racers.get(j)).getInfo().flags.put("swim", false);
            ((Runner)racers.get(j)).getInfo().flags.put("walk", true);
            // The runner's sprite is built for the track's walk flags before its shadow is handled.
            ((Runner)racers.get(j)).rebuildSprite(false);
            RacingStage.instance.getHud().addActor((Actor)racers.get(j));
            // Any shadow slot in the rebuilt skeleton is hidden before addShadow runs.
            this.removeShadow((Runner)racers.get(j));
            ((Runner)racers.get(j)).addShadow();
            ((Runner)racers.get(j)).getSprite().setState(2);
        }
        // The wait dialog closes, the analytics event is sent and the music moves from the main
        // track to the looping wave track before the countdown appears.
        BirdGame.getInstance().hideWaitDialog();
        AnalyticsTracker.trackEvent("Racing", "race_start", "race_start", 1L);
        SoundManager.stopMusic(GameScreen.instance.musicMain);
        SoundManager.getInstance().playMusic(GameScreen.instance.musicWave, true);
        RacingStage.instance.getHud().showUnderLayer();
        (this.countdown = new Bubble(RacingStage.instance)).onFinished = new RaceTimerListener(this);
        // onFinished is set before the messages are queued; cancelCountdown clears it so the race
        // does not start.
        this.countdown.enqueue("Prepare to Race", "lucky", "simple", "center");
        this.countdown.enqueue("5", "lucky", "dountdown", "center");
    }

    private void removeShadow(final Runner runner) {
        // Looks first for a slot named shadow, then for any slot whose current attachment is named
        // shadow; if neither exists, the runner is left unchanged.
        final Skeleton animationState = runner.getSprite().getAnimationState();
        Slot slot = animationState.findSlot("shadow");
        if (slot == null) {
            for (final Slot candidate : animationState.getSlots()) {
                if (candidate.getAttachment() != null && candidate.getAttachment().getName().equalsIgnoreCase("shadow")) {
                    slot = candidate;
                    break;
                }
            }
        }
        if (slot != null) {
            // Hides the slot three ways, with a transparent colour, a zero-scaled bone and no
            // attachment, then recomputes the skeleton's world transform.
            slot.getColor().a = 0.0f;
            slot.getBone().setScale(0.0f);
            slot.setAttachment(null);
            animationState.updateWorldTransform();
        }
    }

    public boolean isStarted() {
        return this.started;
    }

    public void setInstance(final RaceManager manager) {
        // Replaces the shared instance for every static caller, whichever instance this is called
        // on.
        RaceManager.instance = manager;
    }

    public static RaceManager getInstance() {
        // Returns null until getOrCreateInstance or setInstance has run.
        return RaceManager.instance;
    }

    public float getSpacing() {
        return this.spacing;
    }

    public float getBaseOffset() {
        return this.baseOffset;
    }

    public Bubble getCountdown() {
        return this.countdown;
    }

    public void cancelCountdown() {
        // Clearing onFinished first keeps RaceTimerListener from firing; if no countdown exists
        // yet, this does nothing.
        if (this.countdown != null) {
            this.countdown.onFinished = null;
            this.countdown.unregisterTimer();
        }
    }
}
