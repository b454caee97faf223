/*
 * Configures a burst weapon that launches 15 projectiles per press with spread 2.8, 10 shots per
 * clip, 0.25 s between shots and a half-second muzzle flash.
 */
package com.dalrenix.reflex.weapon;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.sounds.Sounds;

public class Starspark extends Weapon
{
	
	public Starspark()
	{
		typeID 					=	11;
		mClipCapacity 			= 	10;
		mClip 					=	mClipCapacity;
		mSpread					=	2.8f;
		mVerticalDisplacement	=	0 * ReflexGame.GAME_SCALE;
		mHorizontalDisplacement=	0 * ReflexGame.GAME_SCALE;
		mBulletsPerShot			=	15;
		mReloadTime				=	1.5f;
		mCReloadTime			=	0;
		mTimeBetweenShots		=	.25f;
		mCTimeBetweenShots		=	0;
		mFireType				=	FireType.SINGLE;
		
		mBarrelOffset[0]		=	(0 * ReflexGame.GAME_SCALE);
		mBarrelOffset[1]		=	(0 * ReflexGame.GAME_SCALE);
		mMuzzleOffset[0]		=	(MUZZLE_OFFSETX * ReflexGame.GAME_SCALE) - 38;
		mMuzzleOffset[1]		=	(MUZZLE_OFFSETY * ReflexGame.GAME_SCALE) + 2;
		mFlashTime				=	.5f;
		mFireSound				=	Sounds.PISTOL;
		
		// With this set, fire spawns the whole burst at the aim target, shifted by the camera
		// offset, instead of at the player's arm. Each press adds 15 to the shots-fired stat.
		mFireFromMouse			=	true;
	
		mProjDamage					=	1.25f;
		mProjSpeed					=	1000 * ReflexGame.GAME_SCALE;
		mProjGravity				=	0;
		mProjRotationSpeed			=	0;
		mProjCollides				=	false;
		
		mProjExplodes				=	false;
		mProjKillOnImpact			=	true;
	}

	
}
