/*
 * Represents one roof: its world position, its length in segments of WIDTH, and a collision
 * rectangle that right() and length() read. set places a roof directly. makeNew places it after
 * the roof before it in RoofHandler's array, wrapping from index 0 to the last. The gap is one the
 * player can jump, and the random rise or drop is bounded by the jump's arc.
 */
package com.dalrenix.reflex.level;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.GameGLHandler;
import com.dalrenix.reflex.math.Rand;
import com.dalrenix.reflex.math.Rec;

public class Roof {

	public static final float HEIGHT = 800.0f;
	public static final float WIDTH = 100.0f;
	private static final int MIN_GAPSIZE_UNSCALED = 100;
	private static final float DISTANCE_CUTOFF = 10.0f;
	private static final float HEIGHT_CUTOFF = 20.0f;
	private static final float ROOF_EDGE = 15.0f;
	private static final int MAX_SEGS = 25;
	private static final int MIN_SEGS = 3;
	/**
	 * Static scratch values shared by every Roof and overwritten on each makeNew call.
	 */
	private static int mTempIndex = -1;
	private static float mSpacingX = 0;
	private static float tJumpD = -1;

	private float[] mLoc = new float[2];
	private int mLength = 0;

	private Rec mCollisionRec = new Rec();
	
	private boolean mAlive = false;

	public Rec getCollRec() {
		return mCollisionRec;
	}

	public void update(ReflexGame game, Level level) {

	}

	public void draw(ReflexGame game, float[] matrix) {
		if (mAlive) {
			// Draws a brick edge at the left end, a mirrored copy (scaleX -1) at the right end,
			// and then a black fill inset by ROOF_EDGE between them.
			game.xgl.setColor(Colors.WHITE);
			
			//Draw roof front.
			game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.ROOF_BRICK_SIDE], 
					matrix, mLoc[0], mLoc[1]);
			
			//Draw back of roof
			game.xgl.drawScale2(game.gameHandler.mItemBuffers[GameGLHandler.ROOF_BRICK_SIDE], 
					matrix, 
					mLoc[0] + (mLength * (WIDTH * ReflexGame.GAME_SCALE)), //x
					mLoc[1], 					//y
					-1, 						//scaleX
					1); 				//scaleY
			
			game.xgl.setColor(Colors.ROOF_BLACK);
			
			game.gameHandler.draw_rec(game, matrix, mLoc[0] + (ROOF_EDGE * ReflexGame.GAME_SCALE), mLoc[1], (mLength * 100) - (ROOF_EDGE * 2),
					HEIGHT, 0);
		}
	}

	public void set(float x, float y, int length) {
		mLoc[0] = x;
		mLoc[1] = y;
		mLength = length;

		mAlive = true;
		
		setupCollRec();
	}

	public void makeNew(RoofHandler roofH, Level level, int currentIndex) {
		mTempIndex = currentIndex - 1;
		if (mTempIndex == -1)
			mTempIndex = roofH.getCount() - 1;
		
		tJumpD = level.player.jumpDistance();

		// The gap lies between MIN_GAPSIZE_UNSCALED and the jump distance minus DISTANCE_CUTOFF,
		// both scaled.
		mSpacingX = Rand.getFloatInRange((int) (MIN_GAPSIZE_UNSCALED * ReflexGame.GAME_SCALE),
				(int) tJumpD - DISTANCE_CUTOFF * ReflexGame.GAME_SCALE);

		tx = mSpacingX;
		
		//Past the middle of the jump the reachable height shrinks again.
		if (tx > tJumpD / 2)
			tx = tJumpD / 2 - ((tx - (tJumpD / 2)));

		// Using trig, gets max y position change between new roof and old roof.
		tTheta = Math.atan2((double) level.player.jumpHeight() - (HEIGHT_CUTOFF * ReflexGame.GAME_SCALE), tJumpD / 2);
		// tan(tTheta) equals (jumpHeight - 20 scaled) / (jumpD / 2). With jump distance 400, jump
		// height 120 and scale 1, a 300 gap folds to tx 100 and gives a height change of 100 * 0.5
		// = 50, up or down.
		ty = (float)(tx * Math.tan(tTheta));
		ty *= Rand.getPosNeg();

		// Reads the previous roof's right edge and top, so that roof must already be positioned;
		// setInitialRoofs builds the roofs in index order for this.
		mLoc[0] = roofH.mRoofs[mTempIndex].right() + mSpacingX;
		mLoc[1] = roofH.mRoofs[mTempIndex].top() + ty;
		mLength = Rand.getIntInRange(MIN_SEGS, MAX_SEGS);

		mAlive = true;
		
		setupCollRec();
	}
	
	/**
	 * Rebuilt on every set and makeNew because right() and length() read this rectangle; 10
	 * segments at scale 1 give a width of 1000.
	 */
	private void setupCollRec() {
		mCollisionRec.mX = mLoc[0];
		mCollisionRec.mY = mLoc[1];
		mCollisionRec.mWidth = (WIDTH * ReflexGame.GAME_SCALE) * mLength;
		mCollisionRec.mHeight = (HEIGHT * ReflexGame.GAME_SCALE);
	}

	private static double tTheta;
	private static double tx;
	private static float ty;

	public float left() {
		return mLoc[0];
	}

	public float right() {
		return mCollisionRec.right();
	}

	public float top() {
		return mLoc[1];
	}

	public float length() {
		return mCollisionRec.mWidth;
	}
	
	public int segmentLength() {
		return mLength;
	}

	public boolean alive() {
		return mAlive;
	}
}
