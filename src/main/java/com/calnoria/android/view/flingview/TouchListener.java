/*
 * Handles touches on a racing dialog item. A press reaches the item's click listener only when the
 * creature is at stage 3; otherwise a toast is queued on the UI thread.
 */
package com.calnoria.android.view.flingview;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.calnoria.android.game.egyptgame.BirdGame;

class TouchListener extends InputListener {
  TouchListener(RacingDialogItem pItem) {
    super();
    this.item = pItem;
  }

  final RacingDialogItem item;

  @Override
  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    // Any stage other than 3 shows the toast, and at stage 3 a null listener makes the press do
    // nothing.
    if (item.creature.getInfo().stage == 3) {
      if (item.clickListener != null)
        item.clickListener.handle(event);
    }
    else {
      BirdGame.getInstance().runOnUi(new ToastRunnable(this));
    }

    // The superclass result is returned in both branches, so the stage check does not change
    // whether the event counts as handled.
    return super.touchDown(event, x, y, pointer, button);
  }

  @Override
  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    super.touchUp(event, x, y, pointer, button);
  }

  @Override
  public void touchDragged(InputEvent event, float x, float y, int pointer) {
    super.touchDragged(event, x, y, pointer);
  }
}
