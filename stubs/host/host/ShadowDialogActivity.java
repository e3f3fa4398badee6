/*
 * Host stand-in: a Robolectric shadow of Activity that prepares a managed dialog each time it is shown,
 * as Android does (Robolectric's own ShadowActivity calls onPrepareDialog only when it first creates one).
 * Given with the other shadows in src/test/resources/robolectric.properties.
 */
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class ShadowDialogActivity extends ShadowActivity {
    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        Dialog dialog = getDialogById(id);
        if (dialog != null) reflector(ActivityReflector.class, realActivity).onPrepareDialog(id, dialog, args);
        return super.showDialog(id, args);
    }
}
