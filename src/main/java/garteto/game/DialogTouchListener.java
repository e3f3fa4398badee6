/*
 * Touch listener that re-sorts the children of its stored action on each touch-down. The action
 * must be a TimedScene or the cast throws, and returning false means scene2d sends it no touchUp
 * or touchDragged for that touch.
 */
package garteto.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class DialogTouchListener extends InputListener {
    final WorldManager owner;
    private final garteto.items.ItemActor2 action;

    DialogTouchListener(final WorldManager owner, final garteto.items.ItemActor2 action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        ((garteto.items.TimedScene) this.action).sortChildren();
        return false;
    }
}
