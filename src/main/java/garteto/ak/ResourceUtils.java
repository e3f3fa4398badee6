/*
 * Thin wrapper over Resources.getIdentifier, limited to string resources of the running app's
 * package.
 */
package garteto.ak;

import android.content.Context;

/**
 * Looks resources up by name.
 */
public class ResourceUtils {

	/** The id of the string resource with that name in the app's package, 0 if there is none. */
	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
