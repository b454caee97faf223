package com.dalrenix.reflex.screens;

import android.view.MotionEvent;

import com.dalrenix.reflex.R;
import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.ui.TextButton;
import com.dalrenix.reflex.ui.TransitionObject;
import com.dalrenix.reflex.ui.UIBackground;

/**
 * Shown by GameScreen in place of the level while a run is paused. A click or the back key hides
 * the buttons and records mScreenRequest; update acts on it once the hide reaches HIDDEN.
 */
public class PauseScreen extends Screen {
	
	private UIBackground mBackground = new UIBackground();
	
	private TextButton mbResume = new TextButton();
	private TextButton mbMainMenu = new TextButton();
	private TextButton mbEndRun = new TextButton();
	
	@Override
	public void init(ReflexGame game)
	{
		super.init(game);
		
		// GameScreen calls show() itself when it pauses, so the first update must not show again.
		mScreenStarted = true;
		
		final float spacing = 20;
		
		// Three 200x70 buttons stacked in the middle column, 20 apart: 250 high in all, so the top
		// one starts 125 above the centre.
		mbResume.setLocation(ReflexGame.SCREEN_WIDTH_HALF - 100 * ReflexGame.GAME_SCALE,
				ReflexGame.SCREEN_HEIGHT_HALF - (35 + 70 + spacing) * ReflexGame.GAME_SCALE);
		mbResume.setText(game.getString(R.string.ui_resume), game);
		mbResume.setHideType(TransitionObject.HideType.VERTICAL);
		// A full screen height of travel moves the buttons wholly off screen.
		mbResume.setHideLocByDistance(ReflexGame.SCREEN_HEIGHT);
		mbResume.setSpeedBasedOnTransitionTime(0.25f);
		mbResume.drawShadow(true);
		// While a GameScreen is current only game sounds play, so the UI click would play late.
		mbResume.setPlaySound(false);
		mbResume.setHidden();
		
		mbMainMenu.setLocation(ReflexGame.SCREEN_WIDTH_HALF - 100 * ReflexGame.GAME_SCALE,
				ReflexGame.SCREEN_HEIGHT_HALF - 35 * ReflexGame.GAME_SCALE);
		mbMainMenu.setText(game.getString(R.string.ui_main_menu), game);
		mbMainMenu.setHideType(TransitionObject.HideType.VERTICAL);
		mbMainMenu.setHideLocByDistance(ReflexGame.SCREEN_HEIGHT);
		mbMainMenu.setSpeedBasedOnTransitionTime(0.25f);
		mbMainMenu.drawShadow(true);
		mbMainMenu.setPlaySound(false);
		mbMainMenu.setHidden();
		
		mbEndRun.setLocation(ReflexGame.SCREEN_WIDTH_HALF - 100 * ReflexGame.GAME_SCALE,
				ReflexGame.SCREEN_HEIGHT_HALF + (35 + spacing) * ReflexGame.GAME_SCALE);
		mbEndRun.setText(game.getString(R.string.ui_carnage), game);
		mbEndRun.setHideType(TransitionObject.HideType.VERTICAL);
		mbEndRun.setHideLocByDistance(ReflexGame.SCREEN_HEIGHT);
		mbEndRun.setSpeedBasedOnTransitionTime(0.25f);
		mbEndRun.drawShadow(true);
		mbEndRun.setPlaySound(false);
		mbEndRun.setHidden();
	}
	
	public void update(ReflexGame game, GameScreen gameScreen, float dt)
	{
		super.update(game, dt);
		
		mbResume.update(dt);
		mbMainMenu.update(dt);
		mbEndRun.update(dt);
		
		// The run is unpaused only once the buttons have slid out. Resume and the main menu both
		// give the run a fresh countdown; the menu keeps it as the resume target.
		if(mScreenState == ScreenState.HIDDEN)
		{
			if(mScreenRequest == ScreenRequest.GAME)
			{
				gameScreen.resetCountdown();
				gameScreen.unPause();
			}
			else if(mScreenRequest == ScreenRequest.MENU)
			{
				gameScreen.resetCountdown();
				gameScreen.unPause();
				game.setResumeScreen(gameScreen);
				game.openMenuScreen();
			}
			else if(mScreenRequest == ScreenRequest.CARNAGE)
				game.openCarnageScreen(gameScreen.getMissionStats());
		}
	}
	
	public void updateInput(ReflexGame game, GameScreen gameScreen, MotionEvent event)
	{
		// Taps count only while fully shown, so no second request can be made once hiding starts.
		if(mScreenState == ScreenState.SHOWN)
		{
			mbResume.updateInput(event);
			mbMainMenu.updateInput(event);
			mbEndRun.updateInput(event);
			
			if(mbResume.clicked())
			{
				hide();
				mScreenRequest = ScreenRequest.GAME;
			}
			
			if(mbMainMenu.clicked())
			{
				hide();
				mScreenRequest = ScreenRequest.MENU;
			}
			
			if(mbEndRun.clicked())
			{
				hide();
				mScreenRequest = ScreenRequest.CARNAGE;
			}
		}
	}
	
	@Override
	public void draw(ReflexGame game)
	{
		// Nothing else is drawn while paused: the background binds its own texture, then the UI
		// sheet is bound for the buttons.
		mBackground.draw(game);
		
		game.uiHandler.setUp(game);
		
		mbResume.draw(game);
		mbMainMenu.draw(game);
		mbEndRun.draw(game);
	}
	
	/**
	 * Back key while paused: resume, unless a request is already on its way out.
	 */
	public void close()
	{
		if(mScreenState == ScreenState.SHOWING || mScreenState == ScreenState.SHOWN)
		{
			hide();
			mScreenRequest = ScreenRequest.GAME;
		}
	}
	
	@Override
	public void show()
	{
		super.show();
		
		// The screen is reused for every pause of the run, so each pause starts with no request.
		mScreenRequest = ScreenRequest.NONE;
		
		mbResume.show();
		mbMainMenu.show();
		mbEndRun.show();
	}
	
	@Override
	public void hide()
	{
		super.hide();
		
		mbResume.hide();
		mbMainMenu.hide();
		mbEndRun.hide();
	}

}
