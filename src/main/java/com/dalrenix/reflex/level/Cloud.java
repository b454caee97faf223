/*
 * Moves one background cloud leftward and recycles it once it has fully left the screen on the
 * left. On recycling it respawns just beyond the right edge with a new height, scale, speed and
 * image type. Scale and speed both follow from the height, so clouds at smaller y are drawn larger
 * and move faster.
 */
package com.dalrenix.reflex.level;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.GameGLHandler;
import com.dalrenix.reflex.math.Rand;

public class Cloud {
	private static final int CLOUD_TYPES = 4;
	private static final float SCALE_MIN = 0.2f;
	private static final float WIDTH = 195;
	private  static final float SPEED_MIN = 10;
	private  static final float SPEED_MAX = 100;

	private float[] mLoc = new float[2];
	private float mSpeed = 0;
	private int mType = 0;
	private float mScale = 1.0f;

	public Cloud() {
		// Starting x spans two screen widths, so the first clouds are staggered: some are already
		// visible and some are still off to the right.
		mLoc[0] = Rand.getFloatInRange(0.0f, ReflexGame.SCREEN_WIDTH * 2.0f);
		mLoc[1] = Rand.getIntInRange(0, ReflexGame.SCREEN_HEIGHT_HALF);
		
		// y of 0 gives scale 1 and y at half height gives 0.2. Halfway, scale is 0.2 + 0.8 * 0.5 =
		// 0.6, so the speed is (10 + 90 * 0.6) = 64 times GAME_SCALE.
		mScale = SCALE_MIN + ((1.0f - SCALE_MIN) * 
				((ReflexGame.SCREEN_HEIGHT_HALF - mLoc[1]) / ReflexGame.SCREEN_HEIGHT_HALF));
		
		mSpeed = (SPEED_MIN + ((SPEED_MAX - SPEED_MIN) * mScale)) * ReflexGame.GAME_SCALE;
		
		mType = Rand.getIntInRange(0, CLOUD_TYPES);
	}

	public void update(float time) {
		
		if (mLoc[0] < -(WIDTH * ReflexGame.GAME_SCALE))
		{
			makeNew();
		}

		mLoc[0] -= (mSpeed * time);
	}
	
	public void draw(ReflexGame game) {

		// Clouds still waiting past the right edge are skipped.
		if (mLoc[0] < ReflexGame.SCREEN_WIDTH)
		{
			game.xgl.drawScale2(game.gameHandler.mItemBuffers[mType + GameGLHandler.CLOUD1],
					game.xgl.projectionMatrix, mLoc[0], mLoc[1], 
					mScale, mScale);
		}
	}
	
	public void makeNew() {
		mLoc[0] = ReflexGame.SCREEN_WIDTH + Rand.getFloatInRange(0.0f, WIDTH * ReflexGame.GAME_SCALE);
		mLoc[1] = Rand.getIntInRange(0, ReflexGame.SCREEN_HEIGHT_HALF);
		
		mScale = SCALE_MIN + ((1.0f - SCALE_MIN) * 
				((ReflexGame.SCREEN_HEIGHT_HALF - mLoc[1]) / ReflexGame.SCREEN_HEIGHT_HALF));
		
		mSpeed = (SPEED_MIN + ((SPEED_MAX - SPEED_MIN) * mScale)) * ReflexGame.GAME_SCALE;
		
		mType = Rand.getIntInRange(0, CLOUD_TYPES);
		
	}

}
