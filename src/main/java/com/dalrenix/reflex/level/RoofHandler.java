/*
 * Keeps a fixed pool of roofs and recycles each one once it scrolls behind the visible area. A
 * recycled roof moves ahead of the roof before it and is filled with a coin chunk and enemies. The
 * handler also tracks the largest roof top, which Level reads to decide whether the camera follows
 * the player.
 */
package com.dalrenix.reflex.level;

import com.dalrenix.reflex.Cheats;
import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.math.Rand;
import com.dalrenix.reflex.missions.MissionStats;

public class RoofHandler {

	private int mCount = 0;
	
	public Roof[] mRoofs;

	private float mBottomRoof = 0;
	
	private int mtEnemyCount = 0;
	private static int MIN_SEGS_4_MULTI_ENEMY = 15;
	private static int MIN_ENEMIES = 1;
	private static int MAX_ENEMIES = 5;
	
	public RoofHandler(int count) {

		mCount = count;
		mRoofs = new Roof[mCount];

		for (int i = 0; i < mCount; i++) {
			mRoofs[i] = new Roof();
		}
	}

	public int getCount() {
		return mCount;
	}
	
	public float getBottomRoof() {
		return mBottomRoof;
	}

	public void update(ReflexGame game, Level level) {
		for (int i = 0; i < mCount; i++) {
			// A roof is recycled as soon as the whole of it is left of the padded screen
			// rectangle.
			if (mRoofs[i].right() < level.screenRec.left()) {
				//Create new roof and set bottom roof level.
				mRoofs[i].makeNew(this, level, i);
				setBottomRoof();
				
				level.mCoinH.addChunk(mRoofs[i].left(), mRoofs[i].top(), mRoofs[i].length());
				
				// Roofs of 15 or more segments get a random enemy count between MIN_ENEMIES and
				// MAX_ENEMIES; shorter roofs get exactly one. Spawn ranges stay 200 scaled units
				// inside each edge.
				if (mRoofs[i].segmentLength() >= MIN_SEGS_4_MULTI_ENEMY) {
					mtEnemyCount = Rand.getIntInRange(MIN_ENEMIES, MAX_ENEMIES);
					while (mtEnemyCount > 0) {
						level.mEnemyH.addEnemy(level, mRoofs[i].top(), 
							mRoofs[i].left() + (200 * ReflexGame.GAME_SCALE),
							mRoofs[i].right() - (200 * ReflexGame.GAME_SCALE), 
							mRoofs[i].segmentLength(), 
							level.ms.getStat(MissionStats.StatItem.DISTANCE));
						mtEnemyCount--;
					}
				} else {
					level.mEnemyH.addEnemy(level, mRoofs[i].top(), 
							mRoofs[i].left() + (200 * ReflexGame.GAME_SCALE),
							mRoofs[i].right() - (200 * ReflexGame.GAME_SCALE), 
							mRoofs[i].segmentLength(), 
							level.ms.getStat(MissionStats.StatItem.DISTANCE));
				}
			}
			
			// With the cheat on, the player jumps when within the last 20 scaled units before a
			// roof's right edge.
			if (Cheats.AUTO_JUMP) {
				if (level.player.getX() < mRoofs[i].right() && 
						level.player.getX() > mRoofs[i].right() - (20 * ReflexGame.GAME_SCALE)) {
					level.player.jumpPressed(level);
				}
			}
		}
	}

	public void draw(ReflexGame game, float[] matrix) {
		game.xgl.setColor(Colors.WHITE);
		for (int i = 0; i < mCount; i++) {
			mRoofs[i].draw(game, matrix);
		}
	}
	
	public void setBottomRoof() {
		// Starts at -1, so the result is never below -1 even if every top is.
		mBottomRoof = -1;
		for (int i = 0; i < mCount; i++) {
			mBottomRoof = Math.max(mBottomRoof, mRoofs[i].top());
		}
	}
	
	public void setInitialRoofs(Level level) {
		// Roof 0 is placed directly so that makeNew for roofs 1 onward always finds a positioned
		// predecessor.
		mRoofs[0].set(0, 400 * ReflexGame.GAME_SCALE, 10);

		for (int i = 1; i < mCount; i++) {
			mRoofs[i].makeNew(this, level, i);
		}
		setBottomRoof();
	}
	
	public int getClosestRoofX(float x) {
		if (mCount == 0)
			return -1;
		
		// Compares left edges only; on equal distance the lower index wins.
		float tdist = Math.abs(mRoofs[0].left() - x);
		float dist = -1;
		int toReturn = 0;
		for (int i = 1; i < mCount; i++) {
			dist = Math.abs(mRoofs[i].left() - x);
			if (dist < tdist) {
				tdist = dist;
				toReturn = i;
			}
		}
		return toReturn;
	}
}
