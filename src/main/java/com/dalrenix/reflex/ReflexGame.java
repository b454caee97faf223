/*
 * A GLSurfaceView that is also its own renderer and key listener, and owns a game loop thread and
 * a sound thread. The loop thread calls onUpdate and asks for a frame each cycle; rendering is on
 * demand, so onDrawFrame on the GL thread runs one step of staged loading, then draws the current
 * screen and, until it finishes, the intro loading screen over it. The flags preload, initApp and
 * loadScreen hold back update, draw and the back key while loading. Screen switches replace screen
 * and mark it for loading on the next frame; onPause unloads, stops both threads, saves and resets
 * loading.
 */
package com.dalrenix.reflex;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.dalrenix.reflex.graphics.Buffers;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.GameGLHandler;
import com.dalrenix.reflex.graphics.TextureSheets;
import com.dalrenix.reflex.graphics.UIGLHandler;
import com.dalrenix.reflex.graphics.XGL;
import com.dalrenix.reflex.io.DatabaseManager;
import com.dalrenix.reflex.io.SaveData;
import com.dalrenix.reflex.math.DeltaTime;
import com.dalrenix.reflex.missions.MissionHandler;
import com.dalrenix.reflex.missions.MissionStats;
import com.dalrenix.reflex.screens.CarnageScreen;
import com.dalrenix.reflex.screens.CreditsScreen;
import com.dalrenix.reflex.screens.EquipScreen;
import com.dalrenix.reflex.screens.GameScreen;
import com.dalrenix.reflex.screens.IntroLoadingScreen;
import com.dalrenix.reflex.screens.MenuScreen;
import com.dalrenix.reflex.screens.MissionScreen;
import com.dalrenix.reflex.screens.PurchaseScreen;
import com.dalrenix.reflex.screens.Screen;
import com.dalrenix.reflex.screens.StatsScreen;
import com.dalrenix.reflex.screens.StoreScreen;
import com.dalrenix.reflex.sounds.ExoMusicPlayer;
import com.dalrenix.reflex.sounds.FXPlayer;
import com.dalrenix.reflex.sounds.Sounds;
import com.dalrenix.reflex.store.PurchaseRequest;
import com.google.android.exoplayer.util.Util;
import com.google.android.gms.games.Games;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ReflexGame extends GLSurfaceView implements SurfaceHolder.Callback, View.OnKeyListener, GLSurfaceView.Renderer {

    /**
     * Reference diagonal in pixels; onSurfaceChanged divides the real diagonal by this to get
     * GAME_SCALE.
     */
    public static final float TARGET_SCREEN_WIDTH = 800;
    public static final float TARGET_SCREEN_DIAG = 934;
    public static int SCREEN_WIDTH=0;
    public static int SCREEN_HEIGHT=0;
    public static int SCREEN_WIDTH_HALF=0;
    public static int SCREEN_HEIGHT_HALF=0;
    public static float GAME_SCALE = 0;
    public static float NORMAL_GAME_SCALE = 0;
    public static float MAX_GAME_SCALE = 2;
    /**
     * Loading progress from 0 to LOADSTAGE_COUNT: load and initialize write stages 1 to 7, then 8
     * when done, and onPause resets it to 0.
     */
    public static int  LOADSTAGE = 0;
    public static int  LOADSTAGE_COUNT = 8;
    public XGL xgl;
    public GameGLHandler gameHandler;
    public UIGLHandler uiHandler;
    /**
     * Starts as a plain Screen; the open methods replace it, and load stage 4 loads whichever
     * screen is current.
     */
    public Screen screen = new Screen();
    /**
     * A game screen held for resuming; openGameScreen reuses it once without init or load, then
     * clears it.
     */
    private GameScreen gscreen = null;
    private IntroLoadingScreen introLoadingScreen = new IntroLoadingScreen();
    public MissionHandler mh = new MissionHandler();
    /**
     * Set and cleared by onDrawFrame on the GL thread and read by the game loop thread, hence
     * volatile.
     */
    private volatile boolean drawing = false;
    public SaveData saveData = new SaveData();
    public boolean mSignInRequestShown = false;

    public ReflexActivity activity;
    private DatabaseManager dbm;
    private AudioManager audio;
    public GameLoop gameLoop;
    private SoundThread mSoundThread;
    private ExoMusicPlayer mMusicPlayer = null;

    private float deltaTime = 0;
    /**
     * Each raw frame interval is added here, and deltaTime is then taken from getTime, so screens
     * see that value rather than the raw gap.
     */
    private DeltaTime deltaTimes = new DeltaTime(10);
    private long lastTime = 0;
    private long thisTime = 0;
    /**
     * loadScreen means the current screen still needs load calls on the GL thread, preload means
     * staged loading is running, and initApp means initialize steps are pending; while any is set,
     * the screen is not updated or drawn.
     */
    private boolean loadScreen = false;
    private boolean preload = false;
    private int preloadStage = 0;
    private boolean initApp = false;
    private int initAppStage = 0;


    public ReflexGame(Context context) {
        super(context);
        activity = (ReflexActivity) context;
        getHolder().addCallback(this);
        setFocusable(true);
        setOnKeyListener(this);
        setFocusableInTouchMode(true);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        requestFocus();

        // Save data and mission progress are read here, before any thread or GL work starts.
        dbm = new DatabaseManager((Activity)getContext(), saveData);
        loadSaveData();
        audio = (AudioManager) ((Activity)getContext()).getSystemService(Context.AUDIO_SERVICE);
        // These instances are never started: onSurfaceCreated finds them not alive, replaces both
        // with new ones and starts those.
        gameLoop = new GameLoop(this);
        mSoundThread = new SoundThread(this);

        this.setRenderer(this);
        // Frames are drawn only on requestRender, which the game loop issues each cycle unless a
        // frame is in progress, and each screen switch issues too.
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        initApp = true;
    }

    /**
     * Called once per frame from load stage 3, doing one step per call: init xgl, then the UI and
     * game handlers, then clear initApp so stage 3 advances on the following frame. Needs xgl,
     * uiHandler and gameHandler from load stages 0 to 2.
     */
    private void initialize() {
        if (initAppStage == 0) {
            ReflexGame.LOADSTAGE = 4;
            xgl.init();
            initAppStage++;
        } else if (initAppStage == 1) {
            ReflexGame.LOADSTAGE = 5;
            uiHandler.init();
            gameHandler.init();
            initAppStage++;
        } else {
            ReflexGame.LOADSTAGE = 6;
            initAppStage = 0;
            initApp = false;
        }
    }

    /**
     * Runs one stage per onDrawFrame so the intro loading screen keeps drawing between steps. From
     * a fresh start the frames go through stages 0, 1 and 2, then stage 3 four times (three
     * initialize steps and one advance), then 4, then the final stage, nine frames in all. After a
     * pause that followed a full load, initApp is false and stage 3 takes one frame.
     */
    private void load() {
        if (preloadStage == 0) {
            ReflexGame.LOADSTAGE = 1;
            // Created only once; later passes reuse the objects but call their load methods again.
            if (xgl == null)
                xgl = new XGL();
            // GAME_SCALE is already set, because GLSurfaceView calls onSurfaceChanged before the
            // first onDrawFrame.
            xgl.SCALE = ReflexGame.GAME_SCALE;
            xgl.loadShaderProgram(getContext());
            if (introLoadingScreen != null) {
                introLoadingScreen.load(this);
            }
            preloadStage++;
        } else if (preloadStage == 1){
            ReflexGame.LOADSTAGE = 2;
            if (uiHandler == null)
                uiHandler = new UIGLHandler();
            uiHandler.load(this);
            preloadStage++;
        } else if (preloadStage == 2) {
            ReflexGame.LOADSTAGE = 3;
            if (gameHandler == null)
                gameHandler = new GameGLHandler();
            gameHandler.reload(this);
            preloadStage++;
        } else if (preloadStage == 3){
            if (initApp) {
                initialize();
            } else {
                preloadStage++;
            }
        } else if (preloadStage == 4) {
            ReflexGame.LOADSTAGE = 7;
            Sounds.init(getContext());
            // Below API 16 no music player is made, so onUpdate skips all music handling.
            if (Util.SDK_INT >= 16) {
                if (mMusicPlayer == null)
                    mMusicPlayer = new ExoMusicPlayer();
                mMusicPlayer.create(getContext(), R.raw.music01);
            }

            while(screen.load(this) == false);
            preloadStage++;
        } else {
            // Clearing preload lets onUpdate, onDrawFrame and onKey reach the screen on their next
            // calls, once initApp is also clear.
            ReflexGame.LOADSTAGE = LOADSTAGE_COUNT;
            preload = false;
            preloadStage = 0;
        }
    }

    /**
     * Runs on the game loop thread. The first call only records the time, so deltaTime keeps its
     * previous value (0 at start); later calls turn the gap into seconds, for example 40 ms gives
     * 0.04 before it passes through deltaTimes.
     */
    public void onUpdate() {
        if (lastTime != 0) {
            thisTime = System.currentTimeMillis();
            deltaTime = (thisTime-lastTime) / 1000f;
            deltaTimes.addTime(deltaTime);
            deltaTime = deltaTimes.getTime();
            lastTime = thisTime;
        } else {
            lastTime = System.currentTimeMillis();
        }

        if (mMusicPlayer != null) {
            // Music plays only while the screen's class is exactly GameScreen, and follows the
            // play-music setting on each update; any other screen pauses it.
            if (screen.getClass().equals(GameScreen.class)) {
                mMusicPlayer.onUpdate(deltaTime);

                if (saveData.getPlayMusic()
                        && mMusicPlayer.state == FXPlayer.SoundState.PAUSED) {
                    mMusicPlayer.play();
                } else if (!saveData.getPlayMusic()
                        && mMusicPlayer.state == FXPlayer.SoundState.PLAYING) {
                    mMusicPlayer.pause();
                }
            } else {
                if (mMusicPlayer.state == FXPlayer.SoundState.PLAYING) {
                    mMusicPlayer.pause();
                }
            }
        }

        if (!introLoadingScreen.finished()) {
            // The third argument tells the intro screen whether loading or initialization is still
            // running.
            introLoadingScreen.update(this, deltaTime, preload || initApp);
        }
        if (!loadScreen && !preload && !initApp) {
            if (screen != null) {
                screen.update(this,deltaTime);
            }
        }

    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Lets the game loop skip requestRender while this frame is in progress.
        drawing = true;
        // Load Stuff
        if (preload)
            load();
        // A newly opened screen gets one load call per frame until it reports done, and until then
        // it is neither updated nor drawn.
        if (loadScreen) {
            if (screen.load(this))
                loadScreen = false;
        }

        // On the first frame xgl exists, because onSurfaceCreated set preload and load stage 0
        // above has just created it.
        xgl.beginScene();
        XGL.setClearColor(Colors.BLACK);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        if (screen != null && !loadScreen && !preload && !initApp) {
            screen.draw(this);
        }


        // While the intro screen is unfinished, it clears whatever the screen drew and is drawn
        // alone.
        if (!introLoadingScreen.finished()) {
            XGL.setClearColor(Colors.BLACK);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            introLoadingScreen.draw(this);
        }



        drawing = false;

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        SCREEN_HEIGHT = height;
        SCREEN_WIDTH = width;
        SCREEN_WIDTH_HALF = SCREEN_WIDTH / 2;
        SCREEN_HEIGHT_HALF = SCREEN_HEIGHT / 2;
        // The real diagonal over 934, capped at 2. An 800x480 surface gives about 933/934, roughly
        // 1.0. A 1920x1080 surface gives about 2203/934, near 2.36, which is capped to 2, so
        // NORMAL_GAME_SCALE becomes 0.5.
        GAME_SCALE = (float) (Math.sqrt((width * width) + (height * height)) / TARGET_SCREEN_DIAG);
        if (GAME_SCALE > MAX_GAME_SCALE) {
            GAME_SCALE = MAX_GAME_SCALE;
        }
        NORMAL_GAME_SCALE = 1f / GAME_SCALE;

        if (BuildConfig.DEBUG) {
            ReflexActivity.writeLog("Screen Width: " + SCREEN_WIDTH);
            ReflexActivity.writeLog("Screen Height: " + SCREEN_HEIGHT);
            ReflexActivity.writeLog("Screen Scale: " + GAME_SCALE);
            ReflexActivity.writeLog("Old Scale: " + (SCREEN_WIDTH / TARGET_SCREEN_WIDTH));
        }
    }

    /**
     * Called on the GL thread whenever a new EGL context is made, which loses every GL object. So
     * it restarts both threads and sets preload, and the next frames reload everything.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Stops and joins any live loop; setting it to null ends this while after one pass.
        while (gameLoop != null && gameLoop.isAlive()) {
            gameLoop.running(false);
            try {
                gameLoop.join();
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
            gameLoop.release();
            gameLoop = null;
        }
        // The new loop runs during loading too, when onUpdate only advances timing, music and the
        // intro screen, because the screen is held back by preload and initApp.
        gameLoop = new GameLoop(this);
        gameLoop.running(true);
        gameLoop.start();



        while (mSoundThread != null && mSoundThread.isAlive()) {
            mSoundThread.running(false);
            try {
                mSoundThread.join();
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
            mSoundThread.release();
            mSoundThread = null;
        }
        mSoundThread = new SoundThread(this);
        mSoundThread.running(true);
        mSoundThread.start();

        preload = true;

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // keyPress is true only on key release, so the back key acts once per press.
        boolean keyPress = false;
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN: {
                break;
            }
            case KeyEvent.ACTION_MULTIPLE: {
                break;
            }
            case KeyEvent.ACTION_UP: {
                keyPress = true;
                break;
            }
        }

        // Volume moves once per press, on key down (and its repeats).
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
        }
        // Ignored while loading, so a screen is never told of a back press before it is loaded.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && keyPress) {
            if (!loadScreen && !preload && !initApp) {
                screen.onBackKeyPressed(this);
            }
        }

        // Every key is consumed, so the system's own back and volume handling never runs for this
        // view.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (screen != null)
            screen.onResume();
    }

    /**
     * The order matters: GL bindings and the handlers are released first, then both threads are
     * stopped before the screen is paused and unloaded, so the loop no longer updates it. After
     * that, data is saved and audio is released.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (xgl != null) {
            xgl.endScene();
            xgl.bindBuffers(Buffers.NO_BUFFER,null,null);
            xgl.bindTexture(TextureSheets.NONE, 0);

        }

        if (gameHandler != null) {
            gameHandler.unload();
        }
        if (uiHandler != null) {
            uiHandler.unload();
        }

        stopThreads();

        screen.onPause();
        screen.unload(this);

        saveData();

        if (mMusicPlayer != null) {
            mMusicPlayer.setResume();
            mMusicPlayer.release();
        }
        Sounds.release();
        // If the pause came mid-load (stage 1 to 7), initialize reruns from its first step; after
        // a full load (8) or before any (0), initApp is left as it is.
        if (LOADSTAGE > 0 && LOADSTAGE != LOADSTAGE_COUNT) {
            initApp = true;
            initAppStage = 0;
        }
        introLoadingScreen.reset();

        // Resetting the stages and setting preload makes the next frames reload everything from
        // stage 0.
        preloadStage = 0;
        LOADSTAGE = 0;
        preload = true;
    }

    /**
     * Each thread is told to stop, then joined, retrying on interrupt until it has ended; it is
     * then released and set to null so that onSurfaceCreated starts a fresh one.
     */
    private void stopThreads() {
        // A pause that follows a resume with no new surface finds both threads already gone.
        boolean retry = gameLoop != null;
        if (retry)
            gameLoop.running(false);
        while(retry) {
            try {
                gameLoop.join();
                retry = false;
                gameLoop.release();
                gameLoop = null;
            } catch(InterruptedException e) {
                e.printStackTrace();
                // we will try it again and again...
            }
        }

        retry = mSoundThread != null;
        if (retry)
            mSoundThread.running(false);
        while(retry) {
            try {
                mSoundThread.join();
                retry = false;
                mSoundThread.release();
                mSoundThread = null;
            } catch(InterruptedException e) {
                e.printStackTrace();
                // we will try it again and again...
            }
        }
    }



    public void destroy() {
        ((Activity)getContext()).finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only loadScreen blocks touches; during preload or initApp they still reach the current
        // screen.
        if (screen != null && !loadScreen) {
            screen.updateInput(this, event);
        }
        return true;
    }

    public boolean isDrawing() {
        return drawing;
    }

    /**
     * Each open method follows the same steps: close the old screen, init the new one, set
     * loadScreen so the next frame loads it before update and draw resume, and request that frame.
     */
    public void openMenuScreen() {
        screen.onClose(this);
        screen = new MenuScreen();
        screen.init(this);
        loadScreen = true;
        this.requestRender();
    }

    public void openStatsScreen() {
        screen.onClose(this);
        screen = new StatsScreen();
        screen.init(this);
        loadScreen = true;
        this.requestRender();
    }
    public void openCreditsScreen() {
        screen.onClose(this);
        screen = new CreditsScreen();
        screen.init(this);
        loadScreen = true;
        this.requestRender();
    }

    public void openMissionScreen() {
        screen.onClose(this);
        screen = new MissionScreen();
        screen.init(this);
        loadScreen = true;
        this.requestRender();
    }

    public void openStoreScreen() {
        screen.onClose(this);
        screen = new StoreScreen();
        screen.init(this);
        loadScreen = true;
        this.requestRender();
    }

    public void openPurchaseScreen(PurchaseRequest pr) {
        screen.onClose(this);
        screen = new PurchaseScreen(pr);
        screen.init(this);
        loadScreen = true;
        this.requestRender();
    }

    public void openEquipScreen() {
        screen.onClose(this);
        screen = new EquipScreen();
        screen.init(this);
        loadScreen = true;
        this.requestRender();
    }

    /**
     * A held screen is reused as it is, with no init, load or requestRender; the game loop's next
     * cycle asks for a frame.
     */
    public void openGameScreen() {
        screen.onClose(this);
        if (gscreen != null) {
            screen = gscreen;
            gscreen = null;
        } else {
            screen = new GameScreen();
            screen.init(this);
            loadScreen = true;
            this.requestRender();
        }
    }

    /**
     * Records a finished run: achievements when signed in, then mission and save totals, checks on
     * the lifetime totals, leaderboard scores, a save, and the carnage screen. For example, 3
     * kills and 1200 distance unlock first blood and the achievement at 1000 distance, and add 3
     * to both kill-count achievements.
     */
    public void openCarnageScreen(MissionStats ms) {
        if (activity.isSignedIn()) {
            if (ms.getStat(MissionStats.StatItem.KILLS) > 0) {
                Games.Achievements.unlock(activity.client, activity.getString(R.string.ach_first_blood));
            }

            int kills = ms.getStat(MissionStats.StatItem.KILLS);
            if (kills > 0) {
                Games.Achievements.increment(activity.client, activity.getString(R.string.ach_dangerous), kills);
                Games.Achievements.increment(activity.client, activity.getString(R.string.ach_unstoppable), kills);
            }

            if (ms.getStat(MissionStats.StatItem.DISTANCE) >= 1000) {
                Games.Achievements.unlock(activity.client, activity.getString(R.string.ach_run_cycle_dot_gif));
            }

            if (ms.getStat(MissionStats.StatItem.DISTANCE) >= 5000) {
                Games.Achievements.unlock(activity.client, activity.getString(R.string.ach_warm_ups));
            }

        }

        // Must come before the checks below, which read saveData totals after this increment.
        mh.updateMissions(ms);
        saveData.increment(ms);

        if (activity.isSignedIn()
                && saveData.getDataItem(SaveData.StatSaveDataItem.TOTAL_DISTANCE) >= 100000) {
            Games.Achievements.unlock(activity.client, activity.getString(R.string.ach_marathon_man));
        }

        if (activity.isSignedIn()) {
            // Distance is this run's value, while coins and kills are lifetime totals from
            // saveData.
            Games.Leaderboards.submitScore(activity.client, activity.getString(R.string.lb_distance), ms.getStat(MissionStats.StatItem.DISTANCE));
            Games.Leaderboards.submitScore(activity.client, activity.getString(R.string.lb_coins), saveData.getDataItem(SaveData.StatSaveDataItem.LIFETIME_COINS));
            Games.Leaderboards.submitScore(activity.client, activity.getString(R.string.lb_kills), saveData.getDataItem(SaveData.StatSaveDataItem.KILLS));
        }

        // Saved before the screen switch, so this run's results survive a pause on the next
        // screen.
        saveData();

        screen.onClose(this);
        screen = new CarnageScreen(ms);
        screen.init(this);
        loadScreen = true;
        this.requestRender();
    }

    public GameScreen getResumeScreen() {
        return gscreen;
    }

    public void setResumeScreen(GameScreen g) {
        gscreen = g;
    }



    public boolean isGameScreen() {
        return screen.getClass() == GameScreen.class;
    }

    /**
     * Each of the three missions is rebuilt from its stored string; saveData below writes them
     * back the same way before persisting.
     */
    public void loadSaveData() {
        dbm.loadData(saveData);

        mh.getMission(0).parseMission(saveData.getMissionValue(0));
        mh.getMission(1).parseMission(saveData.getMissionValue(1));
        mh.getMission(2).parseMission(saveData.getMissionValue(2));
    }

    public void saveData() {
        saveData.setMissionValue(0, mh.getMission(0).getMissionString());
        saveData.setMissionValue(1, mh.getMission(1).getMissionString());
        saveData.setMissionValue(2, mh.getMission(2).getMissionString());
        dbm.saveData(saveData);
    }

    public void showToast(final String toast) {
        // Posted to the activity's UI thread, so it can be called from the game loop or GL thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public String getString(int id){
        return getContext().getString(id);
    }
}
