/*
 * Base weapon holding the clip, timing, muzzle-flash and projectile settings that subclasses fill
 * in from their constructors. Each frame, update aims the arm at the shoot target, fires the
 * primary weapon according to its fire type, counts down reload, flash and shot cooldowns, and
 * moves the draw location to the arm. fire takes dead projectiles from the level's pool and
 * configures them from these fields. draw renders the fading flash and then the weapon sprite,
 * both rotated by mRotation. The arm location lives in a static field, so it is shared by every
 * weapon and refreshed by update or fixOffset.
 */
package com.dalrenix.reflex.weapon;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.enemies.Enemy;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.GameGLHandler;
import com.dalrenix.reflex.level.Level;
import com.dalrenix.reflex.missions.MissionStats;
import com.dalrenix.reflex.proj.Projectile;
import com.dalrenix.reflex.sounds.Sounds;

public class Weapon
{
	protected static final float MUZZLE_OFFSETX 	= 0;
	protected static final float MUZZLE_OFFSETY 	= 10;
	
	/**
	 * fire reads this, and it is only called from update after this field has been refreshed.
	 */
	protected static float[] tArmLoc;
	protected float[] tWeaponLoc = new float[2];
	protected int tCount = 0;
	protected int mtIndex = 0;
	
	protected float [] mDrawOrigin = new float[2];
	protected float [] mDrawLoc = new float[2];
	protected float mRotation = 0;
	
	protected int typeID = 0;
	
	/**
	 * Fields with a C after the m are countdowns that start from the matching base value and run
	 * down by deltaTime. A clip of 0 means the weapon is empty and waiting for the reload
	 * countdown.
	 */
	protected int mClipCapacity 			= 0;
	protected int mClip 					= 0;
	protected float mSpread							=	0;
	protected float mVerticalDisplacement			=	0;
	protected float mHorizontalDisplacement			=	0;
	protected int mBulletsPerShot					=	0;
	protected float mReloadTime						=	0;
	protected float mCReloadTime					=	0;
	protected float mTimeBetweenShots				=	0;
	protected float mCTimeBetweenShots				=	0;
	
	/**
	 * SINGLE fires once per shotPressed; RAPID fires on every update while shotHeld is true.
	 */
	protected enum FireType
	{
		SINGLE,
		RAPID,
	}
	
	protected FireType mFireType = FireType.SINGLE;
	
	protected float[] mBarrelOffset = {0,0};
	
	/**
	 * A value of -1 means fire plays no sound.
	 */
	protected int mFireSound = -1;
	protected boolean mFireFromMouse = false;
	
	protected int mProjectileImageID = 0;
	protected float mProjDamage						=	0;
	protected float mProjSpeed						=	0;
	protected float mProjGravity					=	0;
	protected float mProjRotationSpeed				=	0;
	protected boolean mProjCollides					=	false;
	protected boolean mProjExplodes					=	false;
	protected boolean mProjKillOnImpact				=	true;
	protected Enemy.DeathType mProjDeathType		=	Enemy.DeathType.NORMAL;
	
	protected float[] mMuzzleOffset 				= {0,0};
	protected float mFlashTime						=	0;
	protected float mCFlashTime						=	0;
	/**
	 * The alpha channel, index 3, starts at 0, so no flash shows until fire sets mCFlashTime.
	 */
	protected float[] mMuzzleColor 					= {1,1,1,0};
	
	//shots fired while set are marked as tutorial shots
	protected boolean FREEZE_AMMO					=	false;
	/**
	 * Holds the clip captured when freezing starts; it is written back when freezing ends.
	 */
	protected int mAmmoFreezeCount 					=	0;
	
	public Weapon()
	{
		mDrawOrigin[0] = 17*ReflexGame.GAME_SCALE;
		mDrawOrigin[1] = 23*ReflexGame.GAME_SCALE;
	}
	
	public int getCurrentClip()
	{
		return mClip;
	}
	
	public void setProjectileImageID(int id)
	{
		mProjectileImageID = id;
	}
	
	public float getRotation()
	{
		return mRotation;
	}
	
	public void setRotation(float rotation)
	{
		mRotation = rotation;
	}
	
	/**
	 * For example, with 12 rounds, freezing and then firing 5 leaves 7, and unfreezing sets the
	 * clip back to 12.
	 */
	public void setFreezeAmmo(boolean value)
	{
		//remember the clip when freezing, restore it when unfreezing
		FREEZE_AMMO = value;
		
		if(FREEZE_AMMO == true)
		{
			mAmmoFreezeCount = mClip;
		}
		else
		{
			mClip = mAmmoFreezeCount;
		}
	}
	
	/**
	 * Only the primary weapon reacts to fire input; a non-primary weapon still finishes its
	 * reload, flash and cooldown.
	 */
	public void update(	ReflexGame game, 
						Level level, 
						float deltaTime,
						boolean isPrimary)
	{
		tArmLoc = level.player.getArmLoc();
		
		if(level.getControls().shotHeld())
		{
			// The target is shifted by the negated camera offset, so the angle is measured in the
			// same space as the arm location.
			mRotation = Projectile.getRotation(tArmLoc[0], 
														   tArmLoc[1], 
											   level.getControls().shootTarget[0]+level.cameraOffset[0]*-1, 
											   level.getControls().shootTarget[1]+level.cameraOffset[1]*-1);
			level.player.setArmRotation(mRotation);
		}
		
		if(isPrimary)
		{
			//if we have ammo and the delay between shots has passed
			if( (mClip != 0) && (mCTimeBetweenShots <= 0) )
			{
				
				if(mFireType == FireType.SINGLE)
				{
					if(level.getControls().shotPressed())
					{
						fire(level);
					}
				}
				else
				{
					if(mFireType == FireType.RAPID)
					{
						if(level.getControls().shotHeld())
						{
							fire(level);
						}
					}
				}
			}
			else
			{
				//consume the press so it doesn't fire later
				level.getControls().shotPressed();
			}
		}
		
		//if no ammo reduce time untill reload
		if(mClip == 0)
		{
			// For a 1.5 s reload at a deltaTime of 0.016, this takes about 94 frames. The
			// countdown is then left at or below 0, so reloading() returns false.
			mCReloadTime -= deltaTime;
			if(mCReloadTime <= 0)
			{
				mClip = mClipCapacity;
			}
		}
		
		// For example, with mFlashTime 0.2, after 0.05 s alpha is 0.15 / 0.2 = 0.75. Clamping to 0
		// ends the fade exactly at alpha 0 and stops this block. If mFlashTime were 0, fire would
		// set mCFlashTime to 0 too, so this block would never divide by it.
		if(mCFlashTime != 0)
		{
			mCFlashTime -= deltaTime;
			if(mCFlashTime < 0) mCFlashTime = 0;
			
			mMuzzleColor[3] = mCFlashTime/mFlashTime;
		}
		
		// This can overshoot below 0, which is harmless because the fire check uses <= 0.
		if(mCTimeBetweenShots > 0)
			mCTimeBetweenShots -= deltaTime;
		
		mDrawLoc[0] = tArmLoc[0];
		mDrawLoc[1] = tArmLoc[1];
	}
	
	public void draw(ReflexGame game, Level level, float [] matrix) 
	{
		// The flash is drawn first, pivoting on mMuzzleOffset, and the weapon sprite is then drawn
		// over it in white, pivoting on mDrawOrigin. level.mUsingWeapon1 picks which pair of
		// buffers is used.
		game.xgl.setColor(mMuzzleColor);
		
				if(level.mUsingWeapon1)
				{
					game.xgl.drawRotateOrigin(	game.gameHandler.mItemBuffers[GameGLHandler.WEAPON1_FLASH], matrix,
						mDrawLoc[0],
						mDrawLoc[1],
						mRotation,
						mMuzzleOffset[0],
						mMuzzleOffset[1]);
				}
				else
				{
					game.xgl.drawRotateOrigin(	game.gameHandler.mItemBuffers[GameGLHandler.WEAPON2_FLASH], matrix,
							mDrawLoc[0],
							mDrawLoc[1],
							mRotation,
							mMuzzleOffset[0],
							mMuzzleOffset[1]);
				}
				
		game.xgl.setColor(Colors.WHITE);
		
			if(level.mUsingWeapon1)
			{
				game.xgl.drawRotateOrigin(	game.gameHandler.mItemBuffers[GameGLHandler.WEAPON1], matrix,
					mDrawLoc[0],
					mDrawLoc[1],
					mRotation,
					mDrawOrigin[0],
					mDrawOrigin[1]);
			}
			else
			{
				game.xgl.drawRotateOrigin(	game.gameHandler.mItemBuffers[GameGLHandler.WEAPON2], matrix,
						mDrawLoc[0],
						mDrawLoc[1],
						mRotation,
						mDrawOrigin[0],
						mDrawOrigin[1]);
			}
	}
	
	private void fire(Level level)
	{
		// The stat counts projectiles, not trigger pulls.
		level.ms.incrementStat(MissionStats.StatItem.SHOTS_FIRED, mBulletsPerShot);
		
				if(mFireFromMouse)
				{
					tWeaponLoc[0] = level.getControls().shootTarget[0]+level.cameraOffset[0]*-1;
					tWeaponLoc[1] = level.getControls().shootTarget[1]+level.cameraOffset[1]*-1;
				}
				else
				{
					tWeaponLoc[0] = tArmLoc[0];
					// Only the vertical barrel offset is applied here; the horizontal one is
					// handed to setNew.
					tWeaponLoc[1] = tArmLoc[1] - mBarrelOffset[1];
				}
				tCount = 0;
				mtIndex = 0;
				for(int i = 0; i<mBulletsPerShot; i++)
				{
					// Each pellet of a multi-bullet shot reuses a separate dead slot from the
					// shared projectile pool.
					mtIndex = level.mProjectileH.getNextDead();
					level.mProjectileH.mProjectiles[mtIndex].setNew(
											tWeaponLoc[0], 
											tWeaponLoc[1], 
											level.getControls().shootTarget[0]+level.cameraOffset[0]*-1, 
											level.getControls().shootTarget[1]+level.cameraOffset[1]*-1,
											mBarrelOffset[0],
											mSpread,
											mVerticalDisplacement,
											mHorizontalDisplacement);
					
					level.mProjectileH.mProjectiles[mtIndex].setImageID(mProjectileImageID);
					level.mProjectileH.mProjectiles[mtIndex].setProperties(mProjDamage,
																		   mProjSpeed,
																		   mProjGravity,
																		   mProjRotationSpeed,
																		   mProjExplodes,
																		   mProjCollides,
																		   mProjKillOnImpact);
					level.mProjectileH.mProjectiles[mtIndex].setDeathType(mProjDeathType);
					if(FREEZE_AMMO == true)
						level.mProjectileH.mProjectiles[mtIndex].setTutorialShot(true);
					else
						level.mProjectileH.mProjectiles[mtIndex].setTutorialShot(false);
				}
		// Emptying the clip here calls reload, which starts the reload countdown because the
		// weapon is not already reloading and the clip is below capacity.
		mClip--;
		mCTimeBetweenShots = mTimeBetweenShots;
		mCFlashTime = mFlashTime;
		
		if(mClip == 0)
			reload();
		
		if(mFireSound != -1)
			Sounds.playGameSound(mFireSound);
	}
	
	/**
	 * Snaps the draw location to the arm without running input, firing or timers.
	 */
	public void fixOffset(Level level)
	{
		tArmLoc = level.player.getArmLoc();
		mDrawLoc[0] = tArmLoc[0];
		mDrawLoc[1] = tArmLoc[1];
	}
	
	public boolean reloading()
	{
		return (mCReloadTime > 0);
	}
	
	/**
	 * A reload is ignored while one is running or when the clip is full. Otherwise it drops the
	 * clip to 0 so update runs the countdown, and it clears the shot cooldown so the refilled
	 * weapon can fire at once. For example, an Smg with 12 rounds left goes to 0 and is back at 30
	 * after 1.5 s.
	 */
	public void reload()
	{
		if(!reloading() && mClip != mClipCapacity)
		{
			mCReloadTime = mReloadTime;
			mCTimeBetweenShots = 0;
			mClip = 0;
			Sounds.playGameSound(Sounds.RELOAD);
		}
	}
}
