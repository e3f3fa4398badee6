/*
 * Holds the fixed permission names that the Facebook sharing code requests.
 */
package garteto.social;

/**
 * Facebook settings of the old-API share activity: it reads the user's email and posts photos.
 */
public class FacebookConfig {
	public static final String[] PERMISSIONS = { "email", "publish_stream" };
}
