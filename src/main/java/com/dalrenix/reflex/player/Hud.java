/*
 * Draws the in-game overlay and runs the death sequence. Each frame, update reads the level: it
 * rebuilds the zero-padded distance and coin strings and the active clip count, and copies health
 * and fall protection. After the player dies, update advances timers that shrink a game over
 * banner and finally open the carnage screen. draw renders these values at screen positions
 * computed by onSize, so onSize must have run for items to land where intended. The StringBuilders
 * are cleared and refilled each frame rather than replaced.
 */
package com.dalrenix.reflex.player;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.GameGLHandler;
import com.dalrenix.reflex.level.Level;
import com.dalrenix.reflex.math.Rec;
import com.dalrenix.reflex.missions.MissionStats;
import com.dalrenix.reflex.sounds.Sounds;

public class Hud {
	
	//***********************************************************************//
	//**********************	Mission Status Display *********************//
	//***********************************************************************//
	
	//Weapons
	private float[]					mEquipWeaponLoc=new float[2];
			/**
			 * Spot for the inactive weapon's icon, drawn at mWeapon2Scale; a reloading inactive
			 * weapon's icon also appears here.
			 */
			private float[]					mWeapon2Loc=new float[2];
	private float					mWeapon2Scale=0.6f;
	private float[]					mClipLoc=new float[2];
	private float					mClipTextSize=16;
	private StringBuilder 			mSClip;
		
	//Distance
	private float					mDistanceTextSize=35;
	private float[]					mDistanceLoc=new float[2];
	private StringBuilder 			mSDistance;
	/**
	 * Pad width shared by the distance and coin strings.
	 */
	private static int				DISTANCE_CHARS=6; //How many chars in the string
	//Coins (totalCoins)
	private float					mCoinTextSize=16;
	private float[]					mCoinTextLoc=new float[2];
	private float[]					mCoinLoc=new float[2];
	private StringBuilder 			mSCoins;
	
	//Health (In hud)
	private float[]					mHudBarLoc=new float[2];
	private float[]					mHealthLoc=new float[2];
	private float					mHealthSpacing=0;
	private int						mHealth=1;
	
	private float[]					mFallProtectLoc=new float[2];
	private boolean					mDrawFallProtect=false;
	
	//GameOver when dead
	private float[]					mGameOrigin=new float[2];
	/**
	 * Banner scale: it starts at 10 and shrinks to exactly 1.
	 */
	private float					mGameScale=10.0f;
	private float					mGameShrinkSpeed=30.0f;
	private float					mGameShrinkTime=0.0f;
	/**
	 * Seconds the banner stays up, counted from its first appearance, before the carnage screen
	 * opens.
	 */
	private float					mGameShowtime=2.5f;
	private boolean					mDrawGameover=false;
	private Rec						mGameoverRec=new Rec();
	
	/**
	 * Delay in seconds after death before the banner appears; mCTimeBeforeG accumulates toward it.
	 */
	private float					mTimeBeforeGameover=1.0f;
	private float					mCTimeBeforeG=0.0f;
	
	//Ammo
	private float[]					mAmmoLoc=new float[2];
	
	
	//********************************************************************//
	
	
	public Hud(){
		// Hearts are spaced 20 units of GAME_SCALE apart; this value is computed here, not in
		// onSize.
		mHealthSpacing=20.0f*ReflexGame.GAME_SCALE;
		mSDistance=new StringBuilder("000000");
		mSCoins=new StringBuilder("000000");
		mSClip=new StringBuilder("000");
	}
	
	public void update(ReflexGame game, Level level, float secs){
	

		//Update string on the HUD
		mSDistance.delete(0, mSDistance.length());
		mSDistance.append(level.ms.getStat(MissionStats.StatItem.DISTANCE)); //TODO Add Scroller
		// Pads on the left to six characters, so a distance of 42 shows as 000042; longer values
		// are left as they are.
		while(mSDistance.length()<DISTANCE_CHARS)
			mSDistance.insert(0,"0");
		
		mSCoins.delete(0, mSCoins.length());
		mSCoins.append(level.ms.getStat(MissionStats.StatItem.COINS)); //TODO Add Scroller
		while(mSCoins.length()<DISTANCE_CHARS)
			mSCoins.insert(0,"0");
		
		//Weapons
		mSClip.delete(0, mSClip.length());
		// The clip count is not padded and always reflects the active weapon.
		if(level.mUsingWeapon1) mSClip.append(level.weapon1.getCurrentClip());
		else mSClip.append(level.weapon2.getCurrentClip());
		
		//Health
		mHealth=level.player.getHealth();
		mDrawFallProtect=level.player.getFallProtect();
		if(!level.player.alive()){
			// For the first second after death, update only accumulates time; once that passes,
			// the banner branch runs on every later update.
			if(mCTimeBeforeG>=mTimeBeforeGameover){
				mDrawGameover=true;
	
				if(mGameScale!=1.0f){
					mGameShrinkTime+=secs;
					// The decrement grows with the square of elapsed shrink time, so the banner
					// speeds up: with 0.2 s frames the scale goes 10, 8.8, 4.0, then the next step
					// drops below 1 and is clamped.
					mGameScale-=(mGameShrinkSpeed*(mGameShrinkTime*mGameShrinkTime));
					if(mGameScale<1){
						mGameScale=1;
						// Clamping to exactly 1 ends the shrink branch, so the thud plays once.
						Sounds.playGameSound(Sounds.GAMEOVER_THUD);
					}
				}
				
				// This timer runs alongside the shrink, so the carnage screen opens 2.5 s after
				// the banner appears, however far the shrink has got.
				mGameShowtime-=secs;
				
				if(mGameShowtime<=0){
					game.openCarnageScreen(level.ms);
				}
				}else
					mCTimeBeforeG+=secs;
		}
	}
	
	
	public void draw(ReflexGame game, Level level){
		
		//Mission Info (Distance/Coins)
		game.xgl.setColor(Colors.WHITE);
		game.gameHandler.draw_text(game, mSDistance.toString(), mDistanceLoc[0], mDistanceLoc[1], mDistanceTextSize);
		
//****** Draw Weaponpack info
		if(level.mUsingWeapon1){
			game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.WEAPON1_HUD], 
				game.xgl.projectionMatrix, mEquipWeaponLoc[0], mEquipWeaponLoc[1]);
			
			//----- Draw weapon2 scaled down
			game.xgl.setColor(Colors.WHITE_80);
			game.xgl.drawScale(game.gameHandler.mItemBuffers[GameGLHandler.WEAPON2_HUD], 
					game.xgl.projectionMatrix, mWeapon2Loc[0], mWeapon2Loc[1], mWeapon2Scale);
			
		} else{
			game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.WEAPON2_HUD], 
					game.xgl.projectionMatrix, mEquipWeaponLoc[0], mEquipWeaponLoc[1]);
			//----- Draw weapon1 scaled down
			game.xgl.setColor(Colors.WHITE_80);
			game.xgl.drawScale(game.gameHandler.mItemBuffers[GameGLHandler.WEAPON1_HUD], 
					game.xgl.projectionMatrix, mWeapon2Loc[0], mWeapon2Loc[1], mWeapon2Scale);
		} //---- End weaponpacks
		
		//**** Draw both ammo circles
		game.xgl.setColor(Colors.WHITE_70);
		game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.HUD_AMMO_BAR], 
				game.xgl.projectionMatrix, mAmmoLoc[0], mAmmoLoc[1]);
		
		game.xgl.setColor(Colors.WHITE);
		if(level.mUsingWeapon1){ //draw clip circle over back circle
			game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.WEAPON1_AMMO], 
					game.xgl.projectionMatrix, mAmmoLoc[0], mAmmoLoc[1]);
		}else{
			game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.WEAPON2_AMMO], 
					game.xgl.projectionMatrix, mAmmoLoc[0], mAmmoLoc[1]);
		}
		
		
		game.gameHandler.draw_text(game, mSClip.toString(), mClipLoc[0], mClipLoc[1], mClipTextSize);
		
		//******** Draw reload icons
			if(level.weapon1.reloading()){
				if(level.mUsingWeapon1) //Active weapon, draw large
					game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.HUD_RELOADING], 
							game.xgl.projectionMatrix, mAmmoLoc[0], mAmmoLoc[1]);
				else
					game.xgl.drawScale(game.gameHandler.mItemBuffers[GameGLHandler.HUD_RELOADING], 
							game.xgl.projectionMatrix, mWeapon2Loc[0], mWeapon2Loc[1], mWeapon2Scale);
			}
			if(level.weapon2!=null&&level.weapon2.reloading()){
				if(!level.mUsingWeapon1) //Active weapon, draw large
					game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.HUD_RELOADING], 
							game.xgl.projectionMatrix, mAmmoLoc[0], mAmmoLoc[1]);
				else
					game.xgl.drawScale(game.gameHandler.mItemBuffers[GameGLHandler.HUD_RELOADING], 
							game.xgl.projectionMatrix, mWeapon2Loc[0], mWeapon2Loc[1], mWeapon2Scale);
			}
		
			
	
			
			
			
		//****** Draw Amount Coins
		game.xgl.setColor(Colors.WHITE_70);
		// Each bar is drawn at 70% white, then its icon at full white over it at the same
		// location.
		game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.HUD_COIN_BAR], 
					game.xgl.projectionMatrix, mCoinLoc[0], mCoinLoc[1]);
		game.xgl.setColor(Colors.WHITE);
		game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.HUD_COIN], 
				game.xgl.projectionMatrix, mCoinLoc[0], mCoinLoc[1]);
			
		game.gameHandler.draw_text(game, mSCoins.toString(), mCoinTextLoc[0], mCoinTextLoc[1], mCoinTextSize);
		
		
		////***** Draw HUD/Health
		//Load Up a selected hud shape
		game.xgl.setColor(Colors.WHITE_70);
		game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.HUD_HB_BAR], 
					game.xgl.projectionMatrix, mHudBarLoc[0], mHudBarLoc[1]);
		game.xgl.setColor(Colors.WHITE);
		game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.HUD_HEARTBEAT], 
				game.xgl.projectionMatrix, mHudBarLoc[0], mHudBarLoc[1]);
			
		// Hearts form a row from mHealthLoc; at GAME_SCALE 1 with 3 health they land at x 45, 65
		// and 85.
		for(int i=0;i<mHealth;i++){
			game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.HUD_HEART], 
					game.xgl.projectionMatrix, mHealthLoc[0]+(mHealthSpacing*i), mHealthLoc[1]);
		}
		
		//Fall protection
		if(mDrawFallProtect){
			game.xgl.setColor(Colors.WHITE_70);
			game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.HUD_PROTECT_BAR], 
						game.xgl.projectionMatrix, mFallProtectLoc[0], mFallProtectLoc[1]);
			game.xgl.setColor(Colors.WHITE);
			game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.HUD_PROTECT], 
					game.xgl.projectionMatrix, mFallProtectLoc[0], mFallProtectLoc[1]);
		}
		
		//Gameover
		if(mDrawGameover){
			// A dimmed band is drawn first, then the banner at the screen centre, scaled by
			// mGameScale with the mGameOrigin point.
			game.xgl.setColor(Colors.BLACK_70);
			game.gameHandler.draw_rec(game, mGameoverRec);
			game.xgl.setColor(Colors.WHITE);
			game.xgl.drawScaleOrigin(game.gameHandler.mItemBuffers[GameGLHandler.GAMEOVER], 
					game.xgl.projectionMatrix, game.SCREEN_WIDTH_HALF, game.SCREEN_HEIGHT_HALF, 
					mGameScale, mGameOrigin[0], mGameOrigin[1]);
		}
		
	}
	
	////////////////////////////////////////////////////////////////////
	//Updates all the Hud positions, based on the game size
	//////////////////////
	public void onSize(ReflexGame game) {
		mDistanceLoc[0]=10*game.GAME_SCALE;
		mDistanceLoc[1]=10*game.GAME_SCALE;
		
		mCoinLoc[0]=10*game.GAME_SCALE;
		// Coins sit just below the distance text: at GAME_SCALE 1 their y is 10+35+2=47, and the
		// health bar below them is at 47+30=77.
		mCoinLoc[1]=(10+mDistanceTextSize+2)*game.GAME_SCALE;
		mCoinTextLoc[0]=(mCoinLoc[0]+(30*game.GAME_SCALE));
		mCoinTextLoc[1]=(mCoinLoc[1]+(8*game.GAME_SCALE));
		
		//Weapon/ammo locations
		mEquipWeaponLoc[0]=game.SCREEN_WIDTH-(180*game.GAME_SCALE);
		mEquipWeaponLoc[1]=10*game.GAME_SCALE;
		
		mWeapon2Loc[0]=game.SCREEN_WIDTH-(230*game.GAME_SCALE);
		mWeapon2Loc[1]=10*game.GAME_SCALE;
		
		mAmmoLoc[0]=game.SCREEN_WIDTH-(80*game.GAME_SCALE);
		mAmmoLoc[1]=10*game.GAME_SCALE;
		
		mClipLoc[0]=game.SCREEN_WIDTH-(48*game.GAME_SCALE);
		mClipLoc[1]=(18)*game.GAME_SCALE;
		
		
		//Health background AUTO SCALING
		mHudBarLoc[0]=10*game.GAME_SCALE;
		mHudBarLoc[1]=mCoinLoc[1]+(30*game.GAME_SCALE);
		mHealthLoc[0]=mHudBarLoc[0]+(35*game.GAME_SCALE);
		mHealthLoc[1]=mHudBarLoc[1]+(5*game.GAME_SCALE);
		
		mGameOrigin[0]=143*game.GAME_SCALE;
		mGameOrigin[1]=32*game.GAME_SCALE;
		
		//Game over rec
		mGameoverRec.mX=0;
		// The band's top sits 70 scaled units above the vertical centre of the screen.
		mGameoverRec.mY=game.SCREEN_HEIGHT_HALF-(70*game.GAME_SCALE);
		mGameoverRec.mWidth=game.SCREEN_WIDTH/game.GAME_SCALE;
		mGameoverRec.mHeight=140;
		
		// The fall protection indicator sits at x 200 scaled, 2 units higher than the other
		// top-row items.
		mFallProtectLoc[0]=200*game.GAME_SCALE;
		mFallProtectLoc[1]=(10-2)*game.GAME_SCALE;
		
	}

}
