/*
 * Sets up the shotgun: a 10-round clip, five pellets per shot with 0.05 spread and 4 scaled units
 * of displacement on each axis, 1.0 s reload and 0.2 s between shots. Each pellet deals 0.8 damage
 * at 1600 scaled units per second, flying straight without colliding or exploding.
 */
package com.dalrenix.reflex.weapon;

import static com.dalrenix.reflex.ReflexGame.GAME_SCALE;

import com.dalrenix.reflex.sounds.Sounds;

public class Shotgun extends Weapon {

	public Shotgun() {
		typeID = 3;
		mClipCapacity = 10;
		mClip = mClipCapacity;
		mSpread = 0.05f;
		mVerticalDisplacement = 4 * GAME_SCALE;
		mHorizontalDisplacement = 4 * GAME_SCALE;
		mBulletsPerShot = 5;
		mReloadTime = 1.0f;
		mCReloadTime = 0;
		mTimeBetweenShots = 0.2f;
		mCTimeBetweenShots = 0;
		mFireType = FireType.SINGLE;
		
		mBarrelOffset[0] = 45 * GAME_SCALE;
		mBarrelOffset[1] = 0 * GAME_SCALE;
		
		// An extra 6 scaled units are added back on x, and y subtracts the barrel y, which is zero
		// here, so y is the scaled base alone.
		mMuzzleOffset[0] = (MUZZLE_OFFSETX * GAME_SCALE) - mBarrelOffset[0] + (6 * GAME_SCALE);
		mMuzzleOffset[1] = (MUZZLE_OFFSETY * GAME_SCALE) - mBarrelOffset[1];
		
		mFlashTime = 0.2f;
		mFireSound = Sounds.SHOTGUN;
		mProjDamage = 0.8f;
		mProjSpeed = 1600 * GAME_SCALE;
		mProjGravity = 0f;
		mProjRotationSpeed = 0f;
		mProjCollides = false;
		mProjExplodes = false;
		mProjKillOnImpact = true;
	}
	
}
