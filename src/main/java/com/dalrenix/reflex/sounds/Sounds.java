/*
 * Static registry that queues sound-effect requests and plays them during update. init builds two
 * FXPlayers, a 2-stream one for menu sounds and a 25-stream one for game sounds, registers a raw
 * resource for each index constant, and allocates one request-flag array per group. playUISound
 * and playGameSound only set a flag; update then plays and clears the flags of the group that
 * matches the current screen. Several requests for the same sound between two updates therefore
 * give one play, and requests for the other group wait until its screen is shown. init must run
 * before any request, because the flag arrays are null until then.
 */
package com.dalrenix.reflex.sounds;

import android.content.Context;

import com.dalrenix.reflex.R;
import com.dalrenix.reflex.ReflexGame;

public class Sounds {
	
	/**
	 * Global mute switch read by FXPlayer.playSound.
	 */
	public static boolean playSounds = true;
	
	//UI Sounds is flag
	private static boolean[] mPlayUISound;
	/**
	 * Must equal the number of UI index constants (0 to 3) and sizes the UI flag array.
	 */
	public static final int UI_SOUND_COUNT = 4;
	public static final int CLICK = 0, PURCHASE = 1, MISSION_COMPLETE = 2, GAMEOVER_TONE = 3;
	private static FXPlayer UI;
	
	
	//Game Sounds is flag
	private static boolean[] mPlayGameSound;
	/**
	 * Must equal the number of game index constants (0 to 18) and sizes the game flag array.
	 */
	public static final int GAME_SOUND_COUNT = 19;
	
	public static final int COIN = 0, JUMP = 1, LAND = 2, EXPLOSION = 3, RELOAD = 4, PISTOL = 5;
	public static final int BLOOD_SPLAT = 6, RIFLE = 7, SMG = 8, SHOTGUN = 9, MINIGUN = 10, GRENADE_LAUNCHER = 11, ROCKET = 12;
	public static final int WOOSH = 13, GOLDRUSH_LAUNCH = 14, COUNTDOWN = 15, TARGET_DESIGNATOR = 16;
	public static final int GAMEOVER_THUD = 17, PLAYER_HIT_ENEMY = 18;

	public static FXPlayer sfx;
	
	public static void init(Context context){ 	
		//Create Sound Effects player
		UI = new FXPlayer((byte)2, context);
		
		//UI Sound Effects
		UI.addSound(CLICK, R.raw.click4, context);
		UI.addSound(PURCHASE, R.raw.uisound, context);
		UI.addSound(MISSION_COMPLETE, R.raw.uisound3, context);
		UI.addSound(GAMEOVER_TONE, R.raw.reflexgameover, context);
		
		sfx = new FXPlayer((byte)25, context);
		
		//Actual Sound Effects
		sfx.addSound(COIN, R.raw.coin, context);
		// JUMP and LAND both use the same land resource.
		sfx.addSound(JUMP, R.raw.land, context);
		sfx.addSound(LAND, R.raw.land, context);
		sfx.addSound(EXPLOSION, R.raw.explosion, context);
		sfx.addSound(RELOAD, R.raw.w870reload, context);
		sfx.addSound(PISTOL, R.raw.w22, context);
		sfx.addSound(BLOOD_SPLAT, R.raw.blood_splat, context);
		sfx.addSound(RIFLE, R.raw.ar15, context);
		sfx.addSound(SMG, R.raw.k31_1, context);
		sfx.addSound(SHOTGUN, R.raw.shotgun, context);
		sfx.addSound(MINIGUN, R.raw.minigun, context);
		sfx.addSound(GRENADE_LAUNCHER, R.raw.grenade_launcher, context);
		sfx.addSound(ROCKET, R.raw.rocket, context);
		sfx.addSound(WOOSH, R.raw.woosh2, context);
		sfx.addSound(GOLDRUSH_LAUNCH, R.raw.goldrush_launch, context);
		sfx.addSound(COUNTDOWN, R.raw.countdown, context);
		sfx.addSound(TARGET_DESIGNATOR, R.raw.target_designate, context);
		sfx.addSound(GAMEOVER_THUD, R.raw.gameover_thud, context);
		sfx.addSound(PLAYER_HIT_ENEMY, R.raw.hitbyenemysound, context);
		
		//Create Flag Array for UISounds
		mPlayUISound = new boolean[UI_SOUND_COUNT];
		for (int i = 0; i < UI_SOUND_COUNT; ++i){
			mPlayUISound[i] = false;
		}
		
		//Create Flag Array for Game Sounds
		mPlayGameSound = new boolean[GAME_SOUND_COUNT];
		for (int i = 0; i < GAME_SOUND_COUNT; ++i){
			mPlayGameSound[i] = false;
		}

	}
	
	public static void update(ReflexGame game){
		// The screen decides the group: only game flags are served on the game screen, and only UI
		// flags elsewhere.
		if (game.isGameScreen()){
			if (sfx == null || mPlayUISound == null)
				return;
			for (int i = 0; i < GAME_SOUND_COUNT; ++i){
				// If COIN (0) was requested three times since the last update, its flag is simply
				// true, so it plays once and is reset.
				if (mPlayGameSound[i]){
					sfx.playSound(i);
					mPlayGameSound[i] = false;
				}
			}
		}
		else{
			if (UI == null || mPlayGameSound == null)
				return;
			for (int i = 0; i < UI_SOUND_COUNT; ++i){
				if (mPlayUISound[i]){
					UI.playSound(i);
					mPlayUISound[i] = false;
				}
			}
		}
	}
	
	/**
	 * Flag arrays are kept, so pending requests survive; update returns early until init creates
	 * new players.
	 */
	public static void release(){
		if (UI != null)
			UI.release();
		UI = null;
		if (sfx != null)
			sfx.release();
		sfx = null;
	}
	
	//Sounds from the menu
	public static void playUISound(int id){
		// id must be between 0 and UI_SOUND_COUNT - 1, otherwise the array access throws.
		mPlayUISound[id] = true;
	}
		
	//Sounds from the game	
	public static void playGameSound(int id){
		// id must be between 0 and GAME_SOUND_COUNT - 1.
		mPlayGameSound[id] = true;
	}
	
}
