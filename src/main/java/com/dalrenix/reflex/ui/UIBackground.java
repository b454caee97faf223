/*
 * Draws the background image scaled to the screen width and centred on the screen midpoint, in
 * white. The constructor reads GAME_SCALE and SCREEN_WIDTH once, so both must be set before an
 * instance is made.
 */
package com.dalrenix.reflex.ui;

import static com.dalrenix.reflex.ReflexGame.*;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.UIGLHandler;

public class UIBackground {
	
	private float[] mOrigin = new float[2];
	private float scale = 1;
	
	public static final float WIDTH = 900;
	public static final float HEIGHT = 600;
	
	public UIBackground() {
		mOrigin[0] = WIDTH / 2.0f * GAME_SCALE;
		mOrigin[1] = HEIGHT / 2.0f * GAME_SCALE;
		// Only the width ratio is used, so height follows the same factor; with SCREEN_WIDTH 1800
		// and GAME_SCALE 1, scale is 1800 / 900 = 2.
		scale = (SCREEN_WIDTH / WIDTH) / GAME_SCALE;
	}
	
	public void draw(ReflexGame game) {
		// The handler is prepared before each draw.
		game.uiHandler.setUpBackground(game);
		game.xgl.setColor(Colors.WHITE);
		game.xgl.drawScaleOrigin(game.uiHandler.mItemBuffers[UIGLHandler.UI_BACKGROUND],
				game.xgl.projectionMatrix,
				SCREEN_WIDTH_HALF,
				SCREEN_HEIGHT_HALF, scale, mOrigin[0], mOrigin[1]);
	}

}
