/*
 * Starts the libGDX game inside Android and connects it to the device and its services. onCreate
 * first checks for the main expansion file and either starts the expansion downloader or opens the
 * zip. It then records campaign parameters from the launch URI, loads preferences and the
 * database, picks graphics settings and initializes the game. Lifecycle callbacks pause and resume
 * music, save account state, pair the download stub and game helper with onStart and onStop, and
 * restart the app after more than 40 seconds away. Dialogs use the managed showDialog flow:
 * showDialogWithArgs stores a Bundle in dialogArgs for onCreateDialog and onPrepareDialog to read,
 * and a dialog whose required state is missing is dismissed 100 ms later.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.expansion.files.ExpansionFilesDownloaderService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.google.example.games.basegameutils.GameHelper;
import com.socialin.android.Logger;

import java.io.IOException;
import java.util.HashMap;

import garteto.items.ItemActor2;
import garteto.shuffle.ShuffleBoard;
import garteto.chat.ChatPanel;
import garteto.util.AnalyticsTracker;
import garteto.util.AppUtils;
import garteto.util.GameConstants;
import garteto.util.GameState;
import garteto.database.GameDatabase;
import garteto.dialogs.BreedDialog;
import garteto.dialogs.ConstructionPanel;
import garteto.dialogs.CreatureFeedPanel;
import garteto.dialogs.CreatureInfoDialog;
import garteto.dialogs.CurrentDialog;
import garteto.dialogs.FriendsDialog;
import garteto.dialogs.GiftDialog;
import garteto.dialogs.HintDialog;
import garteto.dialogs.ShipInfoDialog;
import garteto.dialogs.HintPanel;
import garteto.dialogs.InfoDialog;
import garteto.dialogs.InfoDialog3;
import garteto.dialogs.ItemDetailDialog;
import garteto.dialogs.RaceDialog;
import garteto.dialogs.SellHintDialog;
import garteto.dialogs.SettingsDialog;
import garteto.dialogs.ShareDialog;
import garteto.dialogs.SignInDialog;
import garteto.dialogs.SpeedUpDialog;
import garteto.game.FacebookHelper;
import garteto.game.GamePreferences;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;
import garteto.report.CreatureApi;
import garteto.screen.RacingScreen;
import garteto.screen.LoadingScreen;
import garteto.stage.GameStage;

/**
 * The main Android Activity of the Game.
 * 
 */

public class MainActivity extends AndroidApplication implements
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener,
		PlusClient.OnPeopleLoadedListener, IDownloaderClient, GameConstants {
	/**
	 * One entry: the main file, version 14, expected to be 22679471 bytes; checkExpansionFiles
	 * accepts it only at exactly that size. The version must stay equal to the 14 passed to
	 * getAPKExpansionZipFile in onCreate and onDownloadStateChanged.
	 */
	private final static ExpansionFileInfo[] expansionFiles = {
		new ExpansionFileInfo(true, 14, 22679471L)
	};

	protected static final String placeholderTag = null;
	/**
	 * Overwritten in onCreate from R.string.game_mode. Mode "2" enables the expansion download,
	 * the initTapjoy calls and Play services; mode "5" only adds a log line in onResume.
	 */
	public static String gameMode = "2";
	/**
	 * Version code stored in preferences before this launch, read in onCreate before the new code
	 * is saved; stays 1 if the package lookup throws.
	 */
	public static int lastVersionCode = 1;
	public static int lastIndex = -1;

	BirdGame game;
	/**
	 * Set by showDialogWithArgs just before showDialog and kept until the next call, so a dialog
	 * shown again without new arguments still sees the previous bundle.
	 */
	Bundle dialogArgs;
	/**
	 * Read only when dialog 22 is prepared; its selectedGift decides which reward text and image
	 * appear.
	 */
	public GiftDialog screenState;
	
	/**
	 * onConnectionFailed starts a resolution only while this dialog is showing; onPeopleLoaded
	 * dismisses it after a requested sign-in succeeds.
	 */
	public ProgressDialog signInDialog;
	/**
	 * Most recent sign-in failure. signIn and a successful 9000 result clear it;
	 * reconnectGooglePlus shows the Play error dialog for it when it is recoverable.
	 */
	public ConnectionResult connectionResult;
	
	/**
	 * Filled by onPeopleLoaded; submitPlayerScore sends nothing while playerId is still null.
	 */
	public String playerId, playerName;
	public int playerGender;
	
	public GameHelper gameHelper;
	
	/**
	 * Built on the first showExitDialog call and reused after that.
	 */
	private Dialog exitDialog;
	/**
	 * A ShopDialog created by the first showMessage call and reused by later calls.
	 */
	private ShopDialog loadingDialog;
	private Handler handler;
	
	/**
	 * Points to the dialog most recently built for id 22 or 24, so that onPrepareDialog can fill
	 * in its image, message and button.
	 */
	CreatureInfoDialog rewardDialog = null;
	/**
	 * pendingResume defers resuming music until the window regains focus; paused follows window
	 * focus and is also set in onPause; resumeOnStart makes the next onStart restart the app;
	 * signInRequested lets onPeopleLoaded greet the player and submit the id.
	 */
	private boolean pendingResume = false,
			paused = false,
			resumeOnStart = false,
			signInRequested = false;

	/**
	 * playServicesEnabled is true only with SDK 8 or later in mode "2", and it guards the game
	 * helper's lifecycle calls. servicesAvailable holds the outcome of the last checkPlayServices.
	 */
	public boolean playServicesEnabled = false, servicesAvailable = false;
	/**
	 * Bit mask that asks GameHelper for both the games and the plus clients.
	 */
	protected int gameHelperClients = GameHelper.CLIENT_GAMES
			| GameHelper.CLIENT_PLUS;
	/**
	 * Zero means no pause has been recorded, and restartGameAfterSleep then skips its elapsed-time
	 * check.
	 */
	private long pauseTime = 0;
	private Runnable restartRunnable = new DialogRunnable(this);

	/**
	 * True once the expansion data needs no download: the file was found, the check was skipped,
	 * the service reported nothing to do, or the download finished.
	 */
	public boolean downloadComplete = false;
	/** Android view holding a loading_text label while one is shown; null while none is (the loader then skips its status texts). */
	public View rootView;

	// libGDX 1.11 roots Gdx.files.external in the app's files dir; the game reads its cache under
	// the external storage root, where CageResourceLoader writes it.
	@Override
	protected AndroidFiles createFiles() {
		return new DefaultAndroidFiles(getAssets(), this, true) {
			@Override
			protected String initExternalFilesPath(android.content.ContextWrapper context) {
				// Ends in "/" so relative file names can be appended straight onto the storage
				// root.
				return android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before initialize, which sets the content view; Android rejects window
		// features requested after that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.lockOrientation();
		
		// Read before the expansion check because that check and the Play services setup both
		// depend on the mode.
		gameMode =  getResources().getString(R.string.game_mode);
		
		// Preferences are loaded first because configureGraphics, the first-run check and the
		// version comparison below all read them.
		GamePreferences.getInstance().load(this);
		GamePreferences.getInstance().setLastLoginTime(System.currentTimeMillis());
		// A download is attempted only when the file is missing, debug logging is off and the mode
		// is "2". Every other case goes to the else branch, which opens the zip directly.
		if (!checkExpansionFiles() && !Logger.debugEnabled && gameMode.equals("2")) {
			try {
				Intent launchIntent = this.getIntent();
				// The notification intent relaunches this activity with the launch intent's action
				// and categories. NEW_TASK and CLEAR_TOP bring back the running instance instead
				// of stacking a new one.
				Intent intentToLaunchThisActivityFromNotification = new Intent(this,
						this.getClass());
				intentToLaunchThisActivityFromNotification
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentToLaunchThisActivityFromNotification.setAction(launchIntent
						.getAction());

				if (launchIntent.getCategories() != null) {
					for (String category : launchIntent.getCategories()) {
						intentToLaunchThisActivityFromNotification.addCategory(category);
					}
				}

				// Build PendingIntent used to open this activity from
				// Notification
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
						intentToLaunchThisActivityFromNotification,
						PendingIntent.FLAG_UPDATE_CURRENT);
				// Request to start the download
				int startResult = DownloaderClientMarshaller
						.startDownloadServiceIfRequired(this, pendingIntent,
								ExpansionFilesDownloaderService.class);

				// When the service is downloading, a stub is created here and connected in
				// onStart, so that state and progress callbacks reach this activity.
				if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
					// The DownloaderService has started downloading the files,
					// connect a stub to receive its progress
					downloadStub = DownloaderClientMarshaller.CreateStub(this,
							ExpansionFilesDownloaderService.class);
				} else {
					downloadComplete = true;
				}

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			
			downloadComplete = true;
			try {
				// The stub is created even when nothing downloads, so that the connect in onStart
				// and the disconnect in onStop always have a target.
				downloadStub = DownloaderClientMarshaller.CreateStub(this,
						ExpansionFilesDownloaderService.class);
				// Main version 14 and patch version 0, so only the main expansion file is opened.
				BirdGame.expansionFile = APKExpansionSupport
						.getAPKExpansionZipFile(MainActivity.this, 14, 0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Uri data = getIntent().getData();
		new AnalyticsTracker(this);
		// With a utm_source parameter, the URI path (not the source value) is stored under "&cs";
		// otherwise a referrer parameter is stored under "&dr". Each of the three utm values is
		// then copied on its own, so a URI with path "/promo" and only utm_source and utm_medium
		// sets "&cs" to "/promo" and leaves utmContent unchanged.
		if (data != null) {
			if (data.getQueryParameter("utm_source") != null) {
				EasyTracker.getInstance(this).set("&cs", data.getPath());
			} else if (data.getQueryParameter("referrer") != null) {
				EasyTracker.getInstance(this).set("&dr",
						data.getQueryParameter("referrer"));
			}

			if (data.getQueryParameter("utm_source") != null) {
				CreatureApi.utmSource = data.getQueryParameter("utm_source");
			}
			if (data.getQueryParameter("utm_medium") != null) {
				CreatureApi.utmMedium = data.getQueryParameter("utm_medium");
			}
			if (data.getQueryParameter("utm_content") != null) {
				CreatureApi.utmContent = data.getQueryParameter("utm_content");
			}
		}

		// A database init failure is only printed, and startup carries on.
		try {
			GameDatabase.getInstance().init(getApplicationContext());
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// First launch only. The first-time flag is cleared before the referrer is read, and
			// the catch clears it too, so this block runs at most once even when parsing throws.
			// The install referrer is read from default shared preferences under "referrer", and
			// its "user_id" value is kept.
			if (GamePreferences.getInstance().isFirstTime()) {
				UserDataManager.loaded = true;
				GamePreferences.getInstance().setFirstTime(false);
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				String referrer = prefs.getString("referrer", "");
				if (!referrer.equals("")) {
					HashMap values = AppUtils.parseReferrer(referrer);
					if (values != null) {
						UserDataManager.extraParams = (String) values.get("user_id");
					}
				}
			}
		} catch (Exception e) {
			GamePreferences.getInstance().setFirstTime(false);
		}

		// Fills GameState before the game object is built and handed to initialize.
		this.configureGraphics();
		handler = new Handler();
		game = new BirdGame(this);

		AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
		// No accelerometer or compass input is used; the wakelock keeps the screen on while the
		// game runs.
		configuration.useAccelerometer = false;
		configuration.useCompass = false;
		configuration.useWakelock = true;
		initialize(game, configuration);

		game.onVisibilityChangedAsync(false);

		initTapjoy();

		// Play services sign-in is enabled only in mode "2" on SDK 8 or later.
		if (android.os.Build.VERSION.SDK_INT >= 8 && gameMode.equals("2")) {
			playServicesEnabled = true;
		}
				
		signInDialog = new ProgressDialog(this);
		signInDialog.setMessage("Signing in...");
		
		// The helper is always constructed, so signIn, reconnectGooglePlus and signOutAndRefresh
		// always have an object to call, but setup only runs when services are enabled.
		gameHelper = new GameHelper(this, gameHelperClients);
		if (playServicesEnabled) {
			gameHelper.enableDebugLog(true, "mHelper");
			gameHelper.setup(new SignInListener(this));
		}

		try {
			// Goals are forced to update when an upgrade crosses from 16 or below to 17 or above,
			// or from 25 or below to 26 or above. For example, 16 to 17 and 10 to 30 both set the
			// flag, while 17 to 20 does not. The new code is saved whenever it differs, so each
			// crossing is handled only once.
			lastVersionCode = GamePreferences.getInstance().getVersionCode();
			int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			
			if (lastVersionCode != versionCode) {
				boolean upgradeFrom16To17 = (versionCode >= 17 && lastVersionCode <= 16) 
						|| (versionCode >= 26 && lastVersionCode <= 25);
				
				if (upgradeFrom16To17) {
					GamePreferences.getInstance().setForceUpdateGoals(true);
				}
				
				GamePreferences.getInstance().setVersionCode(versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void configureGraphics() {

		// Level 2 selects the "low" set with sound off; any other level selects "high" with sound
		// on.
		GameState.selectedLevel = GamePreferences.getInstance().getAnimQuality(1);

		if (GameState.selectedLevel == 2) {
			GameState.baseUrl = "low";
			GameState.soundEnabled = false;
		} else {
			GameState.baseUrl = "high";
			GameState.soundEnabled = true;
		}

		// The screen size comes from the supported resolution and the viewport from the
		// diagonal-based one. Only widths 480 and 752 pick a session key and asset folder; any
		// other width leaves those GameState fields unchanged.
		int[] supportedResolution = AppUtils.findSupportedResolution(this);

		int[] resolutionByDiagonal = AppUtils.findResolutionByDiagonal(this);
		GameState.screenSize[0] = supportedResolution[0];
		GameState.screenSize[1] = supportedResolution[1];

		GameState.viewportSize[0] = resolutionByDiagonal[0];
		GameState.viewportSize[1] = resolutionByDiagonal[1];

		if (GameState.screenSize[0] == 480) {
			GameState.sessionKey = "medium";
			GameState.languageCode = "gfx/res_480_800/";
			GameState.debugMode = true;
		} else if (GameState.screenSize[0] == 752) {
			// At width 752, a volume above 5 also sets musicMuted and largeScreen.
			if (GameState.volume > 5.0F) {
				GameState.musicMuted = true;
				GameState.largeScreen = true;
			}

			GameState.sessionKey = "high";
			GameState.languageCode = "gfx/res_752_1280/";
		}
	}

	/**
	 * Locks device orientation to be Landscape
	 */
	public void lockOrientation() {
		// SENSOR_LANDSCAPE exists only from API 9, so older devices get fixed landscape.
		if (Build.VERSION.SDK_INT < 9) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public void initTapjoy() {
		// Runs only in mode "2"; the extra call before it runs only when debug logging is on.
		if (gameMode.equalsIgnoreCase("2")) {
			if (Logger.debugEnabled) {
				com.tapjoy.z.a(true);
			}

			com.tapjoy.e.a(getApplicationContext(), "YOUR_TAPJOY_APP_ID",
					"YOUR_TAPJOY_SECRET_KEY");
		}
	}

	@Override
	public void onServiceConnected(Messenger m) {
		// Arrives after downloadStub.connect in onStart. The service proxy is built from its
		// messenger, and the stub's own messenger is then handed back so the service sends
		// progress here.
		downloadService = DownloaderServiceMarshaller.CreateProxy(m);
		downloadService.onClientUpdated(downloadStub.getMessenger());
	}

	private IDownloaderService downloadService;
	private IStub downloadStub;

	@Override
	public void onDownloadStateChanged(int newState) {
		
		switch (newState) {
		// On completion the download notification is cleared and the zip is opened. Every other
		// state is ignored.
		case IDownloaderClient.STATE_COMPLETED:
			downloadComplete = true;
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
					.cancelAll();
			try {
				BirdGame.expansionFile = APKExpansionSupport
						.getAPKExpansionZipFile(MainActivity.this, 14, 0);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) {
		// The download fills only the first half of the loading bar. For example, 11339735 of
		// 22679471 bytes gives 0.25.
		LoadingScreen.barStep = progress.mOverallProgress * 0.5f / progress.mOverallTotal;
	}
	
	public boolean isPackageInstalled(String packagename) {
	    PackageManager pm = getPackageManager();
	    boolean installed = false;
	    try {
	        // Returns false when the package manager throws NameNotFoundException; the stack trace
	        // is printed.
	        if (pm.getPackageInfo(packagename, 0) != null) {
	            installed = true;
	        }
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    return installed;
	}

	private boolean checkExpansionFiles() {
		boolean result = true;
		// Stops at the first file that is missing or has the wrong size; returns true only when
		// every listed file matches.
		for (ExpansionFileInfo eachFile : expansionFiles) {
			if (!Helpers.doesFileExist(this, Helpers.getExpansionAPKFileName(
					this, eachFile.isMain, eachFile.version),
					eachFile.fileSize, false)) {
				result = false;
				break;
			}
		}
		return result;
	}

	public ShopDialog getLoadingDialog() {
		return loadingDialog;
	}

	public void showMessage(ItemActor2 actor) {
		// The building is recorded even when the dialog is already open. Only a hidden or
		// not-yet-built dialog is shown; restartRunnable runs first when a settings dialog is
		// current, and refresh2 runs after show.
		UserDataManager.getInstance().setCurrentBuilding(actor);
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			if (loadingDialog == null) {
				loadingDialog = new ShopDialog(this);
			}
			if (SettingsDialog.current != null) {
				restartRunnable.run();
			}
			loadingDialog.show();
			loadingDialog.refresh2();
		}
	}

	/**
	 * Without the super call the framework saves no view or managed-dialog state, so a recreated
	 * activity starts from onCreate alone.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Instance state is intentionally not saved.
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		paused = !hasFocus;
		if (hasFocus) {
			// Set by onResume when the window had no focus; music resumes here once focus returns,
			// and clearing the flag keeps it to once per resume.
			if (pendingResume) {
				pendingResume = false;
				if (GameStage.instance != null) {
					try {
						GameStage.instance.resumeMusic();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		Log.d("GooglePlus", "MainActivity onResume");
		// Without a game instance the activity finishes; otherwise it becomes the game's current
		// activity.
		if (BirdGame.getInstance() == null) {
			finish();
		} else {
			BirdGame.getInstance().currentActivity = this;
		}

		if (gameMode.equals("5")) {
			Logger.log("whisper", "onResume ");
		}
		super.onResume();
		
		// Music resumes now only if the window already has focus; otherwise it waits for
		// onWindowFocusChanged.
		pendingResume = paused;
		if (!paused) {
			if (GameStage.instance != null) {
				try {
					GameStage.instance.resumeMusic();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Reports app activation to the Facebook SDK, using the app id stored in resources.
		AppEventsLogger.activateApp(this,
				getResources().getString(R.string.fb_app_id));
		restartGameAfterSleep();
		
		if (playServicesEnabled) {
			checkPlayServices();
		}
	}

	private void restartGameAfterSleep() {
		Log.d("GooglePlus", "restartGameAfterSleep onPauseTime=" + pauseTime);
		// offlineTime / 1000 is long division, so the seconds are truncated before ceil. For
		// example, 40999 ms gives 40 and no restart, while 41000 ms gives 41 and restarts.
		if (pauseTime != 0) {
			long offlineTime = System.currentTimeMillis() - pauseTime;
			Log.d("GooglePlus", "offline time = " + offlineTime);
			double seconds = 40;
			double value = Math.ceil(offlineTime / 1000);
			if (value > seconds) {
				BirdGame.getInstance().restartApp();
			}
		}
	}

	/**
	 * Lets other code set the timestamp that restartGameAfterSleep measures against.
	 */
	public void markPauseTime() {
		pauseTime = System.currentTimeMillis();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;

	}

	@Override
	protected void onPause() {
		Log.d("GooglePlus","MainActivity-onPause");
		// Recorded on every pause so that the next onResume can measure the time away.
		pauseTime = System.currentTimeMillis();

		GamePreferences.getInstance().
		saveAccountState(true, true, true, true, true, true);
		
		paused = true;
		
		if (GameStage.instance != null) {
			GameStage.instance.stopMusic();
		}

		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Set only by suspendGame, so the next onStart after a suspend restarts the app once and
		// then clears the flag.
		if (resumeOnStart) {
			BirdGame.getInstance().restartApp();
			resumeOnStart = false;
		}

		if (playServicesEnabled) {
			gameHelper.onStart(this);
		}

		// Connected here and disconnected in onStop, so download callbacks arrive only while the
		// activity is visible.
		if (downloadStub != null) {
			downloadStub.connect(this);
		}

		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		
		if (downloadStub != null) {
			downloadStub.disconnect(this);
		}

		EasyTracker.getInstance(this).activityStop(this);

		if (playServicesEnabled) {
			gameHelper.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		Logger.print("MainActivity-onDestroy");
		try {
			// Close failures are swallowed so that the remaining shutdown steps still run.
			GameDatabase.getInstance().close();
		} catch (Exception e) {
		}

		GamePreferences.getInstance().saveAccountState(true, true, true,
				true, true, true);
		
		// The billing manager is disposed and then closed, only if the game built one.
		if (game != null && game.billingManager != null) {
			game.billingManager.dispose();
			game.billingManager.close();
		}
		
		if (playServicesEnabled) {
			gameHelper.signOut();
		}

		super.onDestroy();
		// Killing the process after super.onDestroy discards all static state, such as gameMode,
		// GameState and the singletons, so the next launch starts fresh.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Calls onStop directly, which disconnects the stub, the tracker and the helper without the
	 * framework stopping the activity; the flag then makes the next onStart restart the app.
	 */
	public void suspendGame() {
		onStop();
		
		resumeOnStart = true;
	}

	/**
	 * The framework calls this once per id and caches the dialog; later shows only pass through
	 * onPrepareDialog. Cases 1 and 10 fall back to a plain CreatureInfoDialog when their
	 * constructor throws. Case 6 maps error 0 to the generic billing message, 1 to auth, 2 to
	 * subscription, 3 to connectivity and 4 to connection lost; any other value sets no message.
	 * Cases 7, 18, 19 and 20 request an app restart when their required state is missing. Unlisted
	 * ids go to the framework default.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		CreatureInfoDialog builder;
		switch (id) {
		case 1:
			try {
				dialog = new ShareDialog(this, R.style.InfoDialog);
			} catch (Exception e) {
				dialog = null;
			}

			if (dialog == null) {
				dialog = new CreatureInfoDialog(this);
			}
			break;
		case 2:
			dialog = new CreatureInfoDialog(this);
			break;
		case 4:
			dialog = new ItemDetailDialog(this);
			break;
		case 5:
			builder = new CreatureInfoDialog(this);
			builder.setCancelable(false);
			builder.setMessage(R.string.closeGame);
			dialog = builder.setPositiveButton(R.string.buttonOK,
					new ExitDialogClickListener(this));
			break;
		case 6:
			builder = new CreatureInfoDialog(this);
			dialog = builder;
			builder.setCancelable(false);
			if (dialogArgs == null) {
				dismissDialogDelayed(6);
			}else{
				int error = dialogArgs.getInt("error");
				if (error == 1) {
					builder.setMessage(R.string.billing_check_error_auth);
				} else if ( error == 2) {
					builder.setMessage(R.string.billing_check_error_subscription);
				} else if ( error == 3) {
					builder.setMessage(R.string.billing_check_error_connectivity);
				} else if ( error == 0){
					builder.setMessage(R.string.billing_generic_error);
				} else if (error == 4){
					Logger.log("NetworkConnectivityListener", "ERROR_CODE_CONNECTION_LOST");
					builder.setMessage(R.string.connectionLost);
				}

				dialog = builder.setPositiveButton(R.string.buttonOK,
					new ReconnectClickListener(this));
			}
			break;
		case 7:
			if(UserDataManager.getInstance() == null || UserDataManager.getInstance().userInfo == null) {
				BirdGame.getInstance().restartApp();
			}
			builder = new CreatureInfoDialog(this);
			dialog = builder;
			builder.setTitle(R.string.you_leveled_sub);
			builder.setMessage(getResources().getString(R.string.you_leveled,
					UserDataManager.getInstance().userInfo.level));
			builder.setPositiveButton(android.R.string.ok,
					new ExitClickListener(this));
			break;
		case 8:
			builder = new CreatureInfoDialog(this);
			dialog = builder;
			builder.setMessage(R.string.please_wait);
			break;
		case 9:
			builder = new CreatureInfoDialog(this);
			dialog = builder;
			builder.setPositiveButton(R.string.buttonOK,
					new PurchaseClickListener(this)).setNegativeButton(
					R.string.dialog_later, new LaterClickListener(this))
					.setMessage(R.string.purchase_title);
			break;
		case 10:
			try {
				dialog = new FriendsDialog(this, R.style.InfoDialog);
			} catch (Exception e) {
				dialog = null;
			}

			if (dialog == null) {
				dialog = new CreatureInfoDialog(this);
			}
			break;
		case 11:
			dialog = new SignInDialog(this, R.style.InfoDialog);
			break;
		case 12:
			dialog = new CreatureInfoDialog(this);
			break;
		case 14:
			builder = new CreatureInfoDialog(this);
			dialog = builder;
			builder.setMessage(R.string.dialog_connection_alert_message)
					.setCancelable(false);
			builder.setPositiveButton(R.string.buttonOK,
					new DismissDialog14ClickListener(this));
			builder.setOnCancelListener(new DismissDialog14CancelListener(this));
			break;
		case 15:
			builder = new CreatureInfoDialog(this);
			dialog = builder;
			builder.setMessage(R.string.redeem_success).setPositiveButton(
					R.string.buttonOK, new DismissDialog15ClickListener(this));
			break;
		case 16:
			dialog = new InfoDialog3(this);
			break;
		case 17:
			builder = new CreatureInfoDialog(this);
			dialog = builder;
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.buttonOK,
					new UpdateClickListener(this)).setMessage(
					R.string.purchase_title);
			break;
		case 18:
			if(dialogArgs == null) {
				BirdGame.getInstance().restartApp();
			}
			builder = new CreatureInfoDialog(this);
			dialog = builder;
			builder.setMessage(dialogArgs.getString("dialog_message"));
			builder.setPositiveButton(R.string.buttonOK,
					new ResetClickListener(this));
			break;
		case 19:
			if(dialogArgs == null) {
				BirdGame.getInstance().restartApp();
			}
			dialog = new BreedDialog(this, dialogArgs.getString("breeding_nest"));
			break;
		case 20:
			if(dialogArgs == null) {
				BirdGame.getInstance().restartApp();
			}
			builder = new CreatureInfoDialog(this);
			dialog = builder;
			builder.setMessage(dialogArgs.getString("dialog_message"));
			builder.setNegativeButton(R.string.buttonRemove,
					new ConfirmDialogClickListener(this));
			builder.setPositiveButton(R.string.buttonOK,
					new DismissDialog20ClickListener(this));
			break;
		case 21:
			builder = new CreatureInfoDialog(this);
			dialog = builder;
			builder.setMessage(getString(R.string.watchJellybean));
			builder.setPositiveButton(R.string.buttonOK,
					new RewardClickListener(this));
			break;
		case 22:
			rewardDialog = new CreatureInfoDialog(this);
			dialog = rewardDialog;
			break;
		case 24:
			rewardDialog = new CreatureInfoDialog(this);
			dialog = rewardDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;

	}

	/**
	 * Show a dialog with arguments
	 * 
	 * @param dialogId Integer representing a dialog type.
	 * @param b Values for the dialog's properties.
	 */
	public void showDialogWithArgs(int dialogId, Bundle b) {
		// Without a game stage, neither the arguments are stored nor the dialog shown.
		if (GameStage.instance != null) {
			this.dialogArgs = b;
			this.showDialog(dialogId);
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		// Runs before every show. Each case checks the state it needs and schedules a delayed
		// dismissal when that state is missing.
		switch (id) {
		case 1:
			if (UserDataManager.getInstance() == null
					|| UserDataManager.getInstance().userInfo == null
					|| GameStage.instance == null
					|| GameStage.instance.levelInfo == null) {
				dismissDialogDelayed(1);
			} else {
				((ShareDialog) dialog).refreshButtons();
				((ShareDialog) dialog).setPreview(game.screenshot);
				// Clearing the screenshot means a later share preview cannot reuse it.
				game.screenshot = null;
			}
			break;
		case 4:
			if(GameStage.instance == null || dialogArgs == null){
				dismissDialogDelayed(4);
			} else {
				// The building is looked up by the "user.item.id" argument.
				String itemId = dialogArgs.getString("user.item.id");
				((ItemDetailDialog)dialog).fillDetails(
						GameStage.instance.findBuilding(itemId).data, itemId);
			}
			break;
		case 7:
			if (GameStage.instance == null
					|| UserDataManager.getInstance() == null
					|| (UserDataManager.getInstance() != null && UserDataManager
							.getInstance().userInfo == null)) {
				dismissDialogDelayed(7);
			} else {
				((CreatureInfoDialog)dialog).setSubtitle("" +UserDataManager.getInstance().userInfo.level);
				if (ShopManager.loaded) {
					// Lists the bonuses gained between the previous level and the current one; for
					// example, at level 5 it describes the step from 4 to 5. They are appended to
					// the leveled-up text only when the shop data is loaded.
					String bonuses = ShopManager.getInstance().describeAllBonuses(
							UserDataManager.getInstance().userInfo.level - 1,
							UserDataManager.getInstance().userInfo.level);
					((CreatureInfoDialog)dialog).setMessage(getResources()
							.getString(R.string.you_leveled,
									UserDataManager.getInstance().userInfo.level)
							+ bonuses);
				}
			}
			break;
		case 10:
			if (UserDataManager.getInstance() == null
					|| UserDataManager.getInstance().userInfo == null
					|| GameStage.instance == null
					|| GameStage.instance.levelInfo == null) {
				dismissDialogDelayed(10);
			}
			break;
		case 13:
			if (game == null) {
				dismissDialogDelayed(13);
			}
			break;
		case 16:
			if (game == null) {
				// Unlike the other cases, this one dismisses at once rather than after a delay.
				this.dismissDialog(16);
			}
			break;
		case 18:
			if (game == null || dialogArgs == null) {
				dismissDialogDelayed(18);
			} else {
				((CreatureInfoDialog)dialog).setMessage(dialogArgs.getString("dialog_message"));
			}
			break;
		case 19:
			if(dialogArgs == null) {
				this.dismissDialogDelayed(19);
			} else {
				((BreedDialog)dialog).setSource(dialogArgs.getString("breeding_nest"));
			}
			break;
		case 20:
			if (game == null || dialogArgs == null) {
				dismissDialogDelayed(20);
			} else {
				((CreatureInfoDialog)dialog).setMessage(dialogArgs.getString("dialog_message"));
			}
			break;
		case 21:
			if (game == null) {
				dismissDialogDelayed(21);
			} else {
				((CreatureInfoDialog)dialog).setMessage(getString(R.string.watchJellybean));
			}
			break;
		case 22:
			if (game == null || screenState == null
					|| screenState.selectedGift == null) {
				dismissDialogDelayed(22);
			} else {
				// The gift type chooses both the count and the icon; for example, a coin gift with
				// giftCoinCount 50 gives "50 coins" and the gold image. An unmatched type leaves
				// the text empty and the image unchanged.
				String text = "";
				if (screenState.selectedGift.type.equalsIgnoreCase("coin")) {
					text = UserDataManager.getInstance().userInfo.config.giftCoinCount
							+ " coins";
					rewardDialog.setImageResource(R.drawable.gold);
				} else if (screenState.selectedGift.type
						.equalsIgnoreCase("feather")) {
					text = UserDataManager.getInstance().userInfo.config.giftFeatherCount
							+ " diamonds";
					rewardDialog.setImageResource(R.drawable.feather);
				} else if (screenState.selectedGift.type.equalsIgnoreCase("food")) {
					text = UserDataManager.getInstance().userInfo.config.giftFoodCount
							+ " food";
					rewardDialog.setImageResource(R.drawable.food);
				} else if (screenState.selectedGift.type
						.equalsIgnoreCase("extra_currency")) {
					text = UserDataManager.getInstance().userInfo.config.giftExtraCurrencyCount
							+ " "
							+ UserDataManager.getInstance().userInfo.config.extraCurrencyName;
					rewardDialog.setImageResource(R.drawable.token);
				}
				rewardDialog.setMessage(String.format(getResources().getString(
						R.string.feed_jelly_beans_message), text));
				rewardDialog.setNegativeButton(R.string.buttonOK,
						new ResourceClickListener(this));
			}
			break;
		case 24:
			if (game == null || dialogArgs == null) {
				dismissDialogDelayed(24);
			} else {
				// The reward_type argument chooses which integer argument and icon are used; for
				// example, type "exp" with exp 120 gives "120 exp". The racing_point argument and
				// that text then fill the racing-complete message.
				String text = "";
				if (dialogArgs.getString("reward_type").equals("coin")) {
					if(dialogArgs.getInt("coin") == 1) {
						text = dialogArgs.getInt("coin") + " coin";
					} else {
						text = dialogArgs.getInt("coin") + "coins";
					}
					rewardDialog.setImageResource(R.drawable.gold);

				} else if (dialogArgs.getString("reward_type").equals("feather")) {
					if(dialogArgs.getInt("feather") == 1) {
						text = dialogArgs.getInt("feather") + " diamond";
					} else {
						text = dialogArgs.getInt("feather") + "diamonds";
					}
					rewardDialog.setImageResource(R.drawable.feather);
				} else if (dialogArgs.getString("reward_type").equals("food")) {
					text = dialogArgs.getInt("food") + " food";
					rewardDialog.setImageResource(R.drawable.food);
				} else if (dialogArgs.getString("reward_type").equals("exp")) {
					text = dialogArgs.getInt("exp") + " exp";
					rewardDialog.setImageResource(R.drawable.exp);
				} else if (dialogArgs.getString("reward_type").equals(
						"extra_currency")) {
					text = dialogArgs.getInt("extra_currency")
							+ " "
							+ UserDataManager.getInstance().userInfo.config.extraCurrencyName;
					rewardDialog.setImageResource(R.drawable.token);
				}
				rewardDialog.setMessage(String.format(getResources().getString(
								R.string.racing_complete_message),
						dialogArgs.getInt("racing_point"), text));
				rewardDialog.setNegativeButton(R.string.buttonOK,
						new RewardOkListener(this));
			}
			break;
		default:
			break;
		}

		super.onPrepareDialog(id, dialog);
	}

	private void dismissDialogDelayed(int dialogId) {
		// Sends a message naming the dialog id to CreatureApi.startPreload before the dismissal is
		// scheduled.
		CreatureApi
				.startPreload(
						"Call to MainActivity dismissDialogDelayed DIALOG_ID: "
								+ dialogId, this);
		// Uses the handler inherited from AndroidApplication, not this class's own field. The 100
		// ms delay lets the show that triggered preparation finish first, since a dismissal inside
		// onPrepareDialog would come before the dialog appears.
		super.handler.postDelayed(new DismissDelayedRunnable(this, dialogId), 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.trace(new StringBuilder().append("MainActivity requestCode: ")
				.append(requestCode).append("resultCode: ").append(resultCode));
		// Only OK results count here. Request 1 (the Play services error dialog) runs
		// ResultDelayedRunnable after 5 seconds, requests 3 and 4 show dialog 14, and 9000 (a
		// resolved sign-in failure) restarts sign-in and marks it as requested.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				super.handler.postDelayed(new ResultDelayedRunnable(this), 5000);
				break;
			case 3:
			case 4:
				showDialog(14);
				break;
			case 9000:
				gameHelper.beginUserInitiatedSignIn();
				connectionResult = null;
				signInRequested = true;
				break;
			}
		}

		// Billing results go to the billing manager whatever the result code is.
		if (requestCode == 5) {
			BirdGame
					.getInstance()
					.billingManager
					.handleActivityResult(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
		// The Facebook session receives its authorization result only for the SDK's own request
		// code.
		if (requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE) {
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);
		}
		
		if (playServicesEnabled) {
			Logger.log("gplus", "gplus is enabled and request code is " + requestCode);

			// For request 7, result code 10001 disconnects the helper; every other result,
			// including those for other requests, goes to GameHelper.
			if (requestCode == 7) {
				if (resultCode == 10001) {
					gameHelper.disconnect();
				} else {
					gameHelper.onActivityResult(requestCode, resultCode, data);
				}
			} else {
				gameHelper.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Closing an open panel leaves the key unhandled; only the exit path consumes it.
			if (GameStage.instance != null) {
				// On the racing screen, Back asks for confirmation instead of closing a panel.
				if (BirdGame.getInstance().getScreen() instanceof RacingScreen) {
					CreatureInfoDialog dialog = new CreatureInfoDialog(this);
					dialog.setTitle("Exit racing");
					dialog.setMessage("Are you sure you want to exit racing?");
					dialog.setNegativeButton("No",
							new ExitNoListener(this, dialog));
					dialog.setPositiveButton("Yes",
							new ExitYesListener(this, dialog));
					dialog.show();
				} else if (ShuffleBoard.isActive()) {
					ShuffleBoard.hide();
				} else if (CreatureFeedPanel.instance != null
						&& CreatureFeedPanel.instance.isActive()) {
					CreatureFeedPanel.instance.setVisible(false);
					CreatureFeedPanel.instance.close();
				} else if (SellHintDialog.instance != null
						&& SellHintDialog.instance.buildActors()) {
					SellHintDialog.instance.setVisible(false);
					SellHintDialog.instance.close();
				} else if (HintPanel.instance != null
						&& HintPanel.instance.isActive()) {
					HintPanel.instance.setActive(false);
					HintPanel.instance.close();
				} else if (HintDialog.instance != null
						&& HintDialog.instance.isActive()) {
					HintDialog.instance.setActive(false);
					HintDialog.instance.close();
				} else if (SpeedUpDialog.instance != null
						&& SpeedUpDialog.instance.isActive()) {
					SpeedUpDialog.instance.setActive(false);
					SpeedUpDialog.instance.close();
				} else if (GameStage.instance.hudController != null && GameStage.instance.hasActiveObjective()) {
					UserDataManager.getInstance().clearItemHighlights();
					GameStage.instance.hudController.showDefaultMenu();
				} else if (ConstructionPanel.instance != null && ConstructionPanel.instance.open) {
					ConstructionPanel.instance.hide();
				} else if (RaceDialog.instance != null && RaceDialog.instance.active) {
					RaceDialog.instance.hide();
				} else if (ShipInfoDialog.current != null
						&& ShipInfoDialog.current.buildActors()) {
					ShipInfoDialog.current.setOpen(false);
					ShipInfoDialog.current.close();
				} else if (CurrentDialog.current != null && CurrentDialog.current.open) {
					CurrentDialog.current.open = false;
					CurrentDialog.current.close();
				} else if ((ChatPanel.instance != null)
						&& ChatPanel.instance.isOpen()) {
					ChatPanel.instance.animateClose();
				} else if (GameStage.instance.hudController != null && !GameStage.instance.hudController.isOpen()) {
					// An item menu is up: scaleMode 1 (own map) goes back to the default menu and
					// scaleMode 2 (a visited map) to the home menu. Any other mode does nothing.
					if (GameState.scaleMode == 1) {
						GameStage.instance.hudController.showDefaultMenu();
					} else if (GameState.scaleMode == 2) {
						GameStage.instance.hudController.showHomeMenu();
					}
				} else {
					// Once no panel or menu is left to close, the game syncs with the server, then
					// shows the exit dialog, or hides the dialog box when a settings dialog is
					// open.
					GameStage.instance.syncWithServer();
					if (SettingsDialog.current == null || !SettingsDialog.current.isOpen()) {
						showExitDialog();
					} else {
						BirdGame.getInstance().dialogBox.setVisibleState(false);
					}
					handled = true;
				}
			} else {
				// Before the game stage exists, Back goes straight to the exit dialog.
				showExitDialog();
				handled = true;
			}
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	public void loginFacebook() {
		// Without a network, UiRunnable runs on the current activity's UI thread; otherwise the
		// Facebook login starts.
		if (!BirdGame.getInstance().isNetworkAvailable()) {
			BirdGame.getInstance().currentActivity
					.runOnUiThread(new UiRunnable(this));
		} else {
			FacebookHelper.login(this);
		}
	}

	public void openShopPage() {
		// Without a network, UiRunnable2 runs on the UI thread; otherwise the player is logged out
		// of Facebook and the server is told to unlink the Facebook id.
		if (!BirdGame.getInstance().isNetworkAvailable()) {
			BirdGame.getInstance().currentActivity
					.runOnUiThread(new UiRunnable2(this));
		} else {
			FacebookHelper.logout(this);
			this.submitPlayerInfo();
		}
	}

	
	public void submitPlayerInfo() {
		// Needs a non-null userInfo, whose fbId is sent; PlayerCallback handles the reply.
		CreatureApi.disconnectFacebook(
				UserDataManager.getInstance().userInfo.fbId,
				new PlayerCallback(this));
	}

	public final void refreshUi() {
		// Runs SignOutRunnable on the UI thread of the activity held by the game.
		BirdGame.getInstance().activity.runOnUiThread(new SignOutRunnable(this));
	}

	public void sendTrackingData(String id, String firstName, String lastName,
			String email) {
		if (UserDataManager.getInstance() != null) {
			// The Facebook id is stored locally before the server call, and ReferralCallback also
			// receives it.
			UserDataManager.getInstance().userInfo.fbId = id;
			CreatureApi.connectFacebook(id, firstName, lastName, email,
					new ReferralCallback(this, id));
		} else {
			hideProgress();
		}
		showProgress("");
	}

	/**
	 * Offers the Google+ sign-in (dialog 11) so the progress can later be restored from it. Called
	 * from the game thread, so the dialog is shown on the UI thread.
	 */
	public void showGooglePlusRestoreDialog() {
		if (playServicesEnabled) {
			runOnUiThread(new Runnable() {
				public void run() {
					showDialog(11);
				}
			});
		}
	}

	public void showExitDialog() {
		// Built once by AppUtils and reused after that.
		if (exitDialog == null) {
			exitDialog = AppUtils.createLoadingDialog(this);
		}

		exitDialog.show();
	}

	public InfoDialog progressDialog = null;

	public void showProgress(String message) {
		// Built once and not cancelable. The key listener is attached and the please-wait label
		// set again on every call.
		if (progressDialog == null) {
			progressDialog = new InfoDialog(this);
			progressDialog.setCancelable(false);
		}

		progressDialog.setOnKeyListener(new MainKeyListener(this));
		((TextView) progressDialog.findViewById(R.id.infodialog_text2))
				.setText(R.string.please_wait);
		progressDialog.show();
	}

	public void showProgress(final String message, boolean resetText) {
		// With resetText, MainActivityCallRunnable runs on the UI thread with the message;
		// otherwise showProgress runs on the calling thread.
		if (resetText) {
			runOnUiThread(new MainActivityCallRunnable(this, message));
		} else {
			showProgress(message);
		}
	}

	public void hideProgress() {
		// Any exception is swallowed, including the one thrown when no progress dialog was ever
		// created.
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
		}
	}

	// //////////////////////Google Play Services required code/////////////////////////////////////////////////
	
	/**
	 * Sign-in asked for by the player (sign-in dialog). As after a resolved failure (9000), the
	 * stored failure is cleared and a success then greets the player in onPeopleLoaded.
	 */
	public void signIn() {
		connectionResult = null;
		signInRequested = true;
		gameHelper.beginUserInitiatedSignIn();
	}

	public void reconnectGooglePlus() {
		// Starts sign-in only while the client is disconnected. A stored failure that the user can
		// fix also gets the Play error dialog, whose request 9000 result restarts sign-in in
		// onActivityResult.
		if (!gameHelper.getApiClient().isConnected()) {
			gameHelper.beginUserInitiatedSignIn();
		}
		
		if (connectionResult != null && GooglePlayServicesUtil.isUserRecoverableError(connectionResult.getErrorCode())) {
			GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this, 9000).show();
		}
	}
	
	public void signOutAndRefresh() {
		// Signs out and then refreshes the UI through refreshUi.
		gameHelper.signOut();
				
		refreshUi();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Log.d("GameHelper", "onConnected");
		
		// Requests the current player's record; no result callback is attached here.
		Games.Players.loadPlayer(gameHelper.getApiClient(), "me");

	}

	@Override
	public void onDisconnected() {
		Log.d("GameHelper", "onDisconnected");
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.d("GameHelper",
				"onConnectionFailed:resultCode=" + result.getErrorCode());
		// The failure is always stored, but a resolution starts only while the sign-in dialog is
		// showing. Its result returns under 9000, and a send failure is ignored.
		connectionResult = result;
		if (signInDialog.isShowing()) {
			if (result.hasResolution()) {
				try {
					Log.d("GameHelper", "result.hasResolution");
					result.startResolutionForResult(this, 9000);
				} catch (IntentSender.SendIntentException e) {
				}
			}
		}
	}

	/**
	 * 
	 * Checks whether Google Play Services is available and shows its error
	 * dialog if it is not.
	 * 
	 */
	public void checkPlayServices() {
		// Not-OK results store false and show Play's own error dialog under request 1;
		// getErrorDialog can return null, and then nothing is shown.
		int errorCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this.getApplicationContext());
		if (errorCode != ConnectionResult.SUCCESS) {

			servicesAvailable = false;
			Log.d("GameHelper", "mServicesAvailable = false");

			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(
					errorCode, this, 1);
			if (errorDialog != null) {
				Log.d("GameHelper", "gpsDialog.show");
				errorDialog.show();
			}
		} else {
			Log.d("GameHelper", "mServicesAvailable = true");
			servicesAvailable = true;
		}
	}
	
	@Override
    public void onPeopleLoaded(ConnectionResult status, PersonBuffer personBuffer,
            String nextPageToken) {
        // The first person in the buffer is the current user. The greeting, the dialog dismissal
        // and the id upload happen only after a requested sign-in with user data present. The
        // buffer is closed only on success.
        if (status.getErrorCode() == ConnectionResult.SUCCESS) {
            Person currentUser = personBuffer.get(0);
	        playerId = currentUser.getId();
			playerName = currentUser.getDisplayName();
			playerGender = currentUser.getGender();
			if (UserDataManager.getInstance() != null) {
				if (signInRequested) {
					Toast.makeText(
							MainActivity.this,
							currentUser.getDisplayName() + " is connected.",
							Toast.LENGTH_LONG).show();

					if (signInDialog != null)
						signInDialog.dismiss();
					submitPlayerScore();
				}
			}
			personBuffer.close();
        }
    }
	
	/**
	 * 
	 * Sends the signed-in Google+ player's id, name and gender to the server.
	 * 
	 */
	public void submitPlayerScore() {
		// Does nothing until onPeopleLoaded has filled playerId; otherwise it stores the id on the
		// user and sends id, name and gender, with StatusCallback handling the reply.
		if (playerId != null) {
			UserDataManager.getInstance().userInfo.googlePlusId = playerId;
			CreatureApi.connectGooglePlus(playerId, playerName, playerGender,
					new StatusCallback(this));
		}
	}
	
	// //////////////////////Google Play Services required code END////////////////////////////////////////////////

}
