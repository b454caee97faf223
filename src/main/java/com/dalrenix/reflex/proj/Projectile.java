/*
 * Pooled shot state: setProperties fixes damage, speed, gravity, spin and impact behaviour, setNew
 * aims the shot from an origin toward a target and marks it alive, and update moves it each tick,
 * killing it outside the handler's kill box and testing its next step against roofs. hitEnemy and
 * hitRoof record mission stats and may spawn a blast through the level's ExplosionHandler.
 */
package com.dalrenix.reflex.proj;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.enemies.Enemy;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.level.Level;
import com.dalrenix.reflex.math.Rand;
import com.dalrenix.reflex.math.Rec;
import com.dalrenix.reflex.missions.MissionStats;

public class Projectile {
	
	private int imageId = -1;
	// These should be modified via setter functions
	private float damage = 0f;
	private float speed = 0f;

	private float mRotation = 0f;

	final private static float ORIGIN_X = 10f; 
	final private static float ORIGIN_Y = 10f;

	public final static float FRAME_WIDTH = 20f;
	public final static float FRAME_HEIGHT = 20f;
	
	private float[] direc = {0f,0f};
	private float[] mLoc = {0f,0f};
	private float[] nextLoc = {0f,0f};
	
	private Rec mNextLocRec = new Rec();
	
	private float mRotationSpeed = 0f;
	
	private Enemy.DeathType mDeathType = Enemy.DeathType.NORMAL;
	
	private boolean mHasGravity = false;
	private float mAirt = 0f;
	private float mG = 0f;	
	
	public static final float GRAVITY = 1800f;	
	
	private boolean mCollides = false;

	public float getDamage() { return damage; }
	public void setDamage(float newDamage) { damage = newDamage; }
	
	public float[] getLocation() { return mLoc; }
	public void setLocation(float x, float y) { 
		mLoc[0] = x;
		mLoc[1] = y;
		// Restarting air time makes the gravity drop start over from the new position.
		mAirt = 0f;
	}
	
	public float getRotation() { return mRotation; }
	
	public void setImageID(int ID) { imageId = ID; }
	
	public void setGravity(float g) {
		mG = g;
		// Zero leaves mHasGravity as it was, so a reused projectile stays flagged until
		// disableGravity; with mG zero the drop term adds nothing anyway.
		if (mG!=0f) {
			mHasGravity = true;
		}
	}
	
	public void disableGravity() {
		mHasGravity = false;
	}
	
	public void setCollides(boolean set) {mCollides = set;}
	public boolean getCollides() {return mCollides;}
	
	private boolean alive = false;
	private boolean killOnImpact = true;
	
	private boolean mExplodes = false;
	
	private boolean mTutorialShot = false;
	
	public Rec getNextLocRec() {
		return mNextLocRec;
	}
	
	public void setDeathType(Enemy.DeathType dt) {
		mDeathType = dt;
	}
	
	public Enemy.DeathType getDeathType() { return mDeathType; }
	
	public void setTutorialShot(boolean tutorialShot) {mTutorialShot = tutorialShot;}
	public boolean getTutorialShot() {return mTutorialShot;}
	
	public void update(Level level, float deltaTime) {
		if (alive) {			
			mLoc[0] += speed*direc[0]*deltaTime;
			mLoc[1] += speed*direc[1]*deltaTime;
			if (mHasGravity) {
				mAirt += deltaTime;
				// The drop 0.5*g*t² is added on top of the last position every update, so with mG
				// 1800 and deltaTime 0.1 the first two updates add 9 and then 36.
				mLoc[1] += 0.5f*mG*(mAirt*mAirt);
			}
			mRotation += mRotationSpeed*deltaTime;
			
			// ProjectileHandler.update refreshes this box before any projectile moves, so the test
			// uses the current screen.
			if (!level.mProjectileH.mProjectileKillBox.contains(mLoc[0], mLoc[1])) {
				if (!mTutorialShot) {
					level.ms.incrementStat(MissionStats.StatItem.SHOTS_MISSED, 1f);
				}
				kill();
			}
			
			// The rectangle covers only the straight-line step from the new position, not the
			// gravity drop.
			setupNextLocRec(deltaTime);
			if (mCollides) {
				for (int i=0;i<level.mRoofH.mRoofs.length;i++) {
					if (Rec.intersects(level.mRoofH.mRoofs[i].getCollRec(),mNextLocRec)) {
						hitRoof(level);
					}
				}
			}
		}
	}
	
	public void draw(ReflexGame game, float[] matrixProjAndView) {
		if ((alive)&&(imageId!=-1)) {
			game.xgl.setColor(Colors.WHITE);
			game.xgl.drawRotateOrigin(game.gameHandler.mItemBuffers[imageId], matrixProjAndView, mLoc[0], mLoc[1], mRotation, 
					ORIGIN_X*ReflexGame.GAME_SCALE, ORIGIN_Y*ReflexGame.GAME_SCALE);
		}
	}
	
	private static float mtTemp = 0f;
	
	public void setNew(float orig0, float orig1, float tar0, float tar1, float bLength, float spread, 
			float vPErturb, float hPErturb) {
		mtTemp = Rand.getInRangePosNeg(0f, hPErturb);
		
		setDirec(orig0, orig1, tar0 , tar1, spread);
		
		// The first random offset lengthens or shortens bLength along the aim; the second moves
		// the spawn point along (-direc[1], direc[0]), the aim turned 90 degrees. For direc (1,0),
		// bLength 30 and zero offsets the shot starts at orig0+30, orig1.
		mLoc[0] = orig0+(mtTemp+bLength)*direc[0];
		mLoc[1] = orig1+(mtTemp+bLength)*direc[1];
		
		mtTemp = Rand.getInRangePosNeg(0f, vPErturb);
		mLoc[0] += -direc[1]*mtTemp;
		mLoc[1] += direc[0]*mtTemp;
		
		alive = true;
		mAirt = 0f;
	}
	
	public void setProperties(float newDamage, float newSpeed, float gravity, float rSpeed, boolean explodes, 
			boolean collides, boolean kills) {
		damage = newDamage;
		speed = newSpeed;
		mExplodes = explodes;
		killOnImpact = kills;
		mCollides = collides;
		setGravity(gravity);
		mRotationSpeed = rSpeed;
	}
	
	public void setDirec(float[] orig, float[] target) {
		setDirec(orig[0], orig[1], target[0], target[1]);
	}
	
	/**
	 * Static scratch angle shared by all instances and the static helpers; it carries nothing
	 * between calls.
	 */
	private static double mtTheta = 0f;
	public void setDirec(float orig0, float orig1, float tar0, float tar1) {
		// atan2 of the target offset gives radians and rotation is kept in degrees for drawing:
		// target (10,10) from (0,0) gives 45 degrees and direc about (0.707, 0.707); a target
		// equal to the origin gives 0 and (1,0).
		mtTheta = Math.atan2((tar1-orig1),(tar0-orig0));
		mRotation = (float) (mtTheta*(180/Math.PI));
		direc[0] = (float) Math.cos(mtTheta);
		direc[1] = (float) Math.sin(mtTheta);
	}
	
	public void setDirec(float orig0, float orig1, float tar0, float tar1, float spread) {
		mtTheta = Math.atan2((tar1-orig1),(tar0-orig0));
		// Spread is applied in radians before rotation and direction are derived, so the sprite
		// stays aligned with the motion.
		mtTheta += Rand.getInRangePosNeg(0f, spread);
		mRotation = (float) (mtTheta*(180/Math.PI));
		direc[0] = (float) Math.cos(mtTheta);
		direc[1] = (float) Math.sin(mtTheta);
	}
	
	public float[] getNextLoc(float deltaTime) {

		nextLoc[0] = mLoc[0]+speed*(direc[0])*deltaTime;
		nextLoc[1] = mLoc[1]+speed*(direc[1])*deltaTime;
		
		return nextLoc;
	}

    public void setupNextLocRec(float deltaTime) {
        nextLoc[0] = mLoc[0] + speed * (direc[0]) * deltaTime;
        nextLoc[1] = mLoc[1] + speed * (direc[1]) * deltaTime;

        // Bounding box of the step from mLoc to nextLoc: loc (100,50), speed 200, direc (1,0) and
        // deltaTime 0.1 give x 100, y 50, width 20, height 0.
        mNextLocRec.mX = Math.min(nextLoc[0], mLoc[0]);
        mNextLocRec.mY = Math.min(nextLoc[1], mLoc[1]);

        mNextLocRec.mWidth = Math.abs(nextLoc[0] - mLoc[0]);
        mNextLocRec.mHeight = Math.abs(nextLoc[1] - mLoc[1]);
    }
	
	public boolean alive() { return alive;}
	
	public boolean canKill() {
		return (alive&&(!mTutorialShot));
	}
	
	public void kill() { alive = false;	}
	
	public void hitEnemy(Level level) {
		// Shots without killOnImpact keep flying after an enemy hit but still explode and count as
		// hits, tutorial shots included.
		if (killOnImpact) {
			kill();
		}
		explode(level);
		
		level.ms.incrementStat(MissionStats.StatItem.SHOTS_HIT, 1f);
	}
	
	public void hitRoof(Level level) {
		// Tutorial shots are removed without a stat or explosion; others count as a miss and may
		// explode.
		if (!mTutorialShot) {
			level.ms.incrementStat(MissionStats.StatItem.SHOTS_MISSED, 1f);
			explode(level);
		}
		kill();
	}
	
	public void explode(Level level) {
		if (mExplodes) {
			level.mExplosionH.addExplosion(mLoc[0], mLoc[1]);
		}
	}
	
	public static float getRotationFromDirec(float[] direc) {
		mtTheta = Math.atan2(direc[1], direc[0]);
		return (float) (mtTheta*(180/Math.PI));
	}
	
	public static float getRotation(float x1, float y1, float x2, float y2) {
		mtTheta = Math.atan2((y2-y1),(x2-x1));
		return (float) (mtTheta*(180/Math.PI));
	}
}
