/*
 * Draws the tutorial overlay: a dimmed full-screen rectangle, then the jump, shoot, swap and
 * reload hint images, with an arrow beside swap and reload. init must run before draw, because it
 * fills every position array from the screen size and GAME_SCALE; until then all positions are
 * zero. draw paints each image twice, first shifted by mShadowOffset in translucent black as a
 * drop shadow, then in white at its true spot. The white copies come last so they cover their
 * shadows.
 */
package com.dalrenix.reflex.ui;

import static com.dalrenix.reflex.ReflexGame.*;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.GameGLHandler;

public class TutorialOverlay {
	
	/**
	 * Screen positions of each hint image as {x, y}, filled in init.
	 */
	private float[] mJumpLoc = new float[2];
	private float[] mShootLoc = new float[2];
	private float[] mSwapLoc = new float[2];
	private float[] mReloadLoc = new float[2];
	/**
	 * Arrow positions are relative to the swap and reload image positions, not absolute.
	 */
	private float[] mSwapArrowOffset = new float[2];
	private float[] mReloadArrowOffset = new float[2];
	/**
	 * Only the swap arrow is turned by this amount; the reload arrow is drawn unrotated.
	 */
	private float mSwapRotation = 90f;
	/**
	 * Pivot used when rotating the swap arrow, 17.5 scaled units on each axis.
	 */
	private float[] mArrowOrigin = new float[2];
	private float[] mShadowOffset = new float[2];
	/**
	 * Black with 0.6 in the fourth (alpha) component, used for every shadow copy.
	 */
	private float[] mShadowColor = new float[] {0, 0, 0, 0.6f};
	
	public void init(ReflexGame game) {
		// Jump and shoot are each set back by 50 scaled units on both axes from a screen-fraction
		// anchor; with GAME_SCALE 1 on an 800-wide screen, jump x is 80 - 50 = 30.
		mJumpLoc[0] = SCREEN_WIDTH * 0.1f - 50 * GAME_SCALE;
		mJumpLoc[1] = SCREEN_HEIGHT * 0.5f - 50 * GAME_SCALE;
		
		mShootLoc[0] = SCREEN_WIDTH * 0.75f - 50 * GAME_SCALE;
		mShootLoc[1] = SCREEN_HEIGHT * 0.75f - 50 * GAME_SCALE;
		
		// When the scale is capped at MAX_GAME_SCALE and the width ratio to TARGET_SCREEN_WIDTH
		// exceeds it, swap and reload are pinned a fixed scaled distance from the right edge;
		// otherwise they sit at fractions of the screen width.
		if (GAME_SCALE == MAX_GAME_SCALE && SCREEN_WIDTH / TARGET_SCREEN_WIDTH > GAME_SCALE) {
			mSwapLoc[0] = SCREEN_WIDTH - 400 * GAME_SCALE;
			mSwapLoc[1] = SCREEN_HEIGHT * 0.02f;
			mReloadLoc[0] = SCREEN_WIDTH - 130 * GAME_SCALE;
			mReloadLoc[1] = SCREEN_HEIGHT * 0.12f;
		} else {
			mSwapLoc[0] = SCREEN_WIDTH * 0.55f;
			mSwapLoc[1] = SCREEN_HEIGHT * 0.02f;
			mReloadLoc[0] = SCREEN_WIDTH * .84f;
			mReloadLoc[1] = SCREEN_HEIGHT * .16f;
		}
		
		mSwapArrowOffset[0] = 115 * GAME_SCALE;
		mSwapArrowOffset[1] = 17.5f * GAME_SCALE;
		
		mReloadArrowOffset[0] = 65 * GAME_SCALE;
		mReloadArrowOffset[1] = -32 * GAME_SCALE;
		
		mArrowOrigin[0] = 17.5f * GAME_SCALE;
		mArrowOrigin[1] = 17.5f * GAME_SCALE;
		
		mShadowOffset[0] = 4 * GAME_SCALE;
		mShadowOffset[1] = 4 * GAME_SCALE;
	}
	
	public void draw(ReflexGame game) {
		game.xgl.setColor(Colors.BLACK_30);

		// The size is passed divided by GAME_SCALE; with GAME_SCALE 2 on a 1920x1080 screen,
		// draw_rec receives 960x540.
		game.gameHandler.draw_rec(game, 0, 0,
				SCREEN_WIDTH / game.GAME_SCALE,
				SCREEN_HEIGHT / game.GAME_SCALE);
		
		// This colour stays set for all six shadow draws that follow, until it is switched to
		// white.
		game.xgl.setColor(mShadowColor);
		game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.TUT_JUMP],
				game.xgl.projectionMatrix,
				mJumpLoc[0] + mShadowOffset[0],
				mJumpLoc[1] + mShadowOffset[1]);
		
		game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.TUT_SHOOT],
				game.xgl.projectionMatrix,
				mShootLoc[0] + mShadowOffset[0],
				mShootLoc[1] + mShadowOffset[1]);
		
		game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.TUT_SWAP],
				game.xgl.projectionMatrix,
				mSwapLoc[0] + mShadowOffset[0],
				mSwapLoc[1] + mShadowOffset[1]);
		
		// The arrow is rotated by mSwapRotation about mArrowOrigin, in both the shadow and white
		// passes.
		game.xgl.drawRotateOrigin(game.gameHandler.mItemBuffers[GameGLHandler.TUT_ARROW],
				game.xgl.projectionMatrix,
				mSwapLoc[0] + mSwapArrowOffset[0] + mShadowOffset[0],
				mSwapLoc[1] + mSwapArrowOffset[1] + mShadowOffset[1],
				mSwapRotation, mArrowOrigin[0], mArrowOrigin[1]);
		
		game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.TUT_RELOAD],
				game.xgl.projectionMatrix,
				mReloadLoc[0] + mShadowOffset[0],
				mReloadLoc[1] + mShadowOffset[1]);
		
		game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.TUT_ARROW],
				game.xgl.projectionMatrix,
				mReloadLoc[0] + mReloadArrowOffset[0] + mShadowOffset[0],
				mReloadLoc[1] + mReloadArrowOffset[1] + mShadowOffset[1]);
		
		// White pass: same images and offsets as above, minus the shadow shift.
		game.xgl.setColor(Colors.WHITE);
		game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.TUT_JUMP],
				game.xgl.projectionMatrix,
				mJumpLoc[0], mJumpLoc[1]);
		
		game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.TUT_SHOOT],
				game.xgl.projectionMatrix,
				mShootLoc[0], mShootLoc[1]);
		
		game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.TUT_SWAP],
				game.xgl.projectionMatrix,
				mSwapLoc[0], mSwapLoc[1]);
		
		game.xgl.drawRotateOrigin(game.gameHandler.mItemBuffers[GameGLHandler.TUT_ARROW],
				game.xgl.projectionMatrix,
				mSwapLoc[0] + mSwapArrowOffset[0],
				mSwapLoc[1] + mSwapArrowOffset[1],
				mSwapRotation, mArrowOrigin[0], mArrowOrigin[1]);
		
		game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.TUT_RELOAD],
				game.xgl.projectionMatrix,
				mReloadLoc[0], mReloadLoc[1]);
		
		game.xgl.draw(game.gameHandler.mItemBuffers[GameGLHandler.TUT_ARROW],
				game.xgl.projectionMatrix,
				mReloadLoc[0] + mReloadArrowOffset[0],
				mReloadLoc[1] + mReloadArrowOffset[1]);
	}
	
}
