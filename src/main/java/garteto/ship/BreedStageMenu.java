/*
 * Extends FrameAnimation with five named frame events, which are added after the events passed to
 * the constructor. The getters let callers refer to each stage event. The two ready events share
 * the name "ready_baby_end", so only their ids and objects tell them apart. draw only delegates to
 * FrameAnimation.
 */
package garteto.ship;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;

public class BreedStageMenu extends FrameAnimation {

    private BreedProgressGroup progressSlot;

    private FrameEvent bedStage;
    private FrameEvent babyStartStage;
    private FrameEvent babyEndStage;
    private FrameEvent readyBabyEndStage;
    private FrameEvent readyBabyEndLateStage;

    /**
     * Ids given to each FrameEvent, added in ascending order: 0, 1, 20, 21, 74.
     */
    private final int bedId = 0;
    private final int babyStartId = 1;
    private final int babyEndId = 20;
    private final int readyBabyEndId = 21;
    private final int readyBabyEndLateId = 74;

    public BreedStageMenu(Array<FrameEvent> events) {
        super(events);

        // Runs after super(events), so these stage events are added on top of the events the
        // caller passed in.
        initStages();
    }

    public void initStages() {
        bedStage = new FrameEvent(bedId, "bed", null);
        addEvent(bedStage);

        babyStartStage = new FrameEvent(babyStartId, "baby_start", null);
        addEvent(babyStartStage);

        babyEndStage = new FrameEvent(babyEndId, "baby_end", null);
        addEvent(babyEndStage);

        readyBabyEndStage = new FrameEvent(readyBabyEndId, "ready_baby_end", null);
        addEvent(readyBabyEndStage);

        // Has the same name as readyBabyEndStage but id 74 instead of 21.
        readyBabyEndLateStage = new FrameEvent(readyBabyEndLateId, "ready_baby_end", null);
        addEvent(readyBabyEndLateStage);
    }

    public void setProgressSlot(BreedProgressGroup p) {
        progressSlot = p;
    }

    public FrameEvent getBedStage() {
        return bedStage;
    }

    public FrameEvent getBabyStartStage() {
        return babyStartStage;
    }

    public FrameEvent getBabyEndStage() {
        return babyEndStage;
    }

    public FrameEvent getReadyBabyEndStage() {
        return readyBabyEndStage;
    }

    public FrameEvent getReadyBabyEndLateStage() {
        return readyBabyEndLateStage;
    }

    @Override
    public void draw(Batch batch, float delta) {
        super.draw(batch, delta);
    }

}
