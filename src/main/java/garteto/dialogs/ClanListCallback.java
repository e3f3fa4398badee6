/*
 * Single-method callback that receives a list result through onResult.
 */
package garteto.dialogs;

import java.util.ArrayList;

public interface ClanListCallback
{

    public abstract void onResult(ArrayList arraylist);
}
