/*
 * Runs the startup screen. It plays a splash fade, then advances a progress bar while render()
 * works through a series of login, restore and data-loading requests, and calls the finish
 * listener once everything is loaded. Replies arrive through the callback objects, which set flags
 * such as requestBusy, hasResult, eligible, done, loaded and hasUser; the next render() reads
 * those flags. Each request branch in render() sets its own guard flag, so a request goes out once
 * instead of on every frame. show() must run before render(), because it creates the stage and
 * atlas that render() draws.
 */
package garteto.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.CreatureInfoDialog;
import garteto.game.GamePreferences;
import garteto.game.SoundManager;
import garteto.game.UserDataManager;
import garteto.game.WorldManager;
import garteto.report.CreatureApi;
import garteto.report.ReportCallback;
import garteto.loader.CageResourceLoader;
import garteto.util.ActorPositioner;
import garteto.util.GameState;

import org.json.JSONException;
import org.json.JSONObject;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

public class LoadingScreen implements Screen {

	/**
	 * In phase 0 the bar's scale is set straight to this value, but only while the value is below
	 * 0.5.
	 */
	public static float barStep = 0.001f;

	private Stage stage;
	private TextureAtlas atlas;
	private Callback finishListener;
	public Image bar;
	/**
	 * Makes render() skip the request logic for one frame after show(), which sets it back to
	 * true.
	 */
	private boolean skipNextFrame = true;
	/**
	 * Cleared only once the bar's scale reaches 0.9. Together with loaded, it switches render() to
	 * its finishing branch.
	 */
	public boolean loading = true;
	/**
	 * Set when no user data manager exists yet. It enables the login and restore branch of
	 * render().
	 */
	public boolean awaitingCheck = false;
	/**
	 * True while the login request from render() is in flight. StartupCallback clears it when a
	 * reply arrives.
	 */
	boolean requestBusy = false;
	/**
	 * Keeps the cage resource load in render() from starting more than once.
	 */
	private boolean requestSent = false;
	/**
	 * Set by SyncCallback when the cage resources have finished loading.
	 */
	boolean loaded = false;
	/**
	 * Makes sure the status listener is registered only once.
	 */
	public boolean firstCheck = true;
	/**
	 * Set by StatusCallback, handleUserLogin or onSkipRestore. Together with an empty socialId, it
	 * lets render() send the login request.
	 */
	public boolean done = false;
	public boolean hasUser= false;
	public boolean gameFlag= false;
	public boolean choiceMade = false;
	boolean hasResult = false;
	boolean eligible = false;
	private boolean errored = false;
	public boolean requesting = false;
	/**
	 * These preference values are read once, when the screen is constructed. hasEmptyKey tests
	 * socialId.
	 */
	public String appKey = GamePreferences.getInstance().getSyncItems();
	public String apiHost = GamePreferences.getInstance().getSyncBirds();
	public String socialId = GamePreferences.getInstance().getSyncCageData();
	private boolean restoreFlag = false;
	CreatureInfoDialog dialog = null;
	/**
	 * Null when no id is stored, which triggers the status check in render(). handleUserLogin
	 * replaces it with the id from the server reply.
	 */
	private String userId= GamePreferences.getInstance().getBirdlandUserId();
	Group splashGroup;
	/**
	 * Callback objects are created once and reused, so each reply updates this same screen.
	 */
	private ReportCallback startCallback = new StartupCallback(this);
	private ReportCallback restoreCallback = new SyncCallback(this);
	private ReportCallback statusCallback = new StatusCallback(this);
	/**
	 * Amount added to the bar's scale on each frame in phases 1 to 4.
	 */
	public float step = 0.001f;
	/**
	 * Records how far the flow has got and selects the bar's growth limit in the switch below.
	 */
	private int phase = 0;
	/**
	 * On the first finished frame the bar is set full. The finish listener runs from the next
	 * frame on, and again on every later frame while this screen renders.
	 */
	private boolean firstFrame = true;

    @Override
    public void render(float delta) {
        // Acts and draws on every frame in every state, so the splash tweens and the bar keep
        // animating.
        stage.act(delta);
        stage.draw();

        if (loaded && !loading) {
            phase = 5;
            if (firstFrame) {
                bar.setScaleX(1.0f);
                firstFrame = false;
            } else {
                finishListener.execute();
            }
        } else {
            // The request logic waits one frame after show().
            if (skipNextFrame) {
                skipNextFrame = false;
            } else if (BirdGame.getInstance().activity != null && !BirdGame.getInstance().activity.downloadComplete) {
                phase = 0;
            } else if (BirdGame.getInstance().isNetworkAvailable() && awaitingCheck && !requestBusy) {
                // With no stored id, this registers statusCallback. Its reply either sets done or
                // opens the restore dialog.
                if (userId == null && firstCheck) {
                    phase = 1;
                    UserDataManager.setSyncListener(statusCallback);
                    firstCheck = false;
                } else if (!hasEmptyKey() && !requesting) {
                    phase = 2;
                    CreatureApi.cageOwnerId = userId;
                    CreatureApi.userId = userId;
                    CreatureApi.syncUserCageId = null;
                    CreatureApi.syncCageData(socialId, new ClearSessionCallback(this));
                    requesting = true;
                } else if ((done || userId!=null) && hasEmptyKey()) {
                    phase = 2;
                    UserDataManager.loginUser("-1", restoreFlag, startCallback);
                    awaitingCheck = false;
                    requestBusy = true;
                }
            } else if (hasResult && eligible && !errored) {
                showError();
            } else if (BirdGame.getInstance().isNetworkAvailable() && !awaitingCheck && !requestBusy && !requestSent) {
                UserDataManager userManager = UserDataManager.getInstance();
                // Without a user data manager, control returns to the awaitingCheck path on the
                // next frame.
                if (userManager == null) {
                    awaitingCheck = true;
                } else {
                    // A user restored through handleUserLogin loads page 1 of map items under that
                    // user's uid. choiceMade keeps this from repeating.
                    if(hasUser && !gameFlag && !choiceMade) {
                        phase = 3;
                        CreatureApi.cageOwnerId = userManager.userInfo.uid;
                        CreatureApi.userId = userManager.userInfo.uid;
                        CreatureApi.syncUserCageId = null;
                        CreatureApi.getMapItemsNew(1, new LoadDataCallback(this));
                        choiceMade = true;
                    } else if(userManager!=null && !hasUser && hasResult && !eligible) {
                        if (GamePreferences.getInstance().isMapItemInit()) {
                            phase = 3;
                            WorldManager.getInstance().loadMapItems();
                            GamePreferences.getInstance().clearMapItemInit();
                        }
                        requestSent = true;
                        phase = 4;
                        CageResourceLoader.loadCageResourcesAsync(userManager.findCurrentItem(), restoreCallback, null);
                    }
                }
            }

            // the current phase limits how far the progress bar may grow
            if (bar != null) {
                // Each phase grows the bar only while the scale is below its limit minus step, so
                // the bar stops just under the limit. For example, with step 0.001 the phase 1
                // limit is 0.649: 0.6485 grows to 0.6495, and growth then stops.
                switch (phase) {
                    case 0:
                        if (barStep < 0.5f)
                            bar.setScaleX(barStep);
                        break;
                    case 1:
                        if (bar.getScaleX() < 0.65f - step)
                            bar.scaleBy(step, 0.0f);
                        break;
                    case 2:
                        if (bar.getScaleX() < 0.8f - step)
                            bar.scaleBy(step, 0.0f);
                        break;
                    case 3:
                        if (bar.getScaleX() < 0.8f - step)
                            bar.scaleBy(step, 0.0f);
                        break;
                    case 4:
                        if (bar.getScaleX() < 0.95f - step)
                            bar.scaleBy(step, 0.0f);
                        break;
                }
                // Only the phase 4 limit of 0.95 lets the bar pass 0.9. From 0.8 at step 0.001
                // that takes about 100 frames.
                if (bar.getScaleX() >= 0.9f) {
                    loading = false;
                }
            }
        }
    }

    /**
     * True only when socialId is exactly the empty string.
     */
    private boolean hasEmptyKey(){
    	if(!socialId.equals(""))
    		return false;
    	else
    		return true;
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        // Index 1 of GameState.screenSize is used as the width and index 0 as the height.
        int screenWidth = GameState.screenSize[1];
        int screenHeight = GameState.screenSize[0];
        // The atlas stays open while the screen is used and is released in dispose().
        atlas = BirdGame.getInstance().loadAtlasFrom("gfx/loading_$/pack.atlas", true);
        stage = new Stage(new StretchViewport(screenWidth, screenHeight));
        splashGroup = new Group();
        stage.addActor(splashGroup);
        Image whiteBg = new Image(atlas.findRegion("whiteBg"));
        whiteBg.setSize(screenWidth, screenHeight);
        Image logo = new Image(atlas.findRegion("calnoria"));
        splashGroup.addActor(logo);
        ActorPositioner.applyRegionOffset(logo, atlas.findRegion("calnoria"));
        // The splash group starts fully transparent.
        splashGroup.getColor().a = 0;
        // Tweens the group for 1.5 s, pauses 1.6 s, then runs the whiteBg tween (0.9 s) and the
        // logo tween (0.3 s) in parallel, about 4 s in all, and calls RemoveAndRefreshListener at
        // the end.
        Timeline.createSequence()
                .push(Tween.to(splashGroup, 4, 1.5f).target(1f).ease(Quad.INOUT))
                .pushPause(1.6f).beginParallel()
                .push(Tween.to(whiteBg, 4, 0.9f).target(0f).ease(Quad.INOUT))
                .push(Tween.to(logo, 4, 0.3f).target(0f).ease(Quad.INOUT))
                .end()
                .setCallback(new RemoveAndRefreshListener(this))
                .start(BirdGame.getInstance().stage);
        // Re-arms the one-frame skip, in case the screen is shown again.
        skipNextFrame = true;
        Gdx.input.setInputProcessor(stage);
        SoundManager.getInstance().preloadSounds();
    }

    /**
     * Actors draw in the order they are added, so the bar sits above progressBg and below
     * progressCover. The bar starts at scale 0 and grows in render().
     */
    final void addProgressBar() {
        Image background = new Image(atlas.findRegion("bg"));
        stage.addActor(background);
        Image progressBg = new Image(atlas.findRegion("progressBg"));
        ActorPositioner.applyRegionOffset(progressBg, atlas.findRegion("progressBg"));
        stage.addActor(progressBg);
        bar = new Image(atlas.findRegion("bar"));
        ActorPositioner.applyRegionOffset(bar, atlas.findRegion("bar"));
        bar.setScaleX(0f);
        stage.addActor(bar);
        Image progressCover = new Image(atlas.findRegion("progressCover"));
        ActorPositioner.applyRegionOffset(progressCover, atlas.findRegion("progressCover"));
        stage.addActor(progressCover);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        atlas.dispose();
        atlas = null;
    }

    /**
     * Must be set before the bar completes, because the finishing branch of render() calls it
     * without a null check.
     */
    public void setFinishListener(Callback listener) {
        finishListener = listener;
    }

    public void showError() {
        // Set before the dialog is posted, so the showError branch in render() does not fire
        // again.
        errored = true;
        BirdGame.getInstance().activity.runOnUiThread(new ShowBlockingDialogTask(this));
    }

    /**
     * Reads the ids from a restore reply and stores them in preferences. It sets this.userId so
     * that render() sees a known user.
     */
    void handleUserLogin(JSONObject json) {
		try {
			GamePreferences.getInstance().setTutorialPassed(true);
			UserDataManager.loaded = false;
			String birdlandId = json.getString("user_id");
			// optString returns an empty string if the field is missing. getString, on the line
			// above, throws instead.
			String userId = json.optString("socialin_id");
			GamePreferences.getInstance().setUserId(userId);
			GamePreferences.getInstance().setBirdlandUserId(birdlandId);

			this.userId = birdlandId;

			GamePreferences.getInstance().setHasName(true);
			GamePreferences.getInstance().setJustConnected(true);
			BirdGame.getInstance().onVisibilityChangedAsync(false);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// These lines run even when parsing failed. They mark the user as restored, release the
		// login branch of render(), and close the restore dialog created by RestoreDialogTask.
		this.hasUser = true;
		done = true;
		dialog.dismiss();
	}

	/**
	 * Chosen when the player declines the restore. restoreFlag is passed to the login request that
	 * render() sends next.
	 */
	final void onSkipRestore() {
		done = true;
		restoreFlag = true;
		dialog.dismiss();
	}
}
