/*
 * Pooled, reusable blast effect: makeNew places it and restarts its animation, update steps
 * through FRAMES images and clears mAlive after the last one, and draw renders the current image
 * only while alive. Its collision box is positioned only at makeNew, and getCurrentDamage turns
 * DPS into per-update damage.
 */
package com.dalrenix.reflex.proj;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.GameGLHandler;
import com.dalrenix.reflex.level.Level;
import com.dalrenix.reflex.math.Rec;

public class Explosion {
	private Rec mCollRec = new Rec();
	
	private float[] mLoc = new float[2];
	private float[] mOrigin = new float[2];
	
	private int mFrame = 0;
	
	private boolean mAlive = false; 
	
	private float mCFrameTime = 0f;
	
	public static final int FRAMES = 4;

	public static final float FRAME_TIME = 0.06f;
	public static final float COLL_WIDTH = 120f;
	public static final float COLL_HEIGHT = 120f;
	public static final float COLL_X = 0f;
	public static final float COLL_Y = 0f;

	public static final float WIDTH = 60f;
	public static final float HEIGHT = 60f;

	public static final float ORIGIN_X = 60f;
	public static final float ORIGIN_Y = 60f;
	
	public static final float DPS = 100f;
	
	public Explosion() {
		mOrigin[0] = ReflexGame.GAME_SCALE*Explosion.WIDTH/2f;
		mOrigin[1] = ReflexGame.GAME_SCALE*Explosion.HEIGHT/2f;
		
		mCollRec.mWidth = ReflexGame.GAME_SCALE*COLL_WIDTH;
		mCollRec.mHeight = ReflexGame.GAME_SCALE*COLL_HEIGHT;
	}
	
	public Rec getCollisionRec() {
		return mCollRec;
	}
	
	public void update(Level level, float deltaTime) {
		if (mAlive) {
			mCFrameTime += deltaTime;

			// Time beyond FRAME_TIME is dropped on reset; with deltaTime 0.025 the total reaches
			// 0.075 on the third update, so each image lasts three updates and the blast twelve.
			if (mCFrameTime>FRAME_TIME) {
				mCFrameTime = 0f;
				mFrame++;
				// mFrame reaches FRAMES only as the blast dies, so draw only ever adds 0 to
				// FRAMES-1 to EXPLOSION_F1.
				if (mFrame==FRAMES) {
					mAlive = false;
				}
			}
		}
	}
	
	public void draw(ReflexGame game, float[] matrixProjAndView) {
		if (mAlive) {
			game.xgl.setColor(Colors.WHITE);
			game.xgl.drawScaleOrigin(game.gameHandler.mItemBuffers[mFrame+GameGLHandler.EXPLOSION_F1], matrixProjAndView, 
					mLoc[0], mLoc[1], 2f, mOrigin[0], mOrigin[1]);
		}
	}
	
	public void makeNew(float x, float y) {
		mLoc[0] = x;
		mLoc[1] = y;
		mFrame = 0;
		mAlive = true;
		mCFrameTime = 0f;
		
		fixCollisionRec();
	}
	
	public void fixCollisionRec() {
		// Subtracting GAME_SCALE*WIDTH, half of COLL_WIDTH, centres the box on mLoc: at GAME_SCALE
		// 1 and x 300 it spans 240 to 360.
		mCollRec.mX = mLoc[0]-ReflexGame.GAME_SCALE*WIDTH;
		mCollRec.mY = mLoc[1]-ReflexGame.GAME_SCALE*HEIGHT;
	}
	
	public float getCurrentDamage(float deltaTime) {
		// Damage scales with frame time, so 0.02 s gives 2.
		return DPS*deltaTime;
	}
	
	public boolean alive() {return mAlive;}
}
