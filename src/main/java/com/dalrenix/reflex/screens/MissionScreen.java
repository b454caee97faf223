package com.dalrenix.reflex.screens;

import android.view.MotionEvent;
import android.widget.Toast;

import com.dalrenix.reflex.R;
import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.missions.Mission;
import com.dalrenix.reflex.sounds.Sounds;
import com.dalrenix.reflex.ui.MissionBox;
import com.dalrenix.reflex.ui.TitleBarCoin;
import com.dalrenix.reflex.ui.TransitionObject;
import com.dalrenix.reflex.ui.UIBackground;

/**
 * The three missions of game.mh, one box each. A box's button collects a completed mission's
 * reward or pays skipPrice() for a new mission. Back hides the screen and opens the menu in update
 * once the hide transition reaches HIDDEN.
 */
public class MissionScreen extends Screen {
	
	private TitleBarCoin mTitleBar;
	private UIBackground mBackground;
	private MissionBox[] mMissionBoxes;
	
	public MissionScreen()
	{
		mTitleBar = new TitleBarCoin();
		mBackground = new UIBackground();
		
		mMissionBoxes = new MissionBox[3];
		for(int i = 0; i < mMissionBoxes.length; i ++)
		{
			mMissionBoxes[i] = new MissionBox();
		}
	}
	
	@Override
	public void init(ReflexGame in_mGame) {
		super.init(in_mGame);
		
		final float spacing = 20;
		
		mTitleBar.setLabel(in_mGame.getString(R.string.ui_missions));
		mTitleBar.setUp(in_mGame);
		mTitleBar.setHideType(TransitionObject.HideType.VERTICAL);
		mTitleBar.setHideLocByDistance(-200*ReflexGame.GAME_SCALE);
		mTitleBar.setSpeedBasedOnTransitionTime(0.25f);
		mTitleBar.setHidden();
		
		// The three boxes and the two gaps between them are centred in the space below the title
		// bar. At 800x480 and scale 1: x = 400 - 250 = 150, rows at 110, 230 and 350.
		final float xLoc = ReflexGame.SCREEN_WIDTH_HALF - (MissionBox.WIDTH/2)*ReflexGame.GAME_SCALE;
		final float columnHeight = (MissionBox.HEIGHT*3 + spacing*2)*ReflexGame.GAME_SCALE;
		final float yLoc = mTitleBar.getHeight() + (ReflexGame.SCREEN_HEIGHT - mTitleBar.getHeight() - columnHeight)/2;
		
		for(int i = 0; i < mMissionBoxes.length; i ++)
		{
			mMissionBoxes[i].setLocation(xLoc, yLoc + (MissionBox.HEIGHT+spacing)*ReflexGame.GAME_SCALE*i);
			// The inner button slides a full screen width to the left in 0.25 s, so the box uses
			// the same distance and time to move with it.
			mMissionBoxes[i].setHideType(TransitionObject.HideType.HOROZONTAL);
			mMissionBoxes[i].setHideLocByDistance(-ReflexGame.SCREEN_WIDTH);
			mMissionBoxes[i].setSpeedBasedOnTransitionTime(0.25f);
			mMissionBoxes[i].drawShadow(true);
			mMissionBoxes[i].setMission(i);
			// Places the inner button from the current location, so it must come before setHidden.
			mMissionBoxes[i].setUpElements(in_mGame);
			mMissionBoxes[i].setHidden();
		}
	}

	@Override
	public void update(ReflexGame in_mGame, float in_deltaTime) 
	{
		super.update(in_mGame, in_deltaTime);
		
		mTitleBar.update(in_deltaTime);
		for(int i = 0; i < mMissionBoxes.length; i ++)
		{
			mMissionBoxes[i].update(in_deltaTime);
		}
		
		if(mScreenState == ScreenState.HIDDEN)
		{
			if(mScreenRequest == ScreenRequest.MENU)
				in_mGame.openMenuScreen();
		}
	}

	@Override
	public void updateInput(ReflexGame in_mGame, MotionEvent in_mEvent) {
		
		// Runs on the UI thread (onTouchEvent), so the toast is shown directly as in PurchaseScreen.
		for(int i = 0; i < mMissionBoxes.length; i ++)
		{
			mMissionBoxes[i].updateInput(in_mGame, in_mEvent);
			
			if(mMissionBoxes[i].buttonClicked())
			{
				Mission m = in_mGame.mh.getMission(mMissionBoxes[i].getMission());
				boolean changed = false;
				
				// The button reads Collect exactly when the box saw the mission completed.
				if(mMissionBoxes[i].completed())
				{
					if(m.collectReward(in_mGame.saveData))
					{
						Sounds.playUISound(Sounds.MISSION_COMPLETE);
						changed = true;
					}
				}
				else
				{
					if(m.skip(in_mGame.saveData))
					{
						changed = true;
					}
					else
					{
						Toast.makeText(in_mGame.getContext(), in_mGame.getString(R.string.al_not_enough_coins_purchase), Toast.LENGTH_SHORT).show();
					}
				}
				
				// Same order as after a purchase: coin label, box, then save.
				if(changed)
				{
					mTitleBar.updateCoinLabel(in_mGame);
					mMissionBoxes[i].refresh(in_mGame);
					in_mGame.saveData();
				}
			}
		}
	}

	@Override
	public void draw(ReflexGame in_mGame) 
	{
		mBackground.draw(in_mGame);
		
		in_mGame.uiHandler.setUp(in_mGame);
		
		for(int i = 0; i < mMissionBoxes.length; i ++)
		{
			mMissionBoxes[i].draw(in_mGame);
		}
		
		// Drawn last so the title bar is on top of the boxes.
		mTitleBar.draw(in_mGame);
	}

	@Override
	public void onBackKeyPressed(ReflexGame in_mGame) {
		
		hide();
		mScreenRequest = ScreenRequest.MENU;
	}
	
	@Override
	public void show()
	{
		super.show();
		
		mTitleBar.show();
		for(int i = 0; i < mMissionBoxes.length; i ++)
		{
			mMissionBoxes[i].show();
		}
	}
	
	@Override
	public void hide()
	{
		super.hide();
		
		mTitleBar.hide();
		for(int i = 0; i < mMissionBoxes.length; i ++)
		{
			mMissionBoxes[i].hide();
		}
	}

}
