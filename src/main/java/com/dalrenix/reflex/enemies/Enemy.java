/*
 * Runs one reusable enemy slot through the ALIVE, DYING and DEAD states, and a new object starts
 * DEAD. asNew loads its type settings from the EnemyTypes tables and sets it ALIVE. Each frame,
 * update moves and animates it and refreshes its collision rectangles. checkImpact then tests
 * those rectangles against projectiles and explosions, so it needs update to run first. At zero
 * health, killPoints credits stats and kill starts a four-frame death animation, after which the
 * slot is DEAD and reusable.
 */
package com.dalrenix.reflex.enemies;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.GameGLHandler;
import com.dalrenix.reflex.level.Level;
import com.dalrenix.reflex.math.Rand;
import com.dalrenix.reflex.math.Rec;
import com.dalrenix.reflex.missions.MissionStats;
import com.dalrenix.reflex.sounds.Sounds;

public class Enemy {
	
	public enum DeathType {
		NORMAL,
		FIRE,
		ICE,
		SMOKE,
		COIN
	}
	
	private enum EnemyState {
		ALIVE,
		DYING,
		DEAD
	}
	
	public static float WIDTH = 40;
	public static float HEIGHT = 50;
	/**
	 * The origin (20, 50) is the bottom centre of the 40 by 50 sprite. Y grows downward here:
	 * flyers are raised by subtracting from y, and frozen flyers fall by adding to it.
	 */
	private static float ORIGIN_X = 20;
	private static float ORIGIN_Y = 50;
	
	/**
	 * The head rectangle is the top half of the body rectangle, so a head hit also overlaps the
	 * body. checkImpact tests the head first, so such a projectile counts once, as a headshot.
	 */
	private static float COLL_HEAD_X = 0;
	private static float COLL_HEAD_Y = 0;
	private static float COLL_HEAD_WIDTH = 40;
	private static float COLL_HEAD_HEIGHT = 25;
	
	private static float COLL_X = 0;
	private static float COLL_Y = 0;
	private static float COLL_WIDTH = 40;
	private static float COLL_HEIGHT = 50;

	/**
	 * Two frames at 0.2 s give a 0.4 s walk cycle, and the frame index is added to mBaseFrame.
	 */
	private static int WALK_FRAMES = 2;
	private static float WALF_FRAME_TIME = 0.2f;
	
	/**
	 * Four frames at 0.05 s make the dying phase last about 0.2 s before DEAD.
	 */
	private static int DEATH_FRAMES = 4;
	private static float DEATH_FRAME_TIME = 0.05f;
	
	/**
	 * Flyers are lifted between 80 and 160 unscaled units above the spawn height.
	 */
	private static final float BIRD_HEIGHT_OFF_GROUND = 80;
	private static final float GRAVITY = 1800;

	private float mMaxX;
	private float mMinX;
	
	private Rec mCollHead = new Rec();
	private Rec mColl = new Rec();
	
	private float[] mLoc = new float[2];
	private float[] mOrigin = new float[2];
	
	private float mSpeed = 0;
	private float mDirec = 0;
	private float mHealth = 0;
	/**
	 * Index into the EnemyTypes tables, and it must be 0 to 8 or asNew fails on array bounds.
	 */
	private int mType = 0;
	
	private EnemyState mState = EnemyState.DEAD;
	private DeathType mDeathType = DeathType.NORMAL;
	
	/**
	 * Set by a head hit and cleared at each alive checkImpact; killPoints uses it to pick the
	 * reward.
	 */
	private boolean mShotInHead = false;
	private boolean mMultiFrame = true;
	private boolean mCanBeStomped = true;
	
	private int mBaseFrame = 0;
	private int mPointsForKill = 0;
	private int mPointsForKillHead = 0;
	
	/**
	 * Fall state for a frozen flyer: checkImpact records startY and zeroes airTime on a hit.
	 */
	private float gravity = 0;
	private float startY = 0;
	private float airTime = 0;
	
	private int mFrame = 0;
	private float mCFrameTime = 0;
	
	private int mDeathFrame = 0;
	private float mCDeathFrameTime = 0;
	
	/**
	 * Scales the sizes, origin and gravity once; positions come later from asNew and setCollRecs.
	 */
	public Enemy() {
		mCollHead.mWidth = COLL_HEAD_WIDTH*ReflexGame.GAME_SCALE;
		mCollHead.mHeight = COLL_HEAD_HEIGHT*ReflexGame.GAME_SCALE;
		mColl.mWidth = COLL_WIDTH*ReflexGame.GAME_SCALE;
		mColl.mHeight = COLL_HEIGHT*ReflexGame.GAME_SCALE;
		mOrigin[0] = ORIGIN_X*ReflexGame.GAME_SCALE;
		mOrigin[1] = ORIGIN_Y*ReflexGame.GAME_SCALE;
		gravity = GRAVITY*ReflexGame.GAME_SCALE;
	}
	
	public void update(Level mLevel, float deltaT) {
		if(mState == EnemyState.ALIVE) {
			// For example, speed 100 at scale 1 with deltaT 0.016 moves 1.6 units.
			mLoc[0] += mDirec*mSpeed*deltaT;
			
			//check movement direction
			if((mLoc[0] <= mMinX && mDirec < 0) || (mLoc[0] >= mMaxX && mDirec > 0)) {
				// The direction flips on reaching either bound while heading past it. asNew picks
				// the starting direction at random.
				mDirec *= -1;
			}
			
			//update frames
			if(mMultiFrame) {
				mCFrameTime += deltaT;
				if(mCFrameTime >= WALF_FRAME_TIME) {
					// The timer resets to zero instead of carrying the overshoot, so each frame
					// lasts at least 0.2 s.
					mCFrameTime = 0;
					mFrame++;
					if(mFrame >= WALK_FRAMES) {
						mFrame = 0;
					}
				}
			}
			
			//update all collision recs
			setCollRecs();
			
		} else if(mState == EnemyState.DYING) {
			mCDeathFrameTime += deltaT;
			
			// mDeathFrame returns to 0 on reaching DEAD, so the next death starts from its first
			// frame.
			if(mCDeathFrameTime >= DEATH_FRAME_TIME) {
				mCDeathFrameTime = 0;
				mDeathFrame++;
				if(mDeathFrame >= DEATH_FRAMES) {
					mState = EnemyState.DEAD;
					mDeathFrame = 0;
				}
			}
			
			// Only a frozen flyer falls, following y = startY + ½·gravity·t². At 1800 and scale 1
			// it drops 36 units after 0.2 s, about when the animation ends.
			if(mDeathType == DeathType.ICE && (mType == EnemyTypes.BIRD || mType == EnemyTypes.BAT || mType == EnemyTypes.PHOENIX) ) {
				airTime += deltaT;
				mLoc[1] = startY + 0.5f*gravity*(airTime*airTime);
			}
		}//end if state is alive
	}//end update

	public void checkImpact(Level mLevel, float deltaT) {
		if(mState == EnemyState.ALIVE) {
			// Cleared each frame, so a kill by explosion alone stays NORMAL, and any death type
			// from setDeathType is overwritten.
			mShotInHead = false;
			mDeathType = DeathType.NORMAL;
			
			//check bullet collision
			for(int iter1 = 0; iter1 < mLevel.mProjectileH.mCount; iter1++) {
				if(!mLevel.mProjectileH.mProjectiles[iter1].canKill() ) {continue;}
				
				// Tests where the projectile will be next. Head damage is doubled: damage 1
				// against health 2 kills with one headshot but needs two body hits.
				if(Rec.intersects(mCollHead, mLevel.mProjectileH.mProjectiles[iter1].getNextLocRec() ) ) {
					mLevel.mProjectileH.mProjectiles[iter1].hitEnemy(mLevel);
					
					mLevel.ms.incrementStat(MissionStats.StatItem.HEADSHOTS, 1.0f);
					mHealth -= mLevel.mProjectileH.mProjectiles[iter1].getDamage()*2;
					mDeathType = mLevel.mProjectileH.mProjectiles[iter1].getDeathType();
					mShotInHead = true;
					
					if(mType == EnemyTypes.BIRD || mType == EnemyTypes.BAT || mType == EnemyTypes.PHOENIX) {
						airTime = 0;
						startY = mLoc[1];
					}
				} else if(Rec.intersects(mColl, mLevel.mProjectileH.mProjectiles[iter1].getNextLocRec() ) ) {
					mLevel.mProjectileH.mProjectiles[iter1].hitEnemy(mLevel);
					
					mHealth -= mLevel.mProjectileH.mProjectiles[iter1].getDamage();
					mDeathType = mLevel.mProjectileH.mProjectiles[iter1].getDeathType();
					
					if(mType == EnemyTypes.BIRD || mType == EnemyTypes.BAT || mType == EnemyTypes.PHOENIX) {
						airTime = 0;
						startY = mLoc[1];
					}
				}
			}
			
			for(int iter1 = 0; iter1 < mLevel.mExplosionH.getCount(); iter1++) {
				if(!mLevel.mExplosionH.mExplosions[iter1].alive()) {continue;}
				if(Rec.intersects(mColl, mLevel.mExplosionH.mExplosions[iter1].getCollisionRec()) ) {
					// Damage accrues on every frame the enemy overlaps a live explosion.
					mHealth -= mLevel.mExplosionH.mExplosions[iter1].getCurrentDamage(deltaT);
				}
			}
			
			//check screen pos for dead
			if(mLoc[0] < mLevel.screenRec.left() ) {
				// Leaving past the left edge sets DEAD with no points or animation. The health
				// check below still runs, so an enemy at zero health here is still credited and
				// set DYING.
				mState = EnemyState.DEAD;
			}
			
			//check health
			if(mHealth <= 0) {
				killPoints(mLevel);
			}
		}//end if state is alive
	}// end checkImpact
	
	public void draw(ReflexGame game, float[] mPM) {
		if(mState == EnemyState.ALIVE) {
			game.xgl.setColor(Colors.WHITE);
			
			// Moving left draws the sprite unmirrored; moving right mirrors it with an x scale of
			// -1 about the origin.
			if(mDirec < 0) {
				game.xgl.drawOrigin(game.gameHandler.mItemBuffers[mBaseFrame+mFrame], mPM, mLoc[0], mLoc[1], mOrigin[0], mOrigin[1]);
			} else {
				game.xgl.drawScale2Origin(game.gameHandler.mItemBuffers[mBaseFrame+mFrame], mPM, mLoc[0], mLoc[1], -1, 1, mOrigin[0], mOrigin[1]);
			}
		} else if(mState == EnemyState.DYING) {
			game.xgl.setColor(Colors.WHITE);
			
			//check for death type
			if(mDeathType == DeathType.NORMAL) {
				game.xgl.drawOrigin(game.gameHandler.mItemBuffers[GameGLHandler.BLOOD1+mDeathFrame], mPM, mLoc[0], mLoc[1], mOrigin[0], mOrigin[1]);
			} else if(mDeathType == DeathType.FIRE) {
				// Fire and ice keep the body on its last walk frame, because mFrame stops
				// advancing while dying.
				if(mDirec < 0) {
					game.xgl.drawOrigin(game.gameHandler.mItemBuffers[mBaseFrame+mFrame], mPM, mLoc[0], mLoc[1], mOrigin[0], mOrigin[1]);
				} else {
					game.xgl.drawScale2Origin(game.gameHandler.mItemBuffers[mBaseFrame+mFrame], mPM, mLoc[0], mLoc[1], -1, 1, mOrigin[0], mOrigin[1]);
				}
				game.xgl.drawOrigin(game.gameHandler.mItemBuffers[GameGLHandler.FLAME1+mDeathFrame], mPM, mLoc[0], mLoc[1], mOrigin[0], mOrigin[1]);
			} else if(mDeathType == DeathType.ICE) {
				if(mDirec < 0) {
					game.xgl.drawOrigin(game.gameHandler.mItemBuffers[mBaseFrame+mFrame], mPM, mLoc[0], mLoc[1], mOrigin[0], mOrigin[1]);
				} else {
					game.xgl.drawScale2Origin(game.gameHandler.mItemBuffers[mBaseFrame+mFrame], mPM, mLoc[0], mLoc[1], -1, 1, mOrigin[0], mOrigin[1]);
				}
				game.xgl.setColor(Colors.WHITE_70);
				game.xgl.drawOrigin(game.gameHandler.mItemBuffers[GameGLHandler.ICE_CUBE], mPM, mLoc[0], mLoc[1], mOrigin[0], mOrigin[1]);
			} else if(mDeathType == DeathType.SMOKE) {
				game.xgl.drawOrigin(game.gameHandler.mItemBuffers[GameGLHandler.SMOKE1+mDeathFrame], mPM, mLoc[0], mLoc[1], mOrigin[0], mOrigin[1]);
			} else if(mDeathType == DeathType.COIN) {
				game.xgl.drawOrigin(game.gameHandler.mItemBuffers[GameGLHandler.COIN_DEATH1+mDeathFrame], mPM, mLoc[0], mLoc[1], mOrigin[0], mOrigin[1]);
			}
		}
	}//end draw
	
	/**
	 * Top-left equals position minus origin plus offset, so at scale 1 the body spans x-20..x+20
	 * and y-50..y.
	 */
	private void setCollRecs() {
		mCollHead.mX = mLoc[0] - mOrigin[0] + COLL_HEAD_X*ReflexGame.GAME_SCALE;
		mCollHead.mY = mLoc[1] - mOrigin[1] + COLL_HEAD_Y*ReflexGame.GAME_SCALE;
		mColl.mX = mLoc[0] - mOrigin[0] + COLL_X*ReflexGame.GAME_SCALE;
		mColl.mY = mLoc[1] - mOrigin[1] + COLL_Y*ReflexGame.GAME_SCALE;
	}

	public Rec getCollRec() {
		return mColl;
	}
	
	public boolean dead() { return mState == EnemyState.DEAD; }
	public boolean alive() { return mState == EnemyState.ALIVE; }

	/**
	 * Starts the death animation without touching stats; killPoints is the path that also credits
	 * them.
	 */
	public void kill() {
		Sounds.playGameSound(Sounds.BLOOD_SPLAT);
		mState = EnemyState.DYING;
		
		//convert the death type to smoke if this enemy is a barrier, to coins for a phoenix
		if(mType == EnemyTypes.BARRICADE && mDeathType != DeathType.FIRE) {
			mDeathType = DeathType.SMOKE;
		} else if(mType == EnemyTypes.PHOENIX && mDeathType != DeathType.FIRE && mDeathType != DeathType.ICE) {
			mDeathType = DeathType.COIN;
		}
	}
	
	public boolean canBeSquished() { return mCanBeStomped; }
	
	/**
	 * For example, a phoenix gives 100 coins either way, and a barricade gives 6 for a headshot or
	 * 3 otherwise.
	 */
	public void killPoints(Level mLevel) {
		mLevel.ms.incrementStat(MissionStats.StatItem.KILLS, 1.0f);
		if(mShotInHead) {
			mLevel.ms.incrementStat(MissionStats.StatItem.COINS, mPointsForKillHead);
		} else {
			mLevel.ms.incrementStat(MissionStats.StatItem.COINS, mPointsForKill);
		}
				
		kill();
	}
	
	public void setDeathType(DeathType dtype) {
		mDeathType = dtype;
	}
	
	/**
	 * Collision rectangles are placed only at the next update; mCFrameTime carries over from the
	 * previous life.
	 */
	public void asNew(int type, float xloc, float yloc, float minX, float maxX) {
		mType = type;
		
		mLoc[0] = xloc;
		mLoc[1] = yloc;
		mMinX = minX;
		mMaxX = maxX;
		
		mDirec = Rand.getPosNeg();
		mState = EnemyState.ALIVE;
		
		//force types
		mCanBeStomped = EnemyTypes.enemy_canBeSquished[mType];

		//type dependent stuff
		mBaseFrame = EnemyTypes.enemy_baseframe[mType];
				
		mSpeed = EnemyTypes.enemy_speeds[mType]*ReflexGame.GAME_SCALE;
		mHealth = EnemyTypes.enemy_healths[mType];
		
		mMultiFrame = EnemyTypes.enemy_multiframe[mType];
		
		//fly modifier for mLoc
		if(EnemyTypes.enemy_flying[mType]) {
			mLoc[1] -= (Rand.getFloatInRange(0, BIRD_HEIGHT_OFF_GROUND) + BIRD_HEIGHT_OFF_GROUND)*ReflexGame.GAME_SCALE;
		}
		
		//stats
		mPointsForKill = EnemyTypes.enemy_reward[mType];
		mPointsForKillHead = EnemyTypes.enemy_reward_head[mType];
		
		mShotInHead = false;
		
		mFrame = 0;
	}
}//end enemy
