/*
 * Central libGDX Game, kept as a static singleton assigned in the constructor. It switches between
 * the loading, menu and racing screens. Each frame it drains runnables queued from other threads,
 * renders the screen, ticks registered Updatables and then advances the tween manager. It also
 * owns the Android dialogs and the overlay view shown over the game. Skeleton data and atlases are
 * cached by path, with '$' replaced by a folder picked from GameState.screenSize, and are loaded
 * through Gdx files or AssetFileHandle depending on Logger.debug, gameMode and the internal flag.
 */
package com.calnoria.android.game.egyptgame;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.egyptgame.activity.MainActivity;
import com.calnoria.android.game.egyptgame.billing.BillingManager;
import com.calnoria.android.game.egyptgame.view.PositionedView;
import com.calnoria.android.game.egyptgame.view.PositionedViewAccessor;
import com.socialin.android.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonData;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import garteto.config.GameConfig;
import garteto.config.ItemRegistry;
import garteto.dialogs.CreatureInfoDialog;
import garteto.dialogs.ExitConfirmDialog;
import garteto.dialogs.InfoDialog;
import garteto.dialogs.SettingsDialog;
import garteto.loader.CageResourceLoader;
import garteto.net.HttpUtils;
import garteto.game.GamePreferences;
import garteto.report.CreatureApi;
import garteto.screen.Callback;
import garteto.screen.GameScreen;
import garteto.screen.RacingScreen;
import garteto.screen.LoadingScreen;
import garteto.ship.ActorAccessor;
import garteto.util.AppUtils;
import garteto.util.AssetFileHandle;
import garteto.util.FpsCounter;
import garteto.util.GameConstants;
import garteto.util.GameState;
import garteto.util.Updatable;

public class BirdGame extends Game {

	private final FpsCounter fpsCounter = new FpsCounter(5, "birdland fps");

	private GameScreen menuScreen;

	private RacingScreen racingScreen;

	public SettingsDialog dialogBox;

	/**
	 * Guarded by its own monitor, because queueRunnable adds from any thread while render drains
	 * it; both must keep synchronizing on this list.
	 */
	private ArrayList pendingRunnables = new ArrayList();

	public boolean mapOpened = false;

	public boolean paused = false;

	private CreatureInfoDialog loadingDialog = null;

	private ExitConfirmDialog serverErrorDialog = null;

	private RelativeLayout overlayLayout;

	/**
	 * Starts at -1 so the first rendered frame is counted as 0.
	 */
	public long frameCount = -1;

	private Dialog confirmDialog = null;

	public Bitmap screenshot;

	public GameConfig gameConfig;

	// Item layouts by name; the stage reads it as levelInfo.
	public ItemRegistry gameLoader = new ItemRegistry();

	public InfoDialog waitDialog = null;
	
	private ArrayList updateables = new ArrayList();
	/**
	 * Maps a tag to an Updatable, so putUpdateable can replace the earlier entry under the same
	 * tag.
	 */
	private Map namedUpdateables = new HashMap();
	
	/**
	 * Both caches are keyed by the unresolved path that still holds '$', and the dispose methods
	 * must be given that same key.
	 */
	public Map assetCache = new HashMap();
	public HashMap atlasCache = new HashMap();

	public TweenManager stage;
	
	public MainActivity activity;
	public Activity currentActivity;
	
	public static com.android.vending.expansion.zipfile.ZipResourceFile expansionFile;
	
	public static boolean enabled = true;

	private static BirdGame instance;

	public BillingManager billingManager;

	public BirdGame(MainActivity activity) {
		this.activity = activity;
		currentActivity = this.activity;
		// Assigned before anything can call getInstance; render does nothing while this is null.
		instance = this;

		// Accessor registration is global in the tween engine, so it has to happen before any
		// tween targets an Actor or PositionedView.
		Tween.setWaypointsLimit(7);
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		Tween.registerAccessor(PositionedView.class, new PositionedViewAccessor());

		stage = new TweenManager();
	}

	public static BirdGame getInstance() {
		return instance;
	}

	/*
	 * ##----------------------------------------------------------------------##
	 * Network dialogs
	 * ##----------------------------------------------------------------------##
	 */

	public void dismissLoadingDialog() {
		// Also swallows the NullPointerException when no loading dialog has been created yet.
		try {
			loadingDialog.dismiss();
		} catch (Exception ex) {
		}
	}

	public void onNetworkChanged(boolean connected) {
		// The connected argument matters only when the activity reports a network. Without one, a
		// type 4 loading dialog is created and shown, and a dialog that is already showing is
		// reused.
		if (HttpUtils.isNetworkConnected(BirdGame.getInstance().currentActivity)) {
			Logger.logTagged("NetworkConnectivityListener", new Object[] { "state connected" });
			if (connected) {
				// The -1 only reaches the log line in showServerError.
				showServerError(-1);
				dismissLoadingDialog();
			} else {
				dismissLoadingDialog();
			}
		} else {
			try {
				if (loadingDialog == null || !loadingDialog.isShowing()) {
					loadingDialog = AppUtils.createDialog(currentActivity, 4);
					loadingDialog.show();
				}
			} catch (Exception ex) {
				// If the dialog cannot be shown, the process exits.
				System.exit(0);
			}
		}
	}

	public void showServerError(int statusCode) {
		Logger.log("showServerErrorDialog , statusCode: " + statusCode);
		// Created lazily and reused, so repeated errors never stack dialogs; one that is already
		// showing is left alone.
		if (serverErrorDialog == null)
			serverErrorDialog = new ExitConfirmDialog(activity);

		try {
			if (!serverErrorDialog.isShowing()) {
				serverErrorDialog.show();
			}
		} catch (Exception exception) {
			System.exit(0);
		}
	}

	public void showMessageDialog(int type, String errorCode) {
		// While a loading dialog is showing, a new message is dropped rather than queued.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			try {
				loadingDialog = AppUtils.createDialog(currentActivity, type);

				loadingDialog.show();

				// A non-empty errorCode is also passed to CreatureApi.startPreload with the
				// current activity.
				if ((errorCode != null) && (!errorCode.equals("")))
					CreatureApi.startPreload(errorCode,
							BirdGame.getInstance().currentActivity);
			} catch (Exception exception) {
				System.exit(0);
			}
		}
	}

	public void showMessageDialogAsync(int paramInt, String statusCode,
			boolean runAsync) {
		// With runAsync the dialog is posted to the Android UI thread through ShowErrorRunnable;
		// otherwise it is shown on the calling thread, which then has to be the UI thread.
		if (runAsync)
			runOnUi(new ShowErrorRunnable(this, paramInt, statusCode));
		else
			showMessageDialog(paramInt, statusCode);
	}

	public boolean isNetworkAvailable() {
		// Returns false before the game has been constructed.
		return getInstance() == null ? false : HttpUtils.isNetworkConnected(getInstance().currentActivity);
	}

	@Override
	public void create() {
		loadingScreen = new LoadingScreen();
		// Id 2 attaches an InitListener that moves to the menu once loading finishes; any other id
		// leaves the loading screen with a null listener.
		showScreen(2);
	}

	LoadingScreen loadingScreen;

	public void showScreen(int screenId) {

		Callback listener = null;
		switch (screenId) {
		case 2:
			listener = new InitListener(this);
			break;
		}

		loadingScreen.setFinishListener(listener);
		setScreen(loadingScreen);
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void render() {
		if (!paused && instance != null) {
			frameCount++;

			// Queued work runs before the screen renders, so its changes appear in this frame. A
			// runnable queued during draining also runs now, because the size is checked again on
			// each pass.
			synchronized (pendingRunnables) {
				while (pendingRunnables.size() != 0) {
					Runnable runnable = (Runnable) pendingRunnables.remove(0);
					if ((runnable != null))
						runnable.run();
				}
			}

			Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
			float delta = Gdx.graphics.getDeltaTime();

			fpsCounter.update(delta);

			getScreen().render(delta);
			
			// The size is read again on every pass, so an Updatable added during an update is also
			// ticked this frame.
			for (int i = 0; i < updateables.size(); i++) {
				((Updatable) updateables.get(i)).update(delta);
			}

			stage.update(delta);
		}
	}

	@Override
	public void resize(int width, int height) {
		Logger.log("birdgame resize");

		super.resize(width, height);
	}

	public void changeScreen(int stateId) {
		switch (stateId) {
		// 1 switches back to the cached loading screen unless it is already the current screen.
		case 1:
			if (!(getScreen() instanceof LoadingScreen)) {
				setScreen(loadingScreen);
			}
			break;
		case 2:
			// 2 reuses the GameScreen singleton if one exists, disposes any racing screen, and
			// then tells the activity to hide its progress indicator.
			if (GameScreen.instance != null) {
				menuScreen = GameScreen.instance;
			} else {
				menuScreen = new GameScreen();
			}
			if (racingScreen != null) {
				racingScreen.dispose();
				racingScreen = null;
			}
			setScreen(menuScreen);
			activity.hideProgress();
			break;
		case 3:
			// 3 always builds a fresh RacingScreen; the old one is disposed only when the game
			// returns to the menu.
			racingScreen = new RacingScreen();
			setScreen(racingScreen);
			break;
		}
	}

	@Override
	public void pause() {
		super.pause();
	}

	public void queueRunnable(Runnable runnable) {
		synchronized (pendingRunnables) {
			pendingRunnables.add(runnable);
		}
	}

	public void runOnUi(Runnable runnable) {
		activity.runOnUiThread(runnable);
	}

	/*
	 * ##----------------------------------------------------------------------##
	 * Updateables
	 * ##----------------------------------------------------------------------##
	 */

	public void addUpdateable(Updatable u) {
		// A duplicate is only warned about and is still added, so that Updatable would then be
		// updated twice per frame.
		if (updateables.contains(u))
			Logger.warn("updateable contains " + u + " updateble");
		updateables.add(u);
	}
	
	public void putUpdateable(String tag, Updatable u) {
		// The earlier Updatable for this tag is removed before the new one is added, so each tag
		// has at most one active entry.
		Updatable named = (Updatable) namedUpdateables.get(tag);
		if (named != null)
			removeUpdateable(named);
		addUpdateable(u);
		namedUpdateables.put(tag, u);
	}

	public boolean removeUpdateable(Updatable u) {
		// Removes a single occurrence and leaves any namedUpdateables entry that points at it.
		return updateables.remove(u);
	}

	public void onVisibilityChanged(boolean paramBoolean) {
	}

	public void onVisibilityChangedAsync(boolean paramBoolean) {
		// The change is deferred to the render thread through the runnable queue.
		queueRunnable(new VisibilityRunnable(this, paramBoolean));
	}

	public final void restartApp() {
		// Schedules the activity's own launch intent about 2.5 seconds ahead with AlarmManager,
		// saves account state, then kills the process so the alarm starts a fresh one.
		PendingIntent intent = PendingIntent.getActivity(activity
				.getBaseContext(), 0, new Intent(activity.getIntent()),
				activity.getIntent().getFlags());
		AlarmManager manager = (AlarmManager) activity
				.getSystemService(Context.ALARM_SERVICE);
		manager.set(AlarmManager.RTC, System.currentTimeMillis() + 2500,
				intent);
		GamePreferences.getInstance().saveAccountState(true, true, true,
				true, true, true);
		Process.killProcess(Process.myPid());
	}

	public PositionedView attachOverlay(ViewGroup parent,
			int backgroundDrawable) {
		// The layout is built once with the first background given; later calls ignore
		// backgroundDrawable.
		if (overlayLayout == null) {
			overlayLayout = new RelativeLayout(activity);
			overlayLayout.setBackgroundDrawable(activity.getResources()
					.getDrawable(backgroundDrawable));
		}

		parent.addView(overlayLayout);

		PositionedView positionedView = new PositionedView();
		// Every call returns a new PositionedView wrapping the same shared layout.
		positionedView.view = overlayLayout;

		return positionedView;
	}

	public PositionedView attachOverlayTo(RelativeLayout parent,
			int backgroundDrawable) {
		if (overlayLayout == null) {
			overlayLayout = new RelativeLayout(activity);
			overlayLayout.setBackgroundDrawable(activity.getResources()
					.getDrawable(backgroundDrawable));
		}
		// An Android view can have only one parent, so the shared layout is taken off its current
		// parent before being added here.
		if (overlayLayout.getParent() != null)
			((ViewGroup) overlayLayout.getParent())
					.removeView(overlayLayout);

		parent.addView(overlayLayout);

		PositionedView positionedView = new PositionedView();
		positionedView.view = overlayLayout;

		return positionedView;
	}

	public void detachOverlay(ViewGroup parent) {
		if (overlayLayout != null) {
			overlayLayout.clearAnimation();
			parent.removeView(overlayLayout);
		}
	}

	final void showConfirmDialog() {
		if (confirmDialog == null) {
			// Built once and reused for later back presses.
			confirmDialog = AppUtils.createLoadingDialog(activity);
		}

		confirmDialog.show();
	}

	public void showWaitDialog() {
		try {
			if (waitDialog == null) {
				waitDialog = new InfoDialog(activity);
				waitDialog.setCancelable(false);
			}
			// A fresh BackKeyListener is attached on every show, so back still opens the confirm
			// dialog even though the wait dialog cannot be cancelled.
			waitDialog.setOnKeyListener(new BackKeyListener(this));
			waitDialog.show();
		} catch (Exception e) {
			// If showing fails, it tries to dismiss so no half-shown dialog is left behind.
			hideWaitDialog();
		}
	}

	public void hideWaitDialog() {
		try {
			waitDialog.dismiss();
		} catch (Exception e) {
		}
	}

	/*
	 * ##----------------------------------------------------------------------##
	 * resource managment
	 * ##----------------------------------------------------------------------##
	 */

	public SkeletonData loadAsset(String path, boolean internal, SkeletonJson loader) {
		// A cache hit returns at once. A failed load caches nothing, so the next call tries again.
		SkeletonData asset = (SkeletonData) assetCache.get(path);
		if (asset == null) {
			try {
				// Gdx file handles are used in debug builds or when gameMode is not "2"; otherwise
				// the path goes through AssetFileHandle.
				if (Logger.debug || !MainActivity.gameMode.equals("2"))
					if (internal)
						asset = loader.readSkeletonData(Gdx.files.internal(path));
					else
						asset = loader.readSkeletonData(Gdx.files.external(path));
				else if (internal)
					asset = loader.readSkeletonData(new AssetFileHandle(path));
				else
					asset = loader.readSkeletonData(new AssetFileHandle(path));
				assetCache.put(path, asset);
			} catch (Exception e) {
				e.printStackTrace();
				// For external files, a failed parse deletes the asset's whole folder under
				// external storage, so "/a/b/c.json" removes ".../a/b/", and null is returned.
				if (!internal) {
					CageResourceLoader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath()
							+ path.substring(0, path.lastIndexOf("/") + 1)));
				}
			}
		}
		return asset;
	}

	public void disposeAsset(String path) {
		// Only drops the cache entry.
		Object mod = assetCache.get(path);
		if (mod != null) {
			assetCache.remove(path);
		}
	}

	public String resolvePath(String path) {
		String result  = "";
		// '$' becomes 480_800 or 752_1280, depending on which GameConstants.screenSizes row
		// matches the current width; any other width gives an empty string.
		if (GameState.screenSize[0] == GameConstants.screenSizes[0][0]) {
			result  = path.replace("$", "480_800");
		} else if (GameState.screenSize[0] == GameConstants.screenSizes[1][0]) {
			result  = path.replace("$", "752_1280");
		}
		
		return result;
	}
	
	public TextureAtlas loadAtlas(String path) {
		return loadAtlasFrom(path, false);
	}

	public TextureAtlas loadAtlasFrom(String path, boolean internal) {
		TextureAtlas atlas = (TextureAtlas) atlasCache.get(path);
		if (atlas == null) {
			String resolvedPath;
			String loaderPath;
			
			if (GameState.screenSize[0] == GameConstants.screenSizes[0][0]) {
				resolvedPath = path.replace("$", "480_800");
				// loaderPath is the resolved path with the file name removed. For example,
				// "atlas/$/ui.atlas" at the first size gives "atlas/480_800/".
				loaderPath = path.replace("$", "480_800").replace(path.substring(
						path.lastIndexOf("/") + 1, path.length()), "");
			} else if (GameState.screenSize[0] == GameConstants.screenSizes[1][0]) {
				resolvedPath = path.replace("$", "752_1280");
				loaderPath = path.replace("$", "752_1280").replace(path.substring(
						path.lastIndexOf("/") + 1, path.length()), "");
			} else {
				resolvedPath = "";
				loaderPath = "";
			}
			
			
			// Gdx internal files are used in debug, when internal is set, or when gameMode is not
			// "2"; otherwise the atlas and its directory are both read through AssetFileHandle.
			if (Logger.debug || internal || !MainActivity.gameMode.equals("2"))
				atlas = new TextureAtlas(Gdx.files.getFileHandle(resolvedPath, FileType.Internal));
			else
				atlas = new TextureAtlas(
						new AssetFileHandle(resolvedPath),
						new AssetFileHandle(loaderPath));

			// Stored under the unresolved path, which is the key disposeAtlas expects.
			atlasCache.put(path, atlas);
		}
		return atlas;
	}
	
	public FileHandle resolveFile(String name) {
		return resolveFileHandle(name, false);
	}

	public FileHandle resolveFileHandle(String name, boolean internal) {
		
		String resolvedPath = "";
		if (GameState.screenSize[0] == GameConstants.screenSizes[0][0]) {
			resolvedPath = name.replace("$", "480_800");
		} else if (GameState.screenSize[0] == GameConstants.screenSizes[1][0]) {
			resolvedPath = name.replace("$", "752_1280");
		}
		
		// Uses the same source rule as loadAtlasFrom: Gdx internal files in debug, when internal
		// is set, or when gameMode is not "2", otherwise AssetFileHandle.
		if (Logger.debug || internal || !MainActivity.gameMode.equals("2"))
			return Gdx.files.getFileHandle(resolvedPath, FileType.Internal);
		else
			return new AssetFileHandle(resolvedPath);
	}
	
	public void disposeAtlas(String name) {
		TextureAtlas atlas = (TextureAtlas) atlasCache.get(name);
		if (atlas != null) {
			// Textures are disposed before the entry is dropped, so callers must not use this
			// atlas afterwards.
			atlas.dispose();
			atlasCache.remove(name);
		}
	}
}
