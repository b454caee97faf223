/*
 * Sets up the designator: a 10-round clip, five bullets per shot with 0.11 spread and 4 scaled
 * units of horizontal displacement, 2.0 s reload and 0.5 s between shots in single fire. Its
 * projectiles deal no damage, travel at 1300 scaled units per second, and both collide and
 * explode.
 */
package com.dalrenix.reflex.weapon;

import static com.dalrenix.reflex.ReflexGame.GAME_SCALE;

import com.dalrenix.reflex.sounds.Sounds;

public class Designator extends Weapon {

	public Designator() {
		typeID = 10;
		mClipCapacity = 10;
		mClip = mClipCapacity;
		mSpread = 0.11f;
		mVerticalDisplacement = 0 * GAME_SCALE;
		mHorizontalDisplacement = 4 * GAME_SCALE;
		mBulletsPerShot = 5;
		mReloadTime = 2.0f;
		mCReloadTime = 0;
		mTimeBetweenShots = 0.5f;
		mCTimeBetweenShots = 0;
		mFireType = FireType.SINGLE;
		
		mBarrelOffset[0] = 250 * GAME_SCALE;
		mBarrelOffset[1] = 400 * GAME_SCALE;
		
		// Here fixed unscaled amounts of 38 and 2 are used and the barrel offset does not enter
		// the muzzle position.
		mMuzzleOffset[0] = (MUZZLE_OFFSETX * GAME_SCALE) - 38;
		mMuzzleOffset[1] = (MUZZLE_OFFSETY * GAME_SCALE) + 2;
		
		mFlashTime = 0.5f;
		mFireSound = Sounds.TARGET_DESIGNATOR;
		mProjDamage = 0;
		mProjSpeed = 1300 * GAME_SCALE;
		mProjGravity = 0f;
		mProjRotationSpeed = 0f;
		mProjCollides = true;
		mProjExplodes = true;
		mProjKillOnImpact = true;
	}
	
}
