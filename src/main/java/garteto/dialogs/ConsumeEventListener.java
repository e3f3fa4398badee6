package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * Stops every event it gets so it goes no further, and returns false.
 */
class ConsumeEventListener implements EventListener {

    final GeneData owner;

    ConsumeEventListener(GeneData owner) {
        this.owner = owner;
    }

    public boolean handle(Event event) {
        event.stop();
        return false;
    }
}
