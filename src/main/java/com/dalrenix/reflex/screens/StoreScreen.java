/*
 * Shows a store hub with a title bar, a Play/Resume button, an Equipment button and three image
 * tiles for guns, skins and upgrades. Each press calls hide() and records a ScreenRequest, and a
 * tile press also records which PurchaseRequest to open. update advances every widget and, once
 * the base state is HIDDEN, opens the screen matching mScreenRequest, so the transition out
 * finishes before the switch. init always places the widgets in their hidden positions so show()
 * slides them in.
 */
package com.dalrenix.reflex.screens;

import android.view.MotionEvent;
import android.widget.Toast;

import com.dalrenix.reflex.R;
import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.UIGLHandler;
import com.dalrenix.reflex.store.PurchaseRequest;
import com.dalrenix.reflex.ui.ImageBox;
import com.dalrenix.reflex.ui.TextButton;
import com.dalrenix.reflex.ui.TitleBarCoin;
import com.dalrenix.reflex.ui.TransitionObject;
import com.dalrenix.reflex.ui.UIBackground;

public class StoreScreen extends Screen {
	
	private TitleBarCoin mTitleBar;
	/**
	 * Records which purchase category to open; defaults to GUN and is overwritten by whichever
	 * tile was pressed.
	 */
	private PurchaseRequest mPurchaseRequest;
	private TextButton mbPlay;
	private TextButton mbEquip;
	private UIBackground mBackground;
	private ImageBox mbGuns;
	private ImageBox mbSkins;
	private ImageBox mbUpgrade;
	
	public StoreScreen()
	{
		mTitleBar = new TitleBarCoin();
		mPurchaseRequest = PurchaseRequest.GUN;
		
		mbPlay = new TextButton();
		mbEquip = new TextButton();
		mBackground = new UIBackground();
		
		mbGuns = new ImageBox();
		mbSkins = new ImageBox();
		mbUpgrade = new ImageBox();
	}
	
	@Override
	public void init(ReflexGame in_mGame) {
		super.init(in_mGame);
		
		// Spacing and the 160-unit tile size below are in unscaled units and multiplied by
		// GAME_SCALE when placed.
		final float spacing = 20;
		
		mTitleBar.setLabel(in_mGame.getString(R.string.ui_store));
		mTitleBar.setUp(in_mGame);
		mTitleBar.setHideType(TransitionObject.HideType.VERTICAL);
		mTitleBar.setHideLocByDistance(-200*ReflexGame.GAME_SCALE);
		mTitleBar.setSpeedBasedOnTransitionTime(0.25f);
		mTitleBar.setHidden();
		
		mbPlay.setLocation(ReflexGame.SCREEN_WIDTH - (200+spacing)*ReflexGame.GAME_SCALE, ReflexGame.SCREEN_HEIGHT - (70+spacing)*ReflexGame.GAME_SCALE);
		mbPlay.setText(in_mGame.getString(R.string.ui_play), in_mGame);
		// A non-null resume screen relabels the button Resume; its request stays GAME either way.
		if(in_mGame.getResumeScreen() != null)
		{
			mbPlay.setText(in_mGame.getString(R.string.ui_resume), in_mGame);
		}
		mbPlay.setHideType(TransitionObject.HideType.HOROZONTAL);
		mbPlay.setHideLocByDistance(400*ReflexGame.GAME_SCALE);
		mbPlay.setSpeedBasedOnTransitionTime(0.25f);
		mbPlay.drawShadow(true);
		
		mbEquip.setLocation(spacing*ReflexGame.GAME_SCALE, ReflexGame.SCREEN_HEIGHT - (70+spacing)*ReflexGame.GAME_SCALE);
		mbEquip.setText(in_mGame.getString(R.string.ui_equipment), in_mGame);
		mbEquip.setHideType(TransitionObject.HideType.HOROZONTAL);
		mbEquip.setHideLocByDistance(-200*ReflexGame.GAME_SCALE);
		mbEquip.setSpeedBasedOnTransitionTime(0.25f);
		mbEquip.drawShadow(true);
		
		final float rWidth = 160;
		final float rHeight = 160;
		
		// Skins sits centred: its left edge is 80 scaled units left of the screen's horizontal
		// centre.
		mbSkins.setArea(ReflexGame.SCREEN_WIDTH_HALF-(rWidth/2)*ReflexGame.GAME_SCALE, ReflexGame.SCREEN_HEIGHT_HALF - (rHeight/2)*ReflexGame.GAME_SCALE, rWidth*ReflexGame.GAME_SCALE, rHeight*ReflexGame.GAME_SCALE);
		mbSkins.setImageID(UIGLHandler.STORE_SKIN);
		mbSkins.setHideType(TransitionObject.HideType.VERTICAL);
		mbSkins.setHideLocByDistance(-100*ReflexGame.GAME_SCALE);
		mbSkins.setSpeedBasedOnTransitionTime(0.25f);
		mbSkins.setShadowOffset(ReflexGame.GAME_SCALE*4, ReflexGame.GAME_SCALE*4);
		mbSkins.drawShadow(true);
		
		// Guns left edge is at centre - (240 + 20), so its right edge at centre - 100 leaves a
		// 20-unit gap before the skins tile at centre - 80.
		mbGuns.setArea(ReflexGame.SCREEN_WIDTH_HALF-((rWidth*1.5f)+spacing)*ReflexGame.GAME_SCALE, ReflexGame.SCREEN_HEIGHT_HALF - (rHeight/2)*ReflexGame.GAME_SCALE, rWidth*ReflexGame.GAME_SCALE, rHeight*ReflexGame.GAME_SCALE);
		mbGuns.setImageID(UIGLHandler.STORE_GUN);
		mbGuns.setHideType(TransitionObject.HideType.VERTICAL);
		mbGuns.setHideLocByDistance(-100*ReflexGame.GAME_SCALE);
		// The three tiles use transition times 0.2, 0.25 and 0.3, so they move at different
		// speeds.
		mbGuns.setSpeedBasedOnTransitionTime(0.2f);
		mbGuns.setShadowOffset(ReflexGame.GAME_SCALE*4, ReflexGame.GAME_SCALE*4);
		mbGuns.drawShadow(true);
		
		// Upgrade starts at centre + (80 + 20), 20 units past the skins tile's right edge at
		// centre + 80.
		mbUpgrade.setArea(ReflexGame.SCREEN_WIDTH_HALF+((rWidth*0.5f)+spacing)*ReflexGame.GAME_SCALE, ReflexGame.SCREEN_HEIGHT_HALF - (rHeight/2)*ReflexGame.GAME_SCALE, rWidth*ReflexGame.GAME_SCALE, rHeight*ReflexGame.GAME_SCALE);
		mbUpgrade.setImageID(UIGLHandler.STORE_UPGRADE);
		mbUpgrade.setHideType(TransitionObject.HideType.VERTICAL);
		mbUpgrade.setHideLocByDistance(-100*ReflexGame.GAME_SCALE);
		mbUpgrade.setSpeedBasedOnTransitionTime(0.3f);
		mbUpgrade.setShadowOffset(ReflexGame.GAME_SCALE*4, ReflexGame.GAME_SCALE*4);
		mbUpgrade.drawShadow(true);
		
		mbPlay.setHidden();
		mbEquip.setHidden();
		mbSkins.setHidden();
		mbGuns.setHidden();
		mbUpgrade.setHidden();
	}

	@Override
	public void update(ReflexGame in_mGame, float in_deltaTime) 
	{
		super.update(in_mGame, in_deltaTime);
		
		mTitleBar.update(in_deltaTime);
		mbPlay.update(in_deltaTime);
		mbEquip.update(in_deltaTime);
		mbGuns.update(in_deltaTime);
		mbSkins.update(in_deltaTime);
		mbUpgrade.update(in_deltaTime);
		
		// Nothing opens until the hide transition completes; if mScreenRequest matches none of
		// these cases, the screen stays hidden.
		if(mScreenState == ScreenState.HIDDEN)
		{
			if(mScreenRequest == ScreenRequest.GAME)
				in_mGame.openGameScreen();
			else if(mScreenRequest == ScreenRequest.EQUIP)
				in_mGame.openEquipScreen();
			else if(mScreenRequest == ScreenRequest.PURCHASE)
				in_mGame.openPurchaseScreen(mPurchaseRequest);
			else if(mScreenRequest == ScreenRequest.MENU)
				in_mGame.openMenuScreen();
		}
	}

	@Override
	public void updateInput(ReflexGame in_mGame, MotionEvent in_mEvent) {
		
		// All five clickable widgets consume the event before any click is checked; if several
		// report a click, the later assignments below overwrite the earlier request.
		mbPlay.updateInput(in_mEvent);
		mbEquip.updateInput(in_mEvent);
		mbGuns.updateInput(in_mEvent);
		mbSkins.updateInput(in_mEvent);
		mbUpgrade.updateInput(in_mEvent);
		
		if(mbPlay.clicked())
		{
			hide();
			mScreenRequest = ScreenRequest.GAME;
		}
		
		if(mbEquip.clicked())
		{
			// Equipment is only reachable when no game is waiting to resume; otherwise a short
			// toast appears and the screen stays.
			if(in_mGame.getResumeScreen() == null)
			{
				hide();
				mScreenRequest = ScreenRequest.EQUIP;
			}
			else
			{
				Toast.makeText(in_mGame.getContext(), in_mGame.getString(R.string.al_finish_game), Toast.LENGTH_SHORT).show();
			}
		}
		
		if(mbGuns.clicked())
		{
			hide();
			mPurchaseRequest = PurchaseRequest.GUN;
			mScreenRequest = ScreenRequest.PURCHASE;
		}
		
		if(mbSkins.clicked())
		{
			hide();
			mPurchaseRequest = PurchaseRequest.SKIN;
			mScreenRequest = ScreenRequest.PURCHASE;
		}
		
		if(mbUpgrade.clicked())
		{
			hide();
			mPurchaseRequest = PurchaseRequest.UPGRADE;
			mScreenRequest = ScreenRequest.PURCHASE;
		}
		
	}

	@Override
	public void draw(ReflexGame in_mGame) 
	{
		mBackground.draw(in_mGame);
		
		in_mGame.uiHandler.setUp(in_mGame);
		
		mbPlay.draw(in_mGame);
		mbEquip.draw(in_mGame);
		mbGuns.draw(in_mGame);
		mbSkins.draw(in_mGame);
		mbUpgrade.draw(in_mGame);
		
		// Drawn after the buttons and tiles so the title bar appears above them.
		mTitleBar.draw(in_mGame);
	}

	@Override
	public void onBackKeyPressed(ReflexGame in_mGame) {
		
		// Requests the menu; update opens it when hiding finishes.
		hide();
		mScreenRequest = ScreenRequest.MENU;
	}
	
	@Override
	public void show()
	{
		super.show();
		
		// Each widget runs its own transition alongside the base screen's.
		mTitleBar.show();
		mbPlay.show();
		mbEquip.show();
		mbGuns.show();
		mbSkins.show();
		mbUpgrade.show();
		
	}
	
	@Override
	public void hide()
	{
		super.hide();
		
		mTitleBar.hide();
		mbPlay.hide();
		mbEquip.hide();
		mbGuns.hide();
		mbSkins.hide();
		mbUpgrade.hide();
	}

}
