/*
 * Host stand-in: a Robolectric shadow of libGDX's AndroidGraphics. Its OpenGL ES 2.0 check asks EGL's
 * native code, which this host lacks; here it answers true so that AndroidApplication.initialize
 * finishes with Gdx.app and Gdx.graphics set. Frames are driven by GameHost through NullGL.
 */
package host;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        // This always answers true here, while libGDX checks EGL for an OpenGL ES 2.0 config.
        return true;
    }
}
