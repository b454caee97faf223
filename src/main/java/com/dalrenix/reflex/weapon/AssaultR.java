/*
 * Sets up the rifle: a 30-round clip, one bullet per shot with no spread, 1.0 s reload and 0.1 s
 * between shots in single fire mode. Its projectiles deal 1 damage at 1200 scaled units per
 * second, fly straight with no gravity or spin, neither collide nor explode, and use the FIRE
 * death type.
 */
package com.dalrenix.reflex.weapon;

import static com.dalrenix.reflex.ReflexGame.GAME_SCALE;

import com.dalrenix.reflex.enemies.Enemy;
import com.dalrenix.reflex.sounds.Sounds;

public class AssaultR extends Weapon {

	public AssaultR() {
		typeID = 2;
		mClipCapacity = 30;
		mClip = mClipCapacity;
		mSpread = 0;
		mVerticalDisplacement = 0 * GAME_SCALE;
		mHorizontalDisplacement = 0 * GAME_SCALE;
		mBulletsPerShot = 1;
		mReloadTime = 1.0f;
		mCReloadTime = 0;
		mTimeBetweenShots = 0.1f;
		mCTimeBetweenShots = 0;
		mFireType = FireType.SINGLE;
		
		mBarrelOffset[0] = 47 * GAME_SCALE;
		mBarrelOffset[1] = 0 * GAME_SCALE;
		
		// x is the scaled base offset minus the barrel x and y adds the barrel y; at GAME_SCALE 1,
		// x is MUZZLE_OFFSETX - 47.
		mMuzzleOffset[0] = (MUZZLE_OFFSETX * GAME_SCALE) - mBarrelOffset[0];
		mMuzzleOffset[1] = (MUZZLE_OFFSETY * GAME_SCALE) + mBarrelOffset[1];
		
		mFlashTime = 0.2f;
		mFireSound = Sounds.RIFLE;
		mProjDamage = 1;
		mProjSpeed = 1200 * GAME_SCALE;
		mProjGravity = 0f;
		mProjRotationSpeed = 0f;
		mProjCollides = false;
		mProjExplodes = false;
		mProjKillOnImpact = true;
		mProjDeathType = Enemy.DeathType.FIRE;
	}
	
}
