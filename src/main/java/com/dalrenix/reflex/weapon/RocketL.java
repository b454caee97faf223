/*
 * Sets up the rocket launcher: a five-round clip, one rocket per shot with 0.01 spread, 1.5 s
 * reload and no wait between shots in single fire. Its rockets fly straight at 800 scaled units
 * per second with no gravity or spin, deal no direct damage, and collide and explode.
 */
package com.dalrenix.reflex.weapon;

import static com.dalrenix.reflex.ReflexGame.GAME_SCALE;

import com.dalrenix.reflex.sounds.Sounds;

public class RocketL extends Weapon {

	public RocketL() {
		typeID = 6;
		mClipCapacity = 5;
		mClip = mClipCapacity;
		mSpread = 0.01f;
		mVerticalDisplacement = 0 * GAME_SCALE;
		mHorizontalDisplacement = 0 * GAME_SCALE;
		mBulletsPerShot = 1;
		mReloadTime = 1.5f;
		mCReloadTime = 0;
		mTimeBetweenShots = 0;
		mCTimeBetweenShots = 0;
		mFireType = FireType.SINGLE;
		
		// The barrel sits 27 scaled units back on x and 2 on y, which the muzzle offset below
		// subtracts and adds.
		mBarrelOffset[0] = 27 * GAME_SCALE;
		mBarrelOffset[1] = 2 * GAME_SCALE;
		
		mMuzzleOffset[0] = (MUZZLE_OFFSETX * GAME_SCALE) - mBarrelOffset[0];
		mMuzzleOffset[1] = (MUZZLE_OFFSETY * GAME_SCALE) + mBarrelOffset[1];
		
		mFlashTime = 0.2f;
		mFireSound = Sounds.ROCKET;
		mProjDamage = 0;
		mProjSpeed = 800 * GAME_SCALE;
		mProjGravity = 0f;
		mProjRotationSpeed = 0f;
		mProjCollides = true;
		mProjExplodes = true;
		mProjKillOnImpact = true;
	}
	
}
