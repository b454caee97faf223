/*
 * Shows a statistics screen with two internal states: Options, which shows sign-in, an "all stats"
 * text button, achievement and leaderboard icon buttons and a game icon, and Stats, which draws a
 * dark band listing eleven saved statistics. init builds the stat lines from save data and lays
 * out every widget around the screen centre, scaled by GAME_SCALE. update advances all widget
 * transitions every frame and opens the menu once the base screen state reaches HIDDEN. Touches
 * reach the widgets only while the screen is SHOWN and in Options, and the back key steps from
 * Stats to Options, or hides the screen from Options.
 */
package com.dalrenix.reflex.screens;

import android.view.MotionEvent;

import com.dalrenix.reflex.R;
import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.UIGLHandler;
import com.dalrenix.reflex.io.SaveData;
import com.dalrenix.reflex.math.Rec;
import com.dalrenix.reflex.ui.GoogleButton;
import com.dalrenix.reflex.ui.ImageBox;
import com.dalrenix.reflex.ui.SquareIconButton;
import com.dalrenix.reflex.ui.TextButton;
import com.dalrenix.reflex.ui.TransitionObject;
import com.dalrenix.reflex.ui.UIBackground;

public class StatsScreen extends Screen {

	/**
	 * Selects which of the two layouts draw, updateInput and onBackKeyPressed act on.
	 */
	private enum StatScreenState {
		Options, 
		Stats
	}
	
	/**
	 * Holds one text line per statistic, built once in init, so values shown are those saved when
	 * init last ran.
	 */
	private String[] statsString;
	
	/**
	 * Covers the translucent band drawn behind the stat text in the Stats state.
	 */
	private Rec mStatsShadowRec = new Rec();
	
	/**
	 * Set to Options in the constructor and not reset by init, so a repeated init keeps the
	 * current state.
	 */
	private StatScreenState mState;
	
	private	float	statx = 0;
	private	float	staty = 0;
	/**
	 * Serves as both the draw size passed to draw_text and the per-line spacing in unscaled units.
	 */
	private	float	statTextSize = 25;
	
	private GoogleButton mbSignin;
	private TextButton mbStats;

	private SquareIconButton mbAchiev;
	private SquareIconButton mbLeader;
	private ImageBox mGameIcon;
	
	private UIBackground mBackground;
	
	public StatsScreen()
	{
		mBackground = new UIBackground();
		mState = StatScreenState.Options;
		
		mbSignin = new GoogleButton();
		mbStats = new TextButton();
		
		mbAchiev = new SquareIconButton(UIGLHandler.GS_ACHIEVEMENT);
		mbLeader = new SquareIconButton(UIGLHandler.GS_LEADERBOARD);
		mGameIcon = new ImageBox();
	}
	
	@Override
	public void init(ReflexGame in_mGame) {
		super.init(in_mGame);
		
		// Eleven entries, one per StatSaveDataItem read below; draw iterates the array length, so
		// adding a line here needs no change there.
		statsString = new String[11];
		statsString[0] = "Highscore Distance: " + in_mGame.saveData.getDataItem(SaveData.StatSaveDataItem.HIGHSCORE_DISTANCE);
		statsString[1] = "Total Distance Ran: " + in_mGame.saveData.getDataItem(SaveData.StatSaveDataItem.TOTAL_DISTANCE);
		statsString[2] = "Coins: " + in_mGame.saveData.getDataItem(SaveData.StatSaveDataItem.CURRENT_COINS);
		statsString[3] = "Life Time Coins: " + in_mGame.saveData.getDataItem(SaveData.StatSaveDataItem.LIFETIME_COINS);
		statsString[4] = "Kills: " + in_mGame.saveData.getDataItem(SaveData.StatSaveDataItem.KILLS);
		statsString[5] = "Headshots: " + in_mGame.saveData.getDataItem(SaveData.StatSaveDataItem.HEADSHOTS);
		statsString[6] = "Shots Fired: " + in_mGame.saveData.getDataItem(SaveData.StatSaveDataItem.SHOTS_FIRED);
		statsString[7] = "Shots Hit: " + in_mGame.saveData.getDataItem(SaveData.StatSaveDataItem.SHOTS_HIT);
		statsString[8] = "Shots Missed: " + in_mGame.saveData.getDataItem(SaveData.StatSaveDataItem.SHOTS_MISSED);
		statsString[9] = "Deaths: " + in_mGame.saveData.getDataItem(SaveData.StatSaveDataItem.DEATHS);
		statsString[10] = "Jumps: " + in_mGame.saveData.getDataItem(SaveData.StatSaveDataItem.JUMPS);
		
		final float spacing = 10;
		float centerx = ReflexGame.SCREEN_WIDTH / 2.0f;
		float centery = ReflexGame.SCREEN_HEIGHT / 2.0f;
		
		mbSignin.setLocation(ReflexGame.SCREEN_WIDTH - 172*ReflexGame.GAME_SCALE, ReflexGame.SCREEN_HEIGHT - 66*ReflexGame.GAME_SCALE);
		mbSignin.setHideType(TransitionObject.HideType.HOROZONTAL);
		mbSignin.setHideLocByDistance(400*ReflexGame.GAME_SCALE);
		mbSignin.setSpeedBasedOnTransitionTime(0.25f);
		mbSignin.setShadowOffset(ReflexGame.GAME_SCALE*4, ReflexGame.GAME_SCALE*4);
		mbSignin.drawShadow(true);
		
		// With spacing 10, the stats button sits at centerx + 10 scaled units, achievements at
		// centerx - 80 and leaderboard at centerx - 170, keeping the icon buttons left of centre.
		mbStats.setLocation(centerx + ReflexGame.GAME_SCALE * spacing, centery);
		mbStats.setText(in_mGame.getString(R.string.ui_all_stats), in_mGame);
		mbStats.centerText(in_mGame);
		mbStats.setHideType(TransitionObject.HideType.HOROZONTAL);
		mbStats.setHideLocByDistance(ReflexGame.SCREEN_WIDTH);
		mbStats.setSpeedBasedOnTransitionTime(0.25f);
		mbStats.drawShadow(true);
		
		mbAchiev.setLocation(centerx - (70+spacing)*ReflexGame.GAME_SCALE, centery);
		mbAchiev.setHideType(TransitionObject.HideType.HOROZONTAL);
		mbAchiev.setHideLocByDistance(-ReflexGame.SCREEN_WIDTH);
		mbAchiev.setSpeedBasedOnTransitionTime(0.25f);
		mbAchiev.drawShadow(true);
		
		mbLeader.setLocation(centerx - (140+spacing*3)*ReflexGame.GAME_SCALE, centery);
		mbLeader.setHideType(TransitionObject.HideType.HOROZONTAL);
		mbLeader.setHideLocByDistance(-ReflexGame.SCREEN_WIDTH);
		mbLeader.setSpeedBasedOnTransitionTime(0.25f);
		mbLeader.drawShadow(true);
		
		mGameIcon.setArea(centerx - 50*ReflexGame.GAME_SCALE, ReflexGame.SCREEN_HEIGHT*0.28f, 1, 1);
		mGameIcon.setImageID(UIGLHandler.GS_ICON_BIG);
		mGameIcon.setHideType(TransitionObject.HideType.VERTICAL);
		mGameIcon.setHideLocByDistance(-10*ReflexGame.GAME_SCALE);
		mGameIcon.setSpeedBasedOnTransitionTime(0.25f);
		mGameIcon.drawShadow(true);
		
		// On the first init the widgets start at their hidden positions so that show() slides them
		// into place.
		if(!mScreenStarted)
		{
			mbSignin.setHidden();
			mbStats.setHidden();
			mbAchiev.setHidden();
			mbLeader.setHidden();
			mGameIcon.setHidden();
		}
		

		mStatsShadowRec.mX = 0;
		// Starts the band 150 scaled units above centre, half of its 300 height.
		mStatsShadowRec.mY = ReflexGame.SCREEN_HEIGHT_HALF - (ReflexGame.GAME_SCALE * 150);
		// Width and height are given without the GAME_SCALE factor applied to mY.
		mStatsShadowRec.mWidth = ReflexGame.SCREEN_WIDTH / ReflexGame.GAME_SCALE;
		mStatsShadowRec.mHeight = 300;
		
		statx = ReflexGame.SCREEN_WIDTH_HALF - (ReflexGame.GAME_SCALE * 150);
		// Text starts 10 scaled units below the band top; with 25-unit lines, the eleventh line (i
		// = 10) starts 260 units down, inside the 300-unit band.
		staty = mStatsShadowRec.mY + (10.f * ReflexGame.GAME_SCALE);
	}

	@Override
	public void update(ReflexGame in_mGame, float in_deltaTime) 
	{
		super.update(in_mGame, in_deltaTime);
		
		// If the current state is the main options
		if(mState == StatScreenState.Options)
		{
			// The click is polled here although touches are forwarded in updateInput; input is
			// only fed in Options, so this flag changes only there.
			if(mbStats.clicked())
			{
				mState = StatScreenState.Stats;
			}
		}
		else if(mState == StatScreenState.Stats)
		{
			
		}
		
		if(mScreenState == ScreenState.HIDDEN)
		{
			in_mGame.openMenuScreen();
		}
		
		// Widgets keep updating in both states, so transitions finish even while the Stats view
		// hides them.
		mbSignin.update(in_deltaTime);
		mbStats.update(in_deltaTime);
		
		mbAchiev.update(in_deltaTime);
		mbLeader.update(in_deltaTime);
		mGameIcon.update(in_deltaTime);
	}

	@Override
	public void updateInput(ReflexGame in_mGame, MotionEvent in_mEvent) {
		// Only handle input while the screen is fully shown
		if(mScreenState != ScreenState.SHOWN)
			return;
		
		if(mState == StatScreenState.Options)
		{
			// Only the sign-in button receives the game instance along with the event.
			mbSignin.updateInput(in_mEvent, in_mGame);
			mbStats.updateInput(in_mEvent);
			mbAchiev.updateInput(in_mEvent);
			// Each click is checked right after its own button consumes the event.
			if(mbAchiev.clicked())
			{
				in_mGame.activity.openAchievements();
			}
			mbLeader.updateInput(in_mEvent);
			if(mbLeader.clicked())
			{
				in_mGame.activity.openLeaderboards();
			}
		}
		else if(mState == StatScreenState.Stats)
		{
			
		}
		
	}

	@Override
	public void draw(ReflexGame in_mGame) 
	{
		mBackground.draw(in_mGame);
		
		// Prepares the UI handler after the background is drawn and before any widget or text.
		in_mGame.uiHandler.setUp(in_mGame);
		
		if(mState == StatScreenState.Options)
		{
			mbSignin.draw(in_mGame);
			mbStats.draw(in_mGame);
			mbAchiev.draw(in_mGame);
			mbLeader.draw(in_mGame);
			mGameIcon.draw(in_mGame);
		}
		else if(mState == StatScreenState.Stats)
		{
			in_mGame.xgl.setColor(Colors.BLACK_70);
			in_mGame.uiHandler.draw_rec(in_mGame, mStatsShadowRec);
			
			in_mGame.xgl.setColor(Colors.UI_GREY_8);
			// Line i is drawn at staty + i × 25 × GAME_SCALE, stacking the lines downward.
			for(int i=0; i < statsString.length; i++)
			{
				in_mGame.uiHandler.draw_text(in_mGame, statsString[i], statx, staty + (i * statTextSize * ReflexGame.GAME_SCALE), 0, statTextSize);
			}
		}
	}

	@Override
	public void onBackKeyPressed(ReflexGame in_mGame) 
	{
		if(mState == StatScreenState.Options)
		{
			// Starts the hide transition; update opens the menu once the state becomes HIDDEN.
			hide();
		}
		else if(mState == StatScreenState.Stats)
		{
			mState = StatScreenState.Options;
		}
		
	}
	
	@Override
	public void show()
	{
		super.show();
		
		mbSignin.show();
		mbStats.show();
		mbAchiev.show();
		mbLeader.show();
		mGameIcon.show();
	}
	
	@Override
	public void hide()
	{
		super.hide();
		
		mbSignin.hide();
		mbStats.hide();
		mbAchiev.hide();
		mbLeader.hide();
		mGameIcon.hide();
	}

}
