/*
 * Sets up the gold rush launcher: a 10-round clip, three projectiles per shot with 0.05 spread and
 * 20 scaled units of horizontal displacement, 2.0 s reload and 0.7 s between shots. Its
 * projectiles move at 900 scaled units per second under gravity 100, spin at 250, and collide and
 * explode.
 */
package com.dalrenix.reflex.weapon;

import static com.dalrenix.reflex.ReflexGame.GAME_SCALE;

import com.dalrenix.reflex.sounds.Sounds;

public class GoldRush extends Weapon {

	public GoldRush() {
		typeID = 8;
		mClipCapacity = 10;
		mClip = mClipCapacity;
		mSpread = 0.05f;
		mVerticalDisplacement = 0 * GAME_SCALE;
		mHorizontalDisplacement = 20 * GAME_SCALE;
		mBulletsPerShot = 3;
		mReloadTime = 2.0f;
		mCReloadTime = 0;
		mTimeBetweenShots = 0.7f;
		mCTimeBetweenShots = 0;
		mFireType = FireType.SINGLE;
		
		mBarrelOffset[0] = 25 * GAME_SCALE;
		mBarrelOffset[1] = 5 * GAME_SCALE;
		
		mMuzzleOffset[0] = (MUZZLE_OFFSETX * GAME_SCALE) - mBarrelOffset[0];
		mMuzzleOffset[1] = (MUZZLE_OFFSETY * GAME_SCALE) + mBarrelOffset[1];
		
		mFlashTime = 0.2f;
		mFireSound = Sounds.GOLDRUSH_LAUNCH;
		mProjDamage = 0;
		mProjSpeed = 900 * GAME_SCALE;
		// Gravity and spin are not multiplied by GAME_SCALE, unlike the speed.
		mProjGravity = 100f;
		mProjRotationSpeed = 250f;
		mProjCollides = true;
		mProjExplodes = true;
		mProjKillOnImpact = true;
	}
	
}
