/*
 * Keeps a fixed pool of Enemy slots and reuses them. update calls each slot's update and then its
 * checkImpact, the order Enemy needs. addEnemy searches round-robin for a DEAD slot from a cursor
 * kept between calls. It picks a type from the distance band and random rolls, and gives up once
 * every slot is busy.
 */
package com.dalrenix.reflex.enemies;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.level.Level;
import com.dalrenix.reflex.level.Sky;
import com.dalrenix.reflex.math.Rand;

public class EnemyHandler {
	private int mCount = 6;
	private int mCurrentIndex = 0;
	
	/**
	 * Search state for addEnemy, reset at each call.
	 */
	private boolean mtFound = false;
	private int mtSkips = 0;
	
	public Enemy[] mEnemies; 
	
	/**
	 * A phoenix needs a second roll of 5 or less, reached only when the first roll is 66 or more.
	 * Otherwise a bat spawns by night or a bird by day.
	 */
	private static final int CHANGE_TO_SPAWN_PHOENIX = 5;
	/**
	 * Roofs shorter than this get no enemy.
	 */
	private static final int LENGTH_FOR_ENEMIES = 6;
	
	public EnemyHandler() {
		mEnemies = new Enemy[mCount];
		for(int iter1 = 0; iter1 < mCount; iter1++) {
			mEnemies[iter1] = new Enemy();
		}
	}
	
	public EnemyHandler(int count) {
		mCount = count;
		mEnemies = new Enemy[mCount];
		for(int iter1 = 0; iter1 < mCount; iter1++) {
			mEnemies[iter1] = new Enemy();
		}
	}

	public int getCount() {return mCount; }
	
	public void update(Level mLevel, float deltaT) {
		for(int iter1 = 0; iter1 < mCount; iter1++) {
			mEnemies[iter1].update(mLevel, deltaT);
			mEnemies[iter1].checkImpact(mLevel, deltaT);
		}
	}
	
	public void draw(ReflexGame game, float[] mPM) {
		for(int iter1 = 0; iter1 < mCount; iter1++) {
			mEnemies[iter1].draw(game, mPM);
		}
	}
	
	public void addEnemy(Level mLevel, float hy, float minX, float maxX, int roofLength, int distance) { 
		if(roofLength < LENGTH_FOR_ENEMIES) {
			return;
		}
		
		mtFound = false;
		mtSkips = 0;
		
		while(!mtFound) {
			if(mEnemies[mCurrentIndex].dead() ) {
				int typeRoll = Rand.getIntInRange(0, 100);
				
				// Bands repeat every 3000: distance 4500 gives 1500, the armor/blob band, and 2000
				// to 2999 gives barricades and robots. A negative distance leaves a negative
				// remainder and lands in the first band.
				int mDist = distance % 3000;
				if(mDist < 1000) {
					if(typeRoll < 33) {
						// Spawn x is random within the patrol bounds, and y is the roof height hy.
						mEnemies[mCurrentIndex].asNew(EnemyTypes.BASIC, Rand.getFloatInRange(minX, maxX), hy, minX, maxX);
					} else if(typeRoll < 66) {
						mEnemies[mCurrentIndex].asNew(EnemyTypes.BASIC2, Rand.getFloatInRange(minX, maxX), hy, minX, maxX);
					} else if(Rand.getIntInRange(0, 100) <= CHANGE_TO_SPAWN_PHOENIX) {
						mEnemies[mCurrentIndex].asNew(EnemyTypes.PHOENIX, Rand.getFloatInRange(minX, maxX), hy, minX, maxX);
					} else {
						// In a sky state other than NIGHT or DAY nothing spawns, yet the search
						// ends and the slot stays DEAD.
						if(mLevel.mSky.getState() == Sky.SkyStates.NIGHT) {
							mEnemies[mCurrentIndex].asNew(EnemyTypes.BAT, Rand.getFloatInRange(minX, maxX), hy, minX, maxX);
						} else if(mLevel.mSky.getState() == Sky.SkyStates.DAY){
							mEnemies[mCurrentIndex].asNew(EnemyTypes.BIRD, Rand.getFloatInRange(minX, maxX), hy, minX, maxX);
						}
					}
					mtFound = true;
				} else if(mDist < 2000) {
					if(typeRoll < 33) {
						mEnemies[mCurrentIndex].asNew(EnemyTypes.ARMOR, Rand.getFloatInRange(minX, maxX), hy, minX, maxX);
					} else if(typeRoll < 66) {
						mEnemies[mCurrentIndex].asNew(EnemyTypes.BLOB, Rand.getFloatInRange(minX, maxX), hy, minX, maxX);
					} else if(Rand.getIntInRange(0, 100) <= CHANGE_TO_SPAWN_PHOENIX) {
						mEnemies[mCurrentIndex].asNew(EnemyTypes.PHOENIX, Rand.getFloatInRange(minX, maxX), hy, minX, maxX);
					} else {
						if(mLevel.mSky.getState() == Sky.SkyStates.NIGHT) {
							mEnemies[mCurrentIndex].asNew(EnemyTypes.BAT, Rand.getFloatInRange(minX, maxX), hy, minX, maxX);
						} else if(mLevel.mSky.getState() == Sky.SkyStates.DAY){
							mEnemies[mCurrentIndex].asNew(EnemyTypes.BIRD, Rand.getFloatInRange(minX, maxX), hy, minX, maxX);
						}
					}
					mtFound = true;
				} else {
					if(typeRoll < 33) {
						mEnemies[mCurrentIndex].asNew(EnemyTypes.BARRICADE, Rand.getFloatInRange(minX, maxX), hy, minX, maxX);
					} else if(typeRoll < 66) {
						mEnemies[mCurrentIndex].asNew(EnemyTypes.ROBOT, Rand.getFloatInRange(minX, maxX), hy, minX, maxX);
					} else if(Rand.getIntInRange(0, 100) <= CHANGE_TO_SPAWN_PHOENIX) {
						mEnemies[mCurrentIndex].asNew(EnemyTypes.PHOENIX, Rand.getFloatInRange(minX, maxX), hy, minX, maxX);
					} else {
						if(mLevel.mSky.getState() == Sky.SkyStates.NIGHT) {
							mEnemies[mCurrentIndex].asNew(EnemyTypes.BAT, Rand.getFloatInRange(minX, maxX), hy, minX, maxX);
						} else if(mLevel.mSky.getState() == Sky.SkyStates.DAY){
							mEnemies[mCurrentIndex].asNew(EnemyTypes.BIRD, Rand.getFloatInRange(minX, maxX), hy, minX, maxX);
						}
					}
					mtFound = true;
				}
			} else {
				// After mCount busy slots every enemy is alive, and the call ends without
				// spawning.
				mtSkips++;
				if(mtSkips == mCount) {
					mtFound = true;
				}
			}
			
			// The cursor also advances past a slot just filled, so the next search starts after
			// it.
			mCurrentIndex++;
			if(mCurrentIndex == mCount) {
				mCurrentIndex = 0;
			}
		}
	}
}//end enemy handler
