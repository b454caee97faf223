/*
 * Fixed pool of Projectile objects, 50 by default, that refreshes the shared kill box and then
 * updates and draws every slot; getNextDead hands out reusable slot indices through a circular
 * cursor.
 */
package com.dalrenix.reflex.proj;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.level.Level;
import com.dalrenix.reflex.math.Rec;

public class ProjectileHandler {
	public int mCount = 50;
	
	public Projectile[] mProjectiles;
	
	public Rec mProjectileKillBox = new Rec(0f,0f,0f,0f);
	//How far off-screen we should still keep an eye on projectiles in the level
	private static final float OFF_MAP_DISTANCE = 200f;
	
	private int mCurrentIndex = 0;
	
	public ProjectileHandler() {
		mProjectiles = new Projectile[mCount];
		for (int i=0;i<mCount;i++) {
			mProjectiles[i] = new Projectile();
		}
	}
	
	public ProjectileHandler(int maxProjectiles) {
		mCount = maxProjectiles;

		mProjectiles = new Projectile[mCount];
		for (int i=0;i<mCount;i++) {
			mProjectiles[i] = new Projectile();
		}
	}
	
	public void update(Level level, float deltaTime) {
		// Must run before the projectile loop, since each Projectile.update tests its position
		// against this box.
		Rec.copy(level.screenRec, mProjectileKillBox);
		mProjectileKillBox.expand(OFF_MAP_DISTANCE);
		
		for (int i=0;i<mCount;i++) {
			mProjectiles[i].update(level, deltaTime);
		}
	}
	
	public void draw(ReflexGame game, float[] matrixProjAndView) {
		for (int i=0;i<mCount;i++) {
			mProjectiles[i].draw(game, matrixProjAndView);
		}
	}
	
	private boolean mtFound = false;
	private int mtSkips = 0;
	private int mtIndex = 0;
	
	public int getNextDead() {
		mtFound = false;
		mtSkips = 0;
		
    	// Checks at most mCount slots from the cursor; if all are alive, mtIndex keeps its
    	// previous value (0 on the first call), so the index of a live projectile is returned.
    	while (!mtFound) {
    		if (!mProjectiles[mCurrentIndex].alive()) {
    			mtFound = true;
    			mtIndex = mCurrentIndex;
    		} else {
    			mtSkips++;
    			if (mtSkips==mCount) {
    				mtFound = true;
    			}
    		}
    		mCurrentIndex++;
    		if (mCurrentIndex == mCount) {
    			mCurrentIndex = 0;
    		}		
    	}
    	
    	return mtIndex;		
	}
}
