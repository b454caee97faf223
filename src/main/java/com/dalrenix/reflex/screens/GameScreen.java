/*
 * Runs a level with a start countdown, a pause overlay and a first-run tutorial. A saved tutorial
 * flag picks the mode. While it is set, the level runs at once behind an overlay until the GO
 * button clears the flag; otherwise the level waits for the countdown, and only the HUD updates in
 * the meantime. The paused flag is set by the pause button and cleared through unPause, and while
 * it is set, update, input and draw go to the pause screen alone.
 */
package com.dalrenix.reflex.screens;

import android.view.MotionEvent;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.GameGLHandler;
import com.dalrenix.reflex.level.Level;
import com.dalrenix.reflex.missions.MissionStats;
import com.dalrenix.reflex.ui.GameIconButton;
import com.dalrenix.reflex.ui.TutorialOverlay;
import com.dalrenix.reflex.ui.game.Countdown;

public class GameScreen extends Screen
{
	private boolean paused = false;
	
	private Level level = new Level();
	private Countdown countdown = new Countdown(.4f);
	
	private PauseScreen mPauseScreen = new PauseScreen();
	private GameIconButton mPauseButton = new GameIconButton();
	private GameIconButton mGOButton = new GameIconButton();
	
	private TutorialOverlay mTutOverlay = new TutorialOverlay();
	
	public GameScreen()
	{}
	
	public Level getLevel()
	{ return level; }

	@Override
	public void init(ReflexGame game)
	{
		super.init(game);
		
		// The level is initialized before its size-change handling runs.
		level.init(game, this);
		mPauseScreen.init(game);
		level.onSizeChange(game);
		
		mPauseButton.setLocation(10f * ReflexGame.GAME_SCALE, ReflexGame.SCREEN_HEIGHT - 60f * ReflexGame.GAME_SCALE);
		mPauseButton.setImageId(GameGLHandler.PAUSEBUTTON);
		
		mGOButton.setLocation(ReflexGame.SCREEN_WIDTH_HALF - 25f * ReflexGame.GAME_SCALE, ReflexGame.SCREEN_HEIGHT_HALF - 25f * ReflexGame.GAME_SCALE);
		mGOButton.setImageId(GameGLHandler.GO_BUTTON);
		mGOButton.drawShadow(true);
		mGOButton.setShown();
		
		mTutOverlay.init(game);
		
		if(game.saveData.getShowGameTut())
			level.tutorialMode(true);
	}
		
	@Override
	public boolean load(ReflexGame game)
	{
		super.load(game);
		
		// Reloads the game graphics handler and always reports success.
		game.gameHandler.reload(game);
		
		return true;
	}

	@Override
	public void update(ReflexGame game, float dt)
	{
		super.update(game, dt);
		
		if(paused)
			mPauseScreen.update(game, this, dt);
		else
		{
			// In tutorial mode the countdown is skipped entirely.
			if(game.saveData.getShowGameTut())
				level.update(game, dt);
			else
			{
				if(countdown.isFinished())
					level.update(game, dt);
				else
				{
					// While counting down, only the countdown and HUD advance; the level itself
					// stays frozen.
					countdown.update(game, dt);
					level.hud.update(game, level, dt);
				}
			}
		}
	}

	@Override
	public void updateInput(ReflexGame game, MotionEvent event)
	{
		super.updateInput(game, event);
		
		if(paused)
			mPauseScreen.updateInput(game, this, event);
		else
		{
			if(game.saveData.getShowGameTut())
			{
				mGOButton.updateInput(event);
				
				// GO clears the saved tutorial flag, so later runs start with the countdown
				// instead.
				if(mGOButton.clicked())
				{
					game.saveData.setShowGameTut(false);
					level.tutorialMode(false);
				}
				else
					level.updateInput(game, event);
				
			}
			else
			{
				// Pausing is offered only while the player is alive. The return stops the same tap
				// from also reaching the level.
				if(level.player.alive())
				{
					mPauseButton.updateInput(event);
					if(mPauseButton.clicked())
					{
						paused = true;
						mPauseScreen.show();
						return;
					}
				}
				
				// Touches reach the level only after the countdown has finished.
				if(countdown.isFinished())
					level.updateInput(game, event);
			}
		}
	}

	@Override
	public void draw(ReflexGame game)
	{
		if(paused == false)
		{
			game.gameHandler.setUp(game);
			
			level.draw(game);
			mPauseButton.draw(game);
			
			if(game.saveData.getShowGameTut())
			{
				mTutOverlay.draw(game);
				mGOButton.draw(game);
			}
			else
				countdown.draw(game);
		}
		else
		{
			mPauseScreen.draw(game);
		}
	}
	
	@Override
	public void onPause() {
		// Resetting here makes the countdown play again when the game returns.
		countdown.reset();
	}

	@Override
	public void onBackKeyPressed(ReflexGame game) {
		if(paused)
			mPauseScreen.close();
		else
		{
			// Registers this screen as the resume target before opening the menu, so the run can
			// be continued.
			game.setResumeScreen(this);
			game.openMenuScreen();
		}
	}
	
	public void resetCountdown()
	{ countdown.reset(); }
	
	public void unPause()
	{ paused = false; }
	
	public MissionStats getMissionStats()
	{ return level.ms; }
}
