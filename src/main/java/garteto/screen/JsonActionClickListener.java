/*
 * Click listener that keeps a JSONObject captured at construction and, on click, passes it to
 * handleUserLogin on the object reached through RestoreDialogTask's outer chain.
 */
package garteto.screen;

import android.view.View;

import org.json.JSONObject;

class JsonActionClickListener implements View.OnClickListener {
    final RestoreDialogTask outer;
    private final JSONObject json;
    
    JsonActionClickListener(final RestoreDialogTask outer, final JSONObject json) {
        this.outer = outer;
        this.json = json;
    }
    
    public void onClick(final View view) {
        this.outer.outer.outer.handleUserLogin(this.json);
    }
}
