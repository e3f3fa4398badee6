/*
 * Callback interface that receives a raw list of result values.
 */
package garteto.dialogs;

import java.util.ArrayList;

public interface ResultListener
{
    public void onResult(ArrayList values);
}
