/*
 * Main menu made of slide-in text buttons, a Google sign-in button, music and sound toggles, a
 * fading logo and two modal dialogues. init lays every widget out hidden and may open a one-time
 * sign-in prompt, and show and hide start all their transitions together. A button click only
 * hides the screen and records a request, and update opens the requested screen once the screen
 * state reaches HIDDEN, so the slide-out finishes first. Touch input and back presses go to an
 * open dialogue, the sign-in one first, before any button sees them.
 */
package com.dalrenix.reflex.screens;

import android.view.MotionEvent;

import com.dalrenix.reflex.R;
import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.UIGLHandler;
import com.dalrenix.reflex.io.SaveData;
import com.dalrenix.reflex.ui.DialogueOk;
import com.dalrenix.reflex.ui.DialogueResult;
import com.dalrenix.reflex.ui.DialogueYesNo;
import com.dalrenix.reflex.ui.GoogleButton;
import com.dalrenix.reflex.ui.TextButton;
import com.dalrenix.reflex.ui.ToggleButton;
import com.dalrenix.reflex.ui.TransitionObject;
import com.dalrenix.reflex.ui.UIBackground;

public class MenuScreen extends Screen {

	/**
	 * Created in init, so these are null until init runs.
	 */
	private ToggleButton mtbMusic, mtbSounds;

	private float[] mLogoLoc = new float[] { 0, 0 };
	private float[] mLogoOrigin = new float[] { 0, 0 };
	private float mLogoScale = 1.0f;

	private GoogleButton mbSignin = new GoogleButton();
	private TextButton mbPlay = new TextButton();
	private TextButton mbStore = new TextButton();
	private TextButton mbMissions = new TextButton();
	private TextButton mbStats = new TextButton();
	private TextButton mbCredits = new TextButton();

	private UIBackground mBackground = new UIBackground();

	private DialogueYesNo mDialogue = new DialogueYesNo();

	private DialogueOk mDialogueGoogle = new DialogueOk();

	@Override
	public void init(ReflexGame game) {
		super.init(game);

		mtbSounds = new ToggleButton(UIGLHandler.TB_SOUNDS_ON, UIGLHandler.TB_SOUNDS_OFF);
		mtbMusic = new ToggleButton(UIGLHandler.TB_MUSIC_ON, UIGLHandler.TB_MUSIC_OFF);

		// Toggles start from the saved audio preferences, and updateInput writes each back when it
		// is clicked.
		mtbSounds.setOn(game.saveData.getPlaySounds());
		mtbMusic.setOn(game.saveData.getPlayMusic());

		// /////////////////////////
		// set up the popup dialogues
		mDialogue.setUp(game);
		mDialogue.setTitle(game.getString(R.string.ui_are_you_sure));
		mDialogue.setDiscription(game.getString(R.string.ui_game_in_progress));

		// /////////////////////////
		// set up for the UI
		float spacing = 20;
		float hspacing = 10;
		float hhspacing = hspacing / 2;
		
		// At GAME_SCALE 1 this lands at width - 172, height - 66: the 20 margin plus 152 across
		// and 46 up from the bottom-right corner.
		mbSignin.setLocation(ReflexGame.SCREEN_WIDTH - (152 + spacing) * ReflexGame.GAME_SCALE,
				ReflexGame.SCREEN_HEIGHT - (46 + spacing) * ReflexGame.GAME_SCALE);
		mbSignin.setHideType(TransitionObject.HideType.HOROZONTAL);
		mbSignin.setHideLocByDistance(400 * ReflexGame.GAME_SCALE);
		mbSignin.setSpeedBasedOnTransitionTime(0.25f);
		mbSignin.drawShadow(true);
		mbSignin.setHidden();
		
		mtbMusic.setArea(spacing * ReflexGame.GAME_SCALE,
				ReflexGame.SCREEN_HEIGHT - (50 + spacing) * ReflexGame.GAME_SCALE,
				50 * ReflexGame.GAME_SCALE, 50 * ReflexGame.GAME_SCALE);
		mtbMusic.setHideType(TransitionObject.HideType.HOROZONTAL);
		// Negative distance here and positive for the sign-in button give the corner widgets
		// horizontal hide offsets of opposite sign.
		mtbMusic.setHideLocByDistance(-400 * ReflexGame.GAME_SCALE);
		mtbMusic.setSpeedBasedOnTransitionTime(0.25f);
		mtbMusic.drawShadow(true);
		mtbMusic.setHidden();
		
		// At GAME_SCALE 1 music sits at x = 20 and sounds at x = 90, one 50-unit toggle plus a
		// margin further right.
		mtbSounds.setArea((2 * spacing + 50) * ReflexGame.GAME_SCALE,
				ReflexGame.SCREEN_HEIGHT - (50 + spacing) * ReflexGame.GAME_SCALE,
				50 * ReflexGame.GAME_SCALE, 50 * ReflexGame.GAME_SCALE);
		mtbSounds.setHideType(TransitionObject.HideType.HOROZONTAL);
		mtbSounds.setHideLocByDistance(-400 * ReflexGame.GAME_SCALE);
		mtbSounds.setSpeedBasedOnTransitionTime(0.25f);
		mtbSounds.drawShadow(true);
		mtbSounds.setHidden();

		// Two columns straddle the centre: at GAME_SCALE 1 the left column starts 205 left of it
		// and the right column 5 right of it, with rows at centre - 50 and centre + 30.
		mbPlay.setLocation(ReflexGame.SCREEN_WIDTH_HALF - (200 + hhspacing) * ReflexGame.GAME_SCALE,
				ReflexGame.SCREEN_HEIGHT_HALF - 50 * ReflexGame.GAME_SCALE);
		mbPlay.setText(game.getString(R.string.ui_play), game);
		// When a game can be resumed the same button reads Resume instead of Play.
		if (game.getResumeScreen() != null)
			mbPlay.setText(game.getString(R.string.ui_resume), game);
		mbPlay.setHideType(TransitionObject.HideType.VERTICAL);
		mbPlay.setHideLocByDistance(ReflexGame.SCREEN_HEIGHT);
		mbPlay.setSpeedBasedOnTransitionTime(0.25f);
		mbPlay.drawShadow(true);
		mbPlay.setHidden();

		mbStore.setLocation(ReflexGame.SCREEN_WIDTH_HALF + hhspacing * ReflexGame.GAME_SCALE,
				ReflexGame.SCREEN_HEIGHT_HALF - 50 * ReflexGame.GAME_SCALE);
		mbStore.setText(game.getString(R.string.ui_store), game);
		mbStore.setHideType(TransitionObject.HideType.VERTICAL);
		mbStore.setHideLocByDistance(ReflexGame.SCREEN_HEIGHT);
		mbStore.setSpeedBasedOnTransitionTime(0.25f);
		mbStore.drawShadow(true);
		mbStore.setHidden();

		mbMissions.setLocation(ReflexGame.SCREEN_WIDTH_HALF - (200 + hhspacing) * ReflexGame.GAME_SCALE,
				ReflexGame.SCREEN_HEIGHT_HALF + (20 + hspacing) * ReflexGame.GAME_SCALE);
		mbMissions.setText(game.getString(R.string.ui_missions), game);
		mbMissions.setHideType(TransitionObject.HideType.VERTICAL);
		mbMissions.setHideLocByDistance(ReflexGame.SCREEN_HEIGHT);
		mbMissions.setSpeedBasedOnTransitionTime(0.25f);
		mbMissions.drawShadow(true);
		mbMissions.setHidden();
		
		mbStats.setLocation(ReflexGame.SCREEN_WIDTH_HALF + hhspacing * ReflexGame.GAME_SCALE,
				ReflexGame.SCREEN_HEIGHT_HALF + (20 + hspacing) * ReflexGame.GAME_SCALE);
		mbStats.setText(game.getString(R.string.ui_stats), game);
		mbStats.setHideType(TransitionObject.HideType.VERTICAL);
		mbStats.setHideLocByDistance(ReflexGame.SCREEN_HEIGHT);
		mbStats.setSpeedBasedOnTransitionTime(0.25f);
		mbStats.drawShadow(true);
		mbStats.setHidden();
		
		// At GAME_SCALE 1 this sits 100 left of centre and 110 below it, under both rows.
		mbCredits.setLocation(ReflexGame.SCREEN_WIDTH_HALF - 100 * ReflexGame.GAME_SCALE,
				ReflexGame.SCREEN_HEIGHT_HALF + (70 + spacing + 20) * ReflexGame.GAME_SCALE);
		mbCredits.setText(game.getString(R.string.ui_credits), game);
		mbCredits.setHideType(TransitionObject.HideType.VERTICAL);
		mbCredits.setHideLocByDistance(ReflexGame.SCREEN_HEIGHT);
		mbCredits.setSpeedBasedOnTransitionTime(0.25f);
		mbCredits.drawShadow(true);
		mbCredits.setHidden();

		// Pivot point of the logo for scaling and placement, so mLogoLoc marks that point rather
		// than a corner.
		mLogoOrigin[0] = 186 * ReflexGame.GAME_SCALE;
		mLogoOrigin[1] = 71 * ReflexGame.GAME_SCALE;

		mLogoLoc[0] = ReflexGame.SCREEN_WIDTH_HALF;
		mLogoLoc[1] = 90 * ReflexGame.GAME_SCALE;

		mLogoScale = 1.0f;
		
		// The prompt shows only for a player with no recorded distance, and the game-wide flag
		// stops it reopening when init runs again during this run.
		if(game.saveData.getDataItem(SaveData.StatSaveDataItem.TOTAL_DISTANCE) <= 0 && !game.mSignInRequestShown) {
			mDialogueGoogle.setTitle(game.getString(R.string.ui_sign_in));
			mDialogueGoogle.setDiscription(game.getString(R.string.ui_sign_in_to));
			mDialogueGoogle.setUp(game);
			mDialogueGoogle.show();
			game.mSignInRequestShown = true;
		}
	}

	@Override
	public void update(ReflexGame game, float deltaTime) {
		super.update(game, deltaTime);

		mbPlay.update(deltaTime);
		mbStore.update(deltaTime);
		mbMissions.update(deltaTime);
		mbStats.update(deltaTime);
		mbCredits.update(deltaTime);
		mbSignin.update(deltaTime);
		mtbMusic.update(deltaTime);
		mtbSounds.update(deltaTime);

		// Screen switches wait here for the hide to complete; mScreenRequest was set when the
		// button was clicked.
		if (mScreenState == ScreenState.HIDDEN) {
			if (mScreenRequest == ScreenRequest.GAME) {
				game.openGameScreen();
			} else if (mScreenRequest == ScreenRequest.STORE) {
				game.openStoreScreen();
			} else if (mScreenRequest == ScreenRequest.MISSION) {
				game.openMissionScreen();
			} else if (mScreenRequest == ScreenRequest.STAT) {
				game.openStatsScreen();
			} else if (mScreenRequest == ScreenRequest.CREDITS) {
				game.openCreditsScreen();
			}
		}
	}

	@Override
	public void updateInput(ReflexGame game, MotionEvent event) {
		super.updateInput(game, event);

		// Open dialogues are modal: while one is open, no menu widget receives the event.
		if(mDialogueGoogle.open()) {
			mDialogueGoogle.updateInput(game, event);
		}
		else if (mDialogue.open()) {
			mDialogue.updateInput(game, event);
			// OK on the in-progress warning ends the game.
			if (mDialogue.getResult() == DialogueResult.OK)
				game.destroy();

		} else {
			
			mbSignin.updateInput(event, game);
			
			mtbSounds.updateInput(event);
			// Each toggle saves its new state at once when clicked.
			if(mtbSounds.clicked()) {
				game.saveData.setPlaySounds(mtbSounds.isOn());
			}

			mtbMusic.updateInput(event);
			if(mtbMusic.clicked()) {
				game.saveData.setPlayMusic(mtbMusic.isOn());
			}
			
			
			mbPlay.updateInput(event);
			mbStore.updateInput(event);
			mbMissions.updateInput(event);
			mbStats.updateInput(event);
			mbCredits.updateInput(event);
			
			// Each click starts the slide-out and records a target; if several report clicked for
			// one event, the later check overwrites the request, so Credits wins over Stats and so
			// on.
			if (mbPlay.clicked()) {
				hide();
				mScreenRequest = ScreenRequest.GAME;
			}

			if (mbStore.clicked()) {
				hide();
				mScreenRequest = ScreenRequest.STORE;
			}

			if (mbMissions.clicked()) {
				hide();
				mScreenRequest = ScreenRequest.MISSION;
			}
			
			if (mbStats.clicked()) {
				hide();
				mScreenRequest = ScreenRequest.STAT;
			}
			
			if (mbCredits.clicked()) {
				hide();
				mScreenRequest = ScreenRequest.CREDITS;
			}
	
		}
	}

	@Override
	public void draw(ReflexGame game) {

		mBackground.draw(game);

		game.uiHandler.setUp(game);
		
		mbSignin.draw(game);
		
		mtbMusic.draw(game);
		mtbSounds.draw(game);

		mbPlay.draw(game);
		mbStore.draw(game);
		mbMissions.draw(game);
		mbStats.draw(game);
		mbCredits.draw(game);

		// logo shadow, then the logo itself (ui sheet index 49)
		Colors.BLACK_ALPHA_SWAP[3] = mbStore.getHideAlpha() * 0.6f;
		game.xgl.setColor(Colors.BLACK_ALPHA_SWAP);
		game.xgl.drawScaleOrigin(game.uiHandler.getBufferForIndex(UIGLHandler.LOGO),
				game.xgl.projectionMatrix, mLogoLoc[0] + 4 * ReflexGame.GAME_SCALE, mLogoLoc[1] + 4 * ReflexGame.GAME_SCALE,
				mLogoScale, mLogoOrigin[0], mLogoOrigin[1]);

		Colors.WHITE_ALPHA_SWAP[3] = mbStore.getHideAlpha();
		game.xgl.setColor(Colors.WHITE_ALPHA_SWAP);
		game.xgl.drawScaleOrigin(game.uiHandler.getBufferForIndex(UIGLHandler.LOGO),
				game.xgl.projectionMatrix, mLogoLoc[0], mLogoLoc[1], mLogoScale,
				mLogoOrigin[0], mLogoOrigin[1]);

		// Dialogues draw last so they cover the menu, with the sign-in prompt above the warning.
		if (mDialogue.open())
			mDialogue.draw(game);
		
		if (mDialogueGoogle.open())
			mDialogueGoogle.draw(game);

	}

	/**
	 * Back closes the topmost open dialogue first; with none open it asks for confirmation when a
	 * game could be resumed, and otherwise quits at once.
	 */
	@Override
	public void onBackKeyPressed(ReflexGame game) {
		//google sign in
		if (mDialogueGoogle.open()) {
			mDialogueGoogle.hide();
		} 
		else if (mDialogue.open()) {
			mDialogue.hide();
		} else {
			if (game.getResumeScreen() != null)
				mDialogue.show();
			else
				game.destroy();
		}

	}

	@Override
	public void show() {
		// Starts every widget's reveal together with the base screen.
		super.show();

		mbPlay.show();
		mbStore.show();
		mbMissions.show();
		mbStats.show();
		mbCredits.show();
		
		mbSignin.show();
		
		mtbMusic.show();
		mtbSounds.show();
	}

	@Override
	public void hide() {
		// Hides every widget together with the base screen so all slide-outs run in step.
		super.hide();

		mbPlay.hide();
		mbStore.hide();
		mbMissions.hide();
		mbStats.hide();
		mbCredits.hide();
		
		mbSignin.hide();
		
		mtbMusic.hide();
		mtbSounds.hide();
	}
}
