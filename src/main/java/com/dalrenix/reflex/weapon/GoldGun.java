/*
 * Sets up the gold gun: a six-round clip, one bullet per shot with 0.02 spread, 1.0 s reload and
 * no wait between shots, playing the pistol sound. Its projectiles deal no damage directly, move
 * at 1200 scaled units per second with no gravity, and collide and explode.
 */
package com.dalrenix.reflex.weapon;

import static com.dalrenix.reflex.ReflexGame.GAME_SCALE;

import com.dalrenix.reflex.sounds.Sounds;

public class GoldGun extends Weapon {

	public GoldGun() {
		typeID = 9;
		mClipCapacity = 6;
		mClip = mClipCapacity;
		mSpread = 0.02f;
		mVerticalDisplacement = 0 * GAME_SCALE;
		mHorizontalDisplacement = 0 * GAME_SCALE;
		mBulletsPerShot = 1;
		mReloadTime = 1.0f;
		mCReloadTime = 0;
		mTimeBetweenShots = 0;
		mCTimeBetweenShots = 0;
		mFireType = FireType.SINGLE;
		
		mBarrelOffset[0] = 24 * GAME_SCALE;
		mBarrelOffset[1] = 0 * GAME_SCALE;
		
		// With a 24-unit barrel, x is MUZZLE_OFFSETX * GAME_SCALE - 24 * GAME_SCALE and y is the
		// scaled base alone.
		mMuzzleOffset[0] = (MUZZLE_OFFSETX * GAME_SCALE) - mBarrelOffset[0];
		mMuzzleOffset[1] = (MUZZLE_OFFSETY * GAME_SCALE) + mBarrelOffset[1];
		
		mFlashTime = 0.2f;
		mFireSound = Sounds.PISTOL;
		mProjDamage = 0;
		mProjSpeed = 1200 * GAME_SCALE;
		mProjGravity = 0f;
		mProjRotationSpeed = 0f;
		mProjCollides = true;
		mProjExplodes = true;
		mProjKillOnImpact = true;
	}
	
}
