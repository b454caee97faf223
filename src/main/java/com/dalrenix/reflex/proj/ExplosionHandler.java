/*
 * Fixed pool of Explosion objects, six by default, updated and drawn as a whole; addExplosion
 * reuses dead slots found by a circular cursor instead of allocating.
 */
package com.dalrenix.reflex.proj;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.level.Level;
import com.dalrenix.reflex.sounds.Sounds;

public class ExplosionHandler {
	private int mCount = 6;

	public Explosion[] mExplosions;
	
	private int mCurrentIndex = 0;
	
	public ExplosionHandler() {
		mExplosions = new Explosion[mCount];
		for (int i=0;i<mCount;i++) {
			mExplosions[i] = new Explosion();
		}
	}
	
	public ExplosionHandler(int maxExplosions) {
		mCount = maxExplosions;
		mExplosions = new Explosion[mCount];
		for (int i=0;i<mCount;i++) {
			mExplosions[i] = new Explosion();
		}
	}
		
	public int getCount() {return mCount;}
	
	public void update(Level level, float deltaTime) {
		for (int i=0;i<mCount;i++) {
			mExplosions[i].update(level, deltaTime);
		}
	}
	
	public void draw(ReflexGame game, float[] matrixProjAndView) {
		for (int i=0;i<mCount;i++) {
			mExplosions[i].draw(game, matrixProjAndView);
		}
	}

	private boolean mtFound = false;
	private int mtSkips = 0;
	
	public void addExplosion(float x, float y) {
		mtFound = false;
		mtSkips = 0;

		// Scans at most mCount slots from the cursor; if all are alive the request is dropped with
		// no sound. The cursor moves past each checked slot, so the next search starts after the
		// slot just used.
		while (!mtFound) {
			if (!mExplosions[mCurrentIndex].alive()) {						
				mExplosions[mCurrentIndex].makeNew(x, y);
				
				Sounds.playGameSound(Sounds.EXPLOSION);
				
				mtFound = true;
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
	}
}
