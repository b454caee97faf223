/*
 * Shows the end-of-run results. The constructor reads coins, distance and kills from a
 * MissionStats, and update counts three displayed values up from zero toward those targets. draw
 * renders those values over a darkened panel with an icon beside each. init must run before update
 * or draw, since it lays out the title bar, the three buttons and the stat positions, and it
 * decides whether the distance beats the saved high score. A button press or the back key hides
 * the screen and stores a request; once the hide transition reaches HIDDEN, update opens the
 * matching menu, store or game screen.
 */
package com.dalrenix.reflex.screens;

import android.view.MotionEvent;

import com.dalrenix.reflex.R;
import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.UIGLHandler;
import com.dalrenix.reflex.io.SaveData;
import com.dalrenix.reflex.math.Rec;
import com.dalrenix.reflex.missions.MissionStats;
import com.dalrenix.reflex.sounds.Sounds;
import com.dalrenix.reflex.ui.TextButton;
import com.dalrenix.reflex.ui.TitleBar;
import com.dalrenix.reflex.ui.TransitionObject;
import com.dalrenix.reflex.ui.UIBackground;
import com.google.android.exoplayer.util.Util;

public class CarnageScreen extends Screen
{
	private Rec mBackgroundRec = new Rec();
	
	/**
	 * Each stat keeps a target taken from the mission stats, a displayed value that update counts
	 * up, a per-second rate and a text position.
	 */
	private float mTargetCoin = 0;
	private float mCoin = 0;
	private float mCoinSpeed = 0;
	private float[] mCoinLoc = new float[2];
	
	private float mTargetDistance = 0;
	private float mDistance = 0;
	private float mDistanceSpeed = 0;
	private float[] mDistanceLoc = new float[2];
	
	private float mTargetKills = 0;
	private float mKills = 0;
	private float mKillsSpeed = 0;
	private float[] mKillsLoc = new float[2];
	
	/**
	 * Text size for the three stat numbers; init also uses it to space their rows vertically.
	 */
	private float mStatTextSize = 50f;
	
	/**
	 * Set in init when the run distance ties or beats the saved distance high score; it gates the
	 * new-record icon.
	 */
	private boolean mNewRecord = false;
	private float[] mNewOrigin = new float[2];
	private float[] mNewLoc = new float[2]; //to be set in init
	/**
	 * Fixed rotation and scale passed to the new-record icon draw, which pivots around mNewOrigin.
	 */
	private float mNewRotation = 30f;
	private float mNewScale = 1f;
	
	private UIBackground mBackground = new UIBackground();
	
	private TitleBar mTitleBar = new TitleBar();
	private TextButton mbMainMenu = new TextButton();
	private TextButton mbStore = new TextButton();
	private TextButton mbPlay = new TextButton();
	
	/**
	 * Each rate is half its target per second, so every counter reaches its target after about two
	 * seconds of update time. For example, a distance of 300 gives a rate of 150, and after 2
	 * seconds of dt the value hits 300. A zero target gives a zero rate, and its text stays "0"
	 * because update only advances values below their target.
	 */
	public CarnageScreen(MissionStats ms)
	{
		mTargetCoin = ms.getStat(MissionStats.StatItem.COINS);
		mCoinSpeed = mTargetCoin * .5f;
		mSBCoin = new StringBuilder("0");
		
		mTargetDistance = ms.getStat(MissionStats.StatItem.DISTANCE);
		mDistanceSpeed = mTargetDistance * .5f;
		mSBDistance = new StringBuilder("0");
		
		mTargetKills = ms.getStat(MissionStats.StatItem.KILLS);
		mKillsSpeed = mTargetKills * .5f;
		mSBKills = new StringBuilder("0");
	}
	
	@Override
	public void init(ReflexGame game) {
		super.init(game);
		
		mTitleBar.setUp(game);
		mTitleBar.setLabel(game.getString(R.string.ui_carnage));
		mTitleBar.centerTitle(game);
		mTitleBar.setHideType(TransitionObject.HideType.VERTICAL);
		// The negative distance makes the title bar hide in the opposite direction to the buttons,
		// which use positive distances.
		mTitleBar.setHideLocByDistance(-200 * ReflexGame.GAME_SCALE);
		mTitleBar.setSpeedBasedOnTransitionTime(.25f);
		mTitleBar.setHidden();
		
		float spacing = 20f;
		// The buttons share a row 90 scaled units above the bottom edge: main menu at the left
		// margin, store 100 left of center, and play 220 in from the right edge.
		mbMainMenu.setLocation(ReflexGame.GAME_SCALE * spacing, ReflexGame.SCREEN_HEIGHT - (spacing + 70f) * ReflexGame.GAME_SCALE);
		mbMainMenu.setText(game.getString(R.string.ui_main_menu), game);
		mbMainMenu.centerText(game);
		mbMainMenu.setHideType(TransitionObject.HideType.VERTICAL);
		mbMainMenu.setHideLocByDistance(ReflexGame.SCREEN_HEIGHT);
		mbMainMenu.setSpeedBasedOnTransitionTime(.25f);
		mbMainMenu.drawShadow(true);
		mbMainMenu.setHidden();
		
		mbStore.setLocation(ReflexGame.SCREEN_WIDTH_HALF - 100f * ReflexGame.GAME_SCALE, ReflexGame.SCREEN_HEIGHT - (spacing + 70f) * ReflexGame.GAME_SCALE);
		mbStore.setText(game.getString(R.string.ui_store), game);
		mbStore.centerText(game);
		mbStore.setHideType(TransitionObject.HideType.VERTICAL);
		mbStore.setHideLocByDistance(200 * ReflexGame.GAME_SCALE);
		mbStore.setSpeedBasedOnTransitionTime(.25f);
		mbStore.drawShadow(true);
		mbStore.setHidden();
		
		mbPlay.setLocation(ReflexGame.SCREEN_WIDTH - (200f + spacing) * ReflexGame.GAME_SCALE, ReflexGame.SCREEN_HEIGHT - (spacing + 70f) * ReflexGame.GAME_SCALE);
		mbPlay.setText(game.getString(R.string.ui_play), game);
		mbPlay.centerText(game);
		mbPlay.setHideType(TransitionObject.HideType.VERTICAL);
		mbPlay.setHideLocByDistance(200 * ReflexGame.GAME_SCALE);
		mbPlay.setSpeedBasedOnTransitionTime(.25f);
		mbPlay.drawShadow(true);
		mbPlay.setHidden();
		
		// The panel is centered on screen, because 200 and 120 are half of its 400 by 240 size.
		mBackgroundRec.mX = ReflexGame.SCREEN_WIDTH_HALF - 200f * ReflexGame.GAME_SCALE;
		mBackgroundRec.mY = ReflexGame.SCREEN_HEIGHT_HALF - 120f * ReflexGame.GAME_SCALE;
		mBackgroundRec.mWidth = 400f;
		mBackgroundRec.mHeight = 240f;
		
		// Because this is >=, a run equal to the stored high score still counts as a record.
		if(mTargetDistance >= game.saveData.getDataItem(SaveData.StatSaveDataItem.HIGHSCORE_DISTANCE))
		{
			mNewRecord = true;
		}
		
		// All three numbers share one column 40 scaled units left of center.
		mDistanceLoc[0] = mCoinLoc[0] = mKillsLoc[0] = ReflexGame.SCREEN_WIDTH_HALF - 40f * ReflexGame.GAME_SCALE;
		
		// With a text size of 50, the rows sit 25, 90 and 155 scaled units below the panel top, so
		// each step is 65.
		mDistanceLoc[1] = mBackgroundRec.mY + 25f * ReflexGame.GAME_SCALE;
		mCoinLoc[1] = mBackgroundRec.mY + (40f + mStatTextSize) * ReflexGame.GAME_SCALE;
		mKillsLoc[1] = mBackgroundRec.mY + (55f + mStatTextSize * 2) * ReflexGame.GAME_SCALE;
		
		mNewOrigin[0] = 35f * ReflexGame.GAME_SCALE;
		mNewOrigin[1] = 15f * ReflexGame.GAME_SCALE;
		
		// The icon goes just past the end of the final distance text. It is measured from the
		// target rather than the counting value, so its position does not change while the number
		// counts up.
		mNewLoc[0] = mDistanceLoc[0] + game.uiHandler.measureString(""+(int)mTargetDistance, mStatTextSize);
		mNewLoc[1] = mDistanceLoc[1];
		
		// The game-over tone plays only on API level 16 or higher and only when music is enabled.
		if(Util.SDK_INT >= 16 && game.saveData.getPlayMusic())
			Sounds.playUISound(Sounds.GAMEOVER_TONE);
		
		// One mission gets the singular message, more get the plural, and zero shows no toast.
		int missionCount = game.mh.completedCount();
		if(missionCount == 1)
			game.showToast("You completed 1 mission!");
		else if(missionCount > 1)
			game.showToast("You completed "+missionCount+" missions!");
	}

	@Override
	public void update(ReflexGame game, float dt) {
		super.update(game, dt);
		// Each counter advances by rate times dt and is clamped so the last frame's overshoot
		// cannot pass the real stat. Its text is rewritten as the truncated int only while the
		// counter is still moving.
		if(mDistance < mTargetDistance)
		{
			mDistance += mDistanceSpeed * dt;
			if(mDistance > mTargetDistance)
				mDistance = mTargetDistance;
			
			mSBDistance.delete(0, mSBDistance.length());
			mSBDistance.append((int)mDistance);
		}
		if(mCoin < mTargetCoin)
		{
			mCoin += mCoinSpeed * dt;
			if(mCoin > mTargetCoin)
				mCoin = mTargetCoin;
			
			mSBCoin.delete(0, mSBCoin.length());
			mSBCoin.append((int)mCoin);
		}
		if(mKills < mTargetKills)
		{
			mKills += mKillsSpeed * dt;
			if(mKills > mTargetKills)
				mKills = mTargetKills;

			mSBKills.delete(0, mSBKills.length());
			mSBKills.append((int)mKills);
		}
		
		mTitleBar.update(dt);
		mbMainMenu.update(dt);
		mbPlay.update(dt);
		mbStore.update(dt);
		
		// The request is acted on only after the hide transition finishes, so the buttons and
		// title bar can slide out first.
		if (mScreenState == ScreenState.HIDDEN)
		{
			if (mScreenRequest == ScreenRequest.MENU)
				game.openMenuScreen();
			else if (mScreenRequest == ScreenRequest.STORE)
				game.openStoreScreen();
			else if (mScreenRequest == ScreenRequest.GAME)
				game.openGameScreen();
		}
	}

	@Override
	public void updateInput(ReflexGame game, MotionEvent event) {
		
		// Input is ignored during show and hide transitions, so a request cannot be replaced
		// mid-transition.
		if (mScreenState == ScreenState.SHOWN) {
			mbMainMenu.updateInput(event);
			mbStore.updateInput(event);
			mbPlay.updateInput(event);

			// If more than one button reports a click in the same event, the later check wins:
			// play overrides store, and store overrides menu.
			if (mbMainMenu.clicked()) {
				hide();
				mScreenRequest = ScreenRequest.MENU;
			}
			if (mbStore.clicked()) {
				hide();
				mScreenRequest = ScreenRequest.STORE;
			}
			if (mbPlay.clicked()) {
				hide();
				mScreenRequest = ScreenRequest.GAME;
			}
		}
	}

	@Override
	public void draw(ReflexGame game) {
		
		mBackground.draw(game);
		
		game.uiHandler.setUp(game);
		
		// BLACK_ALPHA_SWAP is a shared color array whose alpha is overwritten every frame, so the
		// panel fades together with the title bar.
		Colors.BLACK_ALPHA_SWAP[3] = Colors.BLACK_70[3] * mTitleBar.getHideAlpha();
		game.xgl.setColor(Colors.BLACK_ALPHA_SWAP);
		game.uiHandler.draw_rec(game, mBackgroundRec);
		
		game.xgl.setColor(Colors.WHITE_70);
		game.uiHandler.draw_text(game, mSBDistance.toString(), mDistanceLoc[0], mDistanceLoc[1], 0, mStatTextSize);
		game.uiHandler.draw_text(game, mSBCoin.toString(), mCoinLoc[0], mCoinLoc[1], 0, mStatTextSize);
		game.uiHandler.draw_text(game, mSBKills.toString(), mKillsLoc[0], mKillsLoc[1], 0, mStatTextSize);
		
		game.xgl.setColor(Colors.WHITE);
		// Each stat icon is drawn 60 scaled units left of its number.
		game.xgl.draw(game.uiHandler.getBufferForIndex(UIGLHandler.CARNAGE_MAN),game.xgl.projectionMatrix, mDistanceLoc[0] - ReflexGame.GAME_SCALE*60f, mDistanceLoc[1]);
		game.xgl.draw(game.uiHandler.getBufferForIndex(UIGLHandler.CARNAGE_COIN),game.xgl.projectionMatrix, mCoinLoc[0] - ReflexGame.GAME_SCALE*60f, mCoinLoc[1]);
		game.xgl.draw(game.uiHandler.getBufferForIndex(UIGLHandler.CARNAGE_TARGET),game.xgl.projectionMatrix, mKillsLoc[0] - ReflexGame.GAME_SCALE*60f, mKillsLoc[1]);
		
		// The icon appears only after the distance counter finishes. Exact equality is reliable
		// here because update clamps the value to the target.
		if(mNewRecord && mDistance == mTargetDistance)
			game.xgl.draw(game.uiHandler.getBufferForIndex(UIGLHandler.NEW_ICON), game.xgl.projectionMatrix, mNewLoc[0], mNewLoc[1], mNewRotation, mNewScale, mNewOrigin[0], mNewOrigin[1]);
		
		mTitleBar.draw(game);
		mbMainMenu.draw(game);
		mbStore.draw(game);
		mbPlay.draw(game);
	}
	
	/**
	 * These hold the displayed counter text and are created in the constructor as "0".
	 */
	private StringBuilder mSBCoin;
	private StringBuilder mSBDistance;
	private StringBuilder mSBKills;
	
	/**
	 * The back key behaves like the main menu button.
	 */
	@Override
	public void onBackKeyPressed(ReflexGame game) {
		hide();
		mScreenRequest = ScreenRequest.MENU;
	}

	@Override
	public void show() {
		// Showing and hiding pass on to the title bar and all three buttons, so they transition
		// together with the screen state.
		super.show();
		mTitleBar.show();
		mbMainMenu.show();
		mbPlay.show();
		mbStore.show();
	}

	@Override
	public void hide() {
		super.hide();
		mTitleBar.hide();
		mbMainMenu.hide();
		mbPlay.hide();
		mbStore.hide();
	}

}
