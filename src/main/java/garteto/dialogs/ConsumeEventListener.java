/*
 * Scene2d listener that stops every event it receives from propagating further, returning false so
 * the event is not reported as handled.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

class ConsumeEventListener implements EventListener {

    final PopupGroup owner;

    ConsumeEventListener(PopupGroup owner) {
        this.owner = owner;
    }

    public boolean handle(Event event) {
        event.stop();
        return false;
    }
}
