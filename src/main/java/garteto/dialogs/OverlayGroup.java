/*
 * Scene-graph group shown and hidden through the dialog manager. Its open flag is kept in step,
 * and a static slot points at the most recently built overlay.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import garteto.game.DialogManager;

public class OverlayGroup extends Group
{

    public static OverlayGroup current;
    public  boolean open = false;
    public  Group root;

    public OverlayGroup(String id)
    {
      root = this;
      current = this;
    }

    public  void hide() 
    {
        DialogManager.getInstance().hide(this);
        open = false;
        current = null;
    }

    public  void show()
    {
        DialogManager.getInstance().show(this);
        open = true;
    }
}
