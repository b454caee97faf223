/*
 * Configures a thrown weapon that fires one projectile per press, with a 15-round clip, 0.1 s
 * between throws and a 1 s reload, and gives each projectile gravity 50 and rotation speed 150.
 * Its draw override hides the weapon and its flash while the shot cooldown is running.
 */
package com.dalrenix.reflex.weapon;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.level.Level;
import com.dalrenix.reflex.sounds.Sounds;

public class Shuriken extends Weapon
{
	
	public Shuriken()
	{
		typeID 					=	7;
		mClipCapacity 			= 	15;
		mClip 					=	mClipCapacity;
		mSpread					=	0;
		mVerticalDisplacement	=	0 * ReflexGame.GAME_SCALE;
		mHorizontalDisplacement=	0 * ReflexGame.GAME_SCALE;
		mBulletsPerShot			=	1;
		mReloadTime				=	1.f;
		mCReloadTime			=	0;
		mTimeBetweenShots		=	.1f;
		mCTimeBetweenShots		=	0;
		mFireType				=	FireType.SINGLE;
		
		mBarrelOffset[0]		=	(28 * ReflexGame.GAME_SCALE);
		mBarrelOffset[1]		=	(0 * ReflexGame.GAME_SCALE);
		// MUZZLE_OFFSETX is 0, so the flash pivot lands at minus the barrel offset, for example
		// -28 times GAME_SCALE in x.
		mMuzzleOffset[0]		=	(MUZZLE_OFFSETX * ReflexGame.GAME_SCALE) - mBarrelOffset[0];
		mMuzzleOffset[1]		=	(MUZZLE_OFFSETY * ReflexGame.GAME_SCALE) + mBarrelOffset[1];
		mFlashTime				=	0.2f;
		mFireSound				=	Sounds.WOOSH;
		
		mProjDamage						=	1.4f;
		mProjSpeed						=	1300 * ReflexGame.GAME_SCALE;
		mProjGravity					=	50;
		mProjRotationSpeed				=	150;
		mProjCollides					=	false;
		mProjExplodes					=	false;
		mProjKillOnImpact				=	true;
	}
	
	@Override
	public void draw(ReflexGame game, Level level, float [] matrix)
	{
		// Right after a throw, mCTimeBetweenShots equals mTimeBetweenShots, so nothing is drawn
		// for about 0.1 s.
		if(mCTimeBetweenShots <= 0)
			super.draw(game, level, matrix);
	}

	
}
