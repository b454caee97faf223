/*
 * Sets up the minigun, the only weapon here using RAPID fire: a 50-round clip, two bullets per
 * shot with 0.05 spread, 5 horizontal and 2 vertical scaled displacement, 1.5 s reload and 0.05 s
 * between shots. Each bullet deals 0.3 damage at 1600 scaled units per second, flying straight
 * without colliding or exploding.
 */
package com.dalrenix.reflex.weapon;

import static com.dalrenix.reflex.ReflexGame.GAME_SCALE;

import com.dalrenix.reflex.sounds.Sounds;

public class Minigun extends Weapon {

	public Minigun() {
		typeID = 4;
		mClipCapacity = 50;
		mClip = mClipCapacity;
		mSpread = 0.05f;
		mVerticalDisplacement = 2 * GAME_SCALE;
		mHorizontalDisplacement = 5 * GAME_SCALE;
		mBulletsPerShot = 2;
		mReloadTime = 1.5f;
		mCReloadTime = 0;
		mTimeBetweenShots = 0.05f;
		mCTimeBetweenShots = 0;
		mFireType = FireType.RAPID;
		
		mBarrelOffset[0] = 62 * GAME_SCALE;
		mBarrelOffset[1] = -4.5f * GAME_SCALE;
		
		// An extra 8 scaled units are added back on x, and the negative barrel y lowers y; at
		// GAME_SCALE 1, x is MUZZLE_OFFSETX - 54 and y is MUZZLE_OFFSETY - 4.5.
		mMuzzleOffset[0] = (MUZZLE_OFFSETX * GAME_SCALE) - mBarrelOffset[0] + (8 * GAME_SCALE);
		mMuzzleOffset[1] = (MUZZLE_OFFSETY * GAME_SCALE) + mBarrelOffset[1];
		
		mFlashTime = 0.1f;
		mFireSound = Sounds.MINIGUN;
		mProjDamage = 0.3f;
		mProjSpeed = 1600 * GAME_SCALE;
		mProjGravity = 0f;
		mProjRotationSpeed = 0f;
		mProjCollides = false;
		mProjExplodes = false;
		mProjKillOnImpact = true;
	}
	
}
