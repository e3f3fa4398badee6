/*
 * Gathers static helpers used across the game. The only shared state is the PREFS preference file,
 * which keeps the alarm interval and a generated device id, plus the BirdGame instance and the
 * GameState fields that some helpers reach. The dialog builders return dialogs unshown, except
 * showRateDialog, which shows its own. currentDateString and secondsSince agree only because both
 * use the same UTC formatter. scheduleAlarm and cancelAlarm build the same PendingIntent, so one
 * can undo the other. Random picks draw from libGDX's MathUtils generator.
 */
package garteto.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.egyptgame.AlarmReceiver;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import garteto.config.ConfigData;
import garteto.dialogs.CreatureInfoDialog;
import garteto.dialogs.QuitDialog;
import garteto.game.UserDataManager;

/**
 * Static helpers shared by the game: toasts and dialogs, text formatting, random picks, file names
 * from URLs, device facts, the notification alarm and request signatures.
 */
public class AppUtils {

	/** Format of the dates kept as a map item's remove date (local store and server). */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/** The preference file GamePreferences uses; the alarm interval is kept there for the boot service. */
	public static final String PREFS = "activity.MainActivity";
	/**
	 * Interval in seconds; cancelAlarm stores 0 here, so 0 means no alarm.
	 */
	public static final String PREF_ALARM_INTERVAL = "preference.alarm.interval";
	/**
	 * Holds the id generated by getDeviceId when the system gives no Android id.
	 */
	private static final String PREF_DEVICE_ID = "preference.device.id";

	// ---- UI ----

	public static void showToastResId(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static String getStringRes(int resId) {
		// Works only once BirdGame's instance exists and its activity field is set.
		return BirdGame.getInstance().activity.getResources().getString(resId);
	}

	/**
	 * The game's message dialogs: 0 a request failed, 1 the server answer could not be used, 3 data
	 * could not be loaded, 4 no connection (not cancelable; BirdGame dismisses it once the network
	 * is back). Callers show it.
	 */
	public static CreatureInfoDialog createDialog(Context context, int type) {
		final CreatureInfoDialog dialog = new CreatureInfoDialog(context);
		String message;
		switch (type) {
		case 1:
			message = "The server sent an answer the game could not read. Please try again later.";
			break;
		case 3:
			message = "The game data could not be loaded. Please check your connection and try again.";
			break;
		case 4:
			message = "No internet connection. Waiting for the network...";
			break;
		// Type 0, and any number without its own case such as 2, lands here.
		default:
			message = "The request could not be completed. Please try again.";
			break;
		}
		dialog.setTitleText(type == 4 ? "No connection" : "Error");
		dialog.setMessage(message);
		// Type 4 gets no button and cannot be cancelled by the player, so only code can close it.
		if (type == 4) {
			dialog.setCancelable(false);
		} else {
			dialog.setPositiveButton(android.R.string.ok, new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		return dialog;
	}

	/** The exit question (yes finishes the activity). */
	public static Dialog createLoadingDialog(Activity activity) {
		// Built with the R.style.Dialog theme; the caller shows it.
		return new QuitDialog(activity, R.style.Dialog);
	}

	/** Asks the player to rate the game; yes opens the store page of this package. */
	public static void showRateDialog(final Activity activity) {
		final CreatureInfoDialog dialog = new CreatureInfoDialog(activity);
		dialog.setTitleText("Rate the game");
		dialog.setMessage("Enjoying the game? Please take a moment to rate it.");
		dialog.setPositiveButton("Rate", new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// Without an app that handles market: links, startActivity throws; the exception
				// is caught so the tap does not crash the game.
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + activity.getPackageName())));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		dialog.setNegativeButton("Later", new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** Reaching the milestone level asks for a rating. */
	public static void onMilestoneLevel(Context context) {
		// A non-Activity context, such as the application context, shows nothing, since the dialog
		// needs an activity window.
		if (context instanceof Activity) {
			showRateDialog((Activity) context);
		}
	}

	/** Kills the actor's running tweens; callers detach it themselves where they mean to. */
	public static void removeActorSafely(Actor actor) {
		if (actor != null) {
			BirdGame.getInstance().stage.killTarget(actor);
		}
	}

	// ---- text ----

	public static String stackTraceToString(Throwable throwable) {
		// Null gives an empty string, so callers can log the result without checking.
		if (throwable == null) {
			return "";
		}
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/** Thousands grouped with commas, e.g. 12345 gives "12,345". */
	public static String formatInt(long value) {
		// Both int and long values use the same grouping as formatLong.
		return formatLong(value);
	}

	public static String formatLong(long value) {
		// Locale.US fixes the separator as a comma whatever the device locale; -1234 gives
		// "-1,234".
		return String.format(Locale.US, "%,d", value);
	}

	public static String formatAmount(long value) {
		return formatLong(value);
	}

	/**
	 * Remaining time as days, hours, minutes and seconds, leaving out units that are zero, e.g.
	 * 3725 gives "1h 2m 5s". Without seconds (for countdowns that are not redrawn every second)
	 * the time is rounded up to whole minutes, so time left never shows as "0m".
	 */
	public static String formatDuration(long seconds, boolean withSeconds) {
		// Negative input counts as zero.
		long secs = Math.max(0L, seconds);
		if (!withSeconds) {
			// Rounds up to a whole minute: 3725 gives (3725 + 59) / 60 = 63, times 60 = 3780,
			// shown as "1h 3m".
			secs = (secs + 59) / 60 * 60;
		}
		// Splits into units: 90061 gives 1 day, 1 hour, 1 minute and 1 second, shown as "1d 1h 1m
		// 1s".
		long days = secs / 86400;
		long hours = secs % 86400 / 3600;
		long minutes = secs % 3600 / 60;
		long rest = secs % 60;
		StringBuilder sb = new StringBuilder();
		appendUnit(sb, days, "d");
		appendUnit(sb, hours, "h");
		appendUnit(sb, minutes, "m");
		if (withSeconds) {
			appendUnit(sb, rest, "s");
		}
		// Only when every unit is zero, e.g. an input of 0.
		if (sb.length() == 0) {
			sb.append(withSeconds ? "0s" : "0m");
		}
		return sb.toString();
	}

	private static void appendUnit(StringBuilder sb, long value, String unit) {
		// Zero units are skipped, so 3605 with seconds gives "1h 5s".
		if (value > 0) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(value).append(unit);
		}
	}

	/** Elapsed time in its largest whole unit, e.g. 7300 gives "2h" (chat "… ago"). */
	public static String formatDurationLong(long seconds) {
		// Integer division truncates, so 86399 gives "23h", not "1d".
		if (seconds >= 86400) {
			return seconds / 86400 + "d";
		}
		if (seconds >= 3600) {
			return seconds / 3600 + "h";
		}
		if (seconds >= 60) {
			return seconds / 60 + "m";
		}
		// Negative input gives "0s".
		return Math.max(0, seconds) + "s";
	}

	/** Clock form hours:minutes:seconds, e.g. 5400 gives "1:30:00". */
	public static String formatTimeClock(int seconds) {
		int secs = Math.max(0, seconds);
		// Hours are not wrapped at 24, e.g. 90000 gives "25:00:00"; negative input gives
		// "0:00:00".
		return String.format(Locale.US, "%d:%02d:%02d", secs / 3600, secs % 3600 / 60, secs % 60);
	}

	public static String currentDateString() {
		// Written in UTC by dateFormat, so the stored value does not depend on the device's time
		// zone.
		return dateFormat().format(new Date());
	}

	/** Whole seconds from a date written by currentDateString until now; 0 if it cannot be read. */
	public static int secondsSince(String date) {
		try {
			// A date in the future clamps to 0; a null date makes parse throw and lands in the
			// NullPointerException branch.
			long millis = System.currentTimeMillis() - dateFormat().parse(date).getTime();
			return (int) Math.max(0, millis / 1000L);
		} catch (ParseException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	private static SimpleDateFormat dateFormat() {
		// A new formatter is made on each call, because a SimpleDateFormat instance holds mutable
		// state and must not be shared between threads.
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
		// Parsing uses the same zone as formatting, so a round trip through currentDateString and
		// secondsSince is consistent.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	/** "1,2,3" to its parts; null or an empty string gives an empty list. */
	public static ArrayList<String> splitCsv(String csv) {
		ArrayList<String> list = new ArrayList<String>();
		if (csv == null || csv.length() == 0) {
			return list;
		}
		// Parts are trimmed and blank ones dropped: " 1, ,2 " gives ["1", "2"].
		for (String part : csv.split(",")) {
			if (part.trim().length() > 0) {
				list.add(part.trim());
			}
		}
		return list;
	}

	/**
	 * Each value is appended through String.valueOf, so a null element becomes "null". An empty
	 * list gives "". For values without commas this is the inverse of splitCsv.
	 */
	public static String joinCsv(List values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(values.get(i));
		}
		return sb.toString();
	}

	// ---- game math ----

	/**
	 * Feathers it costs to skip the given seconds: the server config prices speed_up_money
	 * feathers per speed_up_time seconds, and a started period costs in full.
	 */
	public static int getScaledValue(float seconds) {
		// Needs the user info and its config already loaded by UserDataManager.
		ConfigData config = UserDataManager.getInstance().userInfo.config;
		return scaledCost(seconds, config.speedUpMoney, config.speedUpTime);
	}

	static int scaledCost(float seconds, float amount, float period) {
		// Any non-positive input costs nothing; this also keeps the division away from a zero
		// period.
		if (seconds <= 0 || period <= 0 || amount <= 0) {
			return 0;
		}
		// For example, 1 feather per 60 seconds and 61 seconds gives ceil(61 / 60) = 2, while
		// exactly 120 seconds gives 2.
		return (int) Math.ceil(seconds * amount / period);
	}

	/** Index i drawn with chance weights[i] / sum; 0 when no weight is positive. */
	public static int pickWeightedIndex(int[] weights) {
		int total = 0;
		for (int weight : weights) {
			// Negative weights count as zero, so they are never picked.
			total += Math.max(0, weight);
		}
		if (total <= 0) {
			return 0;
		}
		// Roll lies in [0, total). With weights {2, 0, 3}, total is 5: rolls 0 and 1 return index
		// 0, and rolls 2 to 4 pass the zero weight and return index 2.
		int roll = MathUtils.random.nextInt(total);
		for (int i = 0; i < weights.length; i++) {
			roll -= Math.max(0, weights[i]);
			if (roll < 0) {
				return i;
			}
		}
		// The loop returns before this point, since roll is below the sum it subtracts.
		return weights.length - 1;
	}

	/** A number from lo (inclusive) to hi (exclusive), so randomInt(0, list.size()) is an index. */
	public static int randomInt(int lo, int hi) {
		if (hi <= lo) {
			// An empty or reversed range gives lo, so randomInt(0, 0) is 0 even though an empty
			// list has no index 0.
			return lo;
		}
		return lo + MathUtils.random.nextInt(hi - lo);
	}

	/** A baby's name for the first choice of the breeding dialog (gender 1). */
	public static String randomMessage() {
		return randomAlternateName();
	}

	/** A baby's name for the second choice of the breeding dialog (gender 0). */
	public static String randomTip() {
		return randomName();
	}

	public static String randomName() {
		// MathUtils.random(int) includes its upper bound, hence length - 1.
		return GameConstants.pharaohNamesA[MathUtils.random(GameConstants.pharaohNamesA.length - 1)];
	}

	public static String randomAlternateName() {
		return GameConstants.pharaohNamesB[MathUtils.random(GameConstants.pharaohNamesB.length - 1)];
	}

	/** Sets the same cross-fade time between every pair of the skeleton's animations. */
	public static void applyPairwise(AnimationStateData stateData, SkeletonData data, float mix) {
		// Mixes are set in both directions, so A to B and B to A match; n animations give n(n - 1)
		// entries, e.g. 3 give 6.
		Array<Animation> animations = data.getAnimations();
		for (int i = 0; i < animations.size; i++) {
			for (int j = 0; j < animations.size; j++) {
				if (i != j) {
					stateData.setMix(animations.get(i), animations.get(j), mix);
				}
			}
		}
	}

	// ---- files, URLs, device ----

	/** The last directory and the file name of a URL, e.g. ".../items/10.png" gives "items/10.png". */
	public static String getParentAndFileName(String url) {
		int last = url.lastIndexOf('/');
		// With no slash, or only a leading one, there is no parent: "10.png" stays "10.png" and
		// "/10.png" gives "10.png".
		if (last <= 0) {
			return url.substring(last + 1);
		}
		// If there is no earlier slash, parent is -1 and the whole string is kept, e.g.
		// "items/10.png" stays as it is.
		int parent = url.lastIndexOf('/', last - 1);
		return url.substring(parent + 1);
	}

	public static String getFileName(String url) {
		// A string without a slash is returned whole.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/** The largest power of two that keeps the decoded image at least reqWidth x reqHeight. */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// outWidth and outHeight must already be filled in, as by a bounds-only decode. Example: a
		// 2000x1500 image with a 500x500 request gives halves of 1000 and 750; size 2 passes, size
		// 4 gives 375 < 500, so 2 is returned and the image decodes at 1000x750.
		int inSampleSize = 1;
		int halfHeight = options.outHeight / 2;
		int halfWidth = options.outWidth / 2;
		while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * The resolution class of the screen ({short side, long side} from
	 * GameConstants.supportedResolutions) nearest to the display by pixel diagonal. It also keeps
	 * the display's diagonal in inches in GameState.volume and GameState.musicVolume, which the
	 * layout code compares against inch sizes.
	 */
	public static int[] findResolutionByDiagonal(Activity activity) {
		DisplayMetrics dm = displayMetrics(activity);
		// Using short and long sides makes the result independent of orientation.
		int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
		int longSide = Math.max(dm.widthPixels, dm.heightPixels);
		// Each axis is converted to inches with its own dpi before the diagonal is taken.
		double inches = Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
		GameState.volume = (float) inches;
		GameState.musicVolume = (float) inches;
		return nearestByDiagonal(GameConstants.supportedResolutions, shortSide, longSide);
	}

	static int[] nearestByDiagonal(int[][] sizes, int shortSide, int longSide) {
		// Example with sizes {480, 800}, {720, 1280} and {1080, 1920}: a 720x1280 display has a
		// diagonal of about 1468.6, which matches the second entry exactly, against about 933 and
		// 2203 for the others.
		double diagonal = Math.hypot(shortSide, longSide);
		// sizes must hold at least one entry. Because the test uses strict <, a tie keeps the
		// earlier entry.
		int[] best = sizes[0];
		for (int[] size : sizes) {
			if (Math.abs(Math.hypot(size[0], size[1]) - diagonal) < Math.abs(Math.hypot(best[0], best[1]) - diagonal)) {
				best = size;
			}
		}
		// A new array is returned, so callers cannot change the shared table.
		return new int[] { best[0], best[1] };
	}

	/**
	 * The art set to use ({short side, long side} from GameConstants.screenSizes): the largest one
	 * whose short side fits the display, else the smallest.
	 */
	public static int[] findSupportedResolution(Activity activity) {
		DisplayMetrics dm = displayMetrics(activity);
		int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
		int[] best = null;
		int[] smallest = null;
		for (int[] size : GameConstants.screenSizes) {
			if (smallest == null || size[0] < smallest[0]) {
				smallest = size;
			}
			// Example with short sides 480, 720 and 1080: a display short side of 800 picks 720,
			// while 320 fits none and falls back to 480 through smallest.
			if (size[0] <= shortSide && (best == null || size[0] > best[0])) {
				best = size;
			}
		}
		int[] chosen = best != null ? best : smallest;
		// Copied for the same reason as in nearestByDiagonal.
		return new int[] { chosen[0], chosen[1] };
	}

	private static DisplayMetrics displayMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * The device's Android id. Where the device has none and create is set, an id made once and
	 * kept in the preferences stands for it.
	 */
	public static String getDeviceId(Context context, boolean create) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Without create, a missing id is returned as the system gave it, which may be null.
		if ((id == null || id.length() == 0) && create) {
			// Mode 0 is MODE_PRIVATE.
			SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
			id = prefs.getString(PREF_DEVICE_ID, null);
			// The id is generated only once and reused afterwards, so it stays the same across
			// launches while the preferences exist.
			if (id == null) {
				// A random UUID without dashes, which is 32 hex characters.
				id = UUID.randomUUID().toString().replace("-", "");
				// commit writes synchronously, so the id is stored before it is returned.
				prefs.edit().putString(PREF_DEVICE_ID, id).commit();
			}
		}
		return id;
	}

	public static String getDeviceModel() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// & 0xff turns the signed byte into 0 to 255, so -1 gives "ff"; %02x pads, so 10
				// gives "0a". The result always has 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are both required of every Java platform, so these branches only wrap
			// checked exceptions.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The request signature. */
	public static String hash(String text) {
		return md5(text);
	}

	/**
	 * The install referrer's parameters ("utm_source=x&user_id=5", also when it arrives
	 * URL-encoded as a whole); null when it holds no key=value pair.
	 */
	public static HashMap parseReferrer(String referrer) {
		if (referrer == null) {
			return null;
		}
		try {
			// Without any '=', the whole referrer is taken to be encoded:
			// "utm_source%3Dx%26user_id%3D5" decodes to "utm_source=x&user_id=5".
			String text = referrer.indexOf('=') < 0 ? URLDecoder.decode(referrer, "UTF-8") : referrer;
			HashMap<String, String> values = new HashMap<String, String>();
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				// Pairs without a key or an '=' are skipped; for a repeated key the last value
				// wins.
				if (eq > 0) {
					// Keys and values are decoded once more, so "+" becomes a space and %-escapes
					// are resolved.
					values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			return values.isEmpty() ? null : values;
		} catch (UnsupportedEncodingException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	// ---- alarms ----

	/**
	 * Repeats the notification fetch (AlarmReceiver) every interval seconds; 0 or less cancels it.
	 * The interval is kept so the boot service can set the alarm again.
	 */
	public static void scheduleAlarm(Context context, int interval) {
		if (interval <= 0) {
			// cancelAlarm also stores 0, so the boot service will not set the alarm again.
			cancelAlarm(context);
			return;
		}
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The long multiplication avoids int overflow; 3600 gives 3,600,000 ms.
		long period = interval * 1000L;
		// RTC does not wake the device, and the first fetch comes one period from now, not at
		// once.
		alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + period, period, alarmIntent(context));
		context.getSharedPreferences(PREFS, 0).edit().putInt(PREF_ALARM_INTERVAL, interval).commit();
	}

	public static void cancelAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(alarmIntent(context));
		context.getSharedPreferences(PREFS, 0).edit().putInt(PREF_ALARM_INTERVAL, 0).commit();
	}

	private static PendingIntent alarmIntent(Context context) {
		// The same request code and target make every call refer to one PendingIntent, which is
		// what lets cancelAlarm remove the alarm that scheduleAlarm set.
		return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
