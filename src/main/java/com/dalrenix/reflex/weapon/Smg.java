/*
 * Configures a rapid-fire weapon. With FireType.RAPID, the base update fires on every frame the
 * shot is held, limited only by the 0.05 s cooldown, so a full 30-round clip empties after about
 * 1.5 s of holding, followed by a 1.5 s reload. Each projectile gets the small 0.04 spread and the
 * ICE death type.
 */
package com.dalrenix.reflex.weapon;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.enemies.Enemy;
import com.dalrenix.reflex.sounds.Sounds;

public class Smg extends Weapon
{
	public Smg()
	{
		typeID 					=	1;
		mClipCapacity 			= 	30;
		mClip 					=	mClipCapacity;
		mSpread					=	.04f;
		mVerticalDisplacement	=	0 * ReflexGame.GAME_SCALE;
		mHorizontalDisplacement=	0 * ReflexGame.GAME_SCALE;
		mBulletsPerShot			=	1;
		mReloadTime				=	1.5f;
		mCReloadTime			=	0;
		mTimeBetweenShots		=	.05f;
		mCTimeBetweenShots		=	0;
		mFireType				=	FireType.RAPID;
		
		mBarrelOffset[0]		=	(28 * ReflexGame.GAME_SCALE);
		mBarrelOffset[1]		=	(0 * ReflexGame.GAME_SCALE);
		mMuzzleOffset[0]		=	(MUZZLE_OFFSETX * ReflexGame.GAME_SCALE) - mBarrelOffset[0];
		mMuzzleOffset[1]		=	(MUZZLE_OFFSETY * ReflexGame.GAME_SCALE) + mBarrelOffset[1];
		mFlashTime				=	0.2f;
		mFireSound				=	Sounds.SMG;
		
		mProjDamage						=	0.65f;
		mProjSpeed						=	1300 * ReflexGame.GAME_SCALE;
		mProjGravity					=	0;
		mProjRotationSpeed				=	0;
		mProjCollides					=	false;
		mProjExplodes					=	false;
		mProjKillOnImpact				=	true;
		mProjDeathType					=	Enemy.DeathType.ICE;
	}
}
