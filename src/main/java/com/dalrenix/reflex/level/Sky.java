/*
 * Runs a 24-hour in-game clock and turns the current hour into colour layers: a blue day overlay,
 * an orange dawn and dusk glow, a night-light glow and a cloud tint, plus a DAY or NIGHT state.
 * update advances the clock, sets these alphas and moves the clouds. draw stacks the night
 * texture, blue overlay, night lights, the orange glow in its hours, and then the clouds, all in
 * screen space rather than through the level camera. At 0.05 hours per second, a full day lasts
 * 480 seconds.
 */
package com.dalrenix.reflex.level;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.GameGLHandler;
import com.dalrenix.reflex.math.Rand;

public class Sky {
	
	/**
	 * Hours of the in-game day, from 0 to 24, that bound the colour fades in update.
	 */
	private static final float DAWN_START = 4;
	private static final float DAWN_END = 7;
	private static final float DUSK_START = 17;
	private static final float DUSK_END = 20;
	private static final float DAWN_FADEOFF = 10;
	private static final float DUSK_FADEOFF = 14;
	
	private static final float LIGHTS_ON_START = 18;
	private static final float LIGHTS_ON_END = 21;
	private static final float LIGHTS_OFF_START = 3;
	private static final float LIGHTS_OFF_END = 6;

	public enum SkyStates {
		DAY, NIGHT
	};

	private SkyStates skyState = SkyStates.DAY;

	private float mY = 0;
	
	private float mTime = 12;
	private float mHoursPerSecond = 0.05f;
	
	private float[] mBlueColor = {0.45f, 0.61f, 1.0f, 1.0f};
	private float[] mNightColor = {0.1f, 0.1f, 0.1f, 1.0f};
	private float[] mOrangeColor = {1f, 0.66f, 0.10f, 1f};

	private float scaleY = 1.2f;

	private float mMaxLightAlpha = 0.5f;
	private float mNightLightColor[] = {1, 1, 0.7f, 0};

	private Cloud[] mClouds = new Cloud[10];
	private float[] mCloudColor = {0, 0, 0, 1};

	private static final float CLOUD_MAX_ALPHA = 1.0f;
	private static final float CLOUD_MIN_ALPHA = 0.2f;
	
	public Sky() {
		// mY is 0 only at the maximum game scale when the width ratio to TARGET_SCREEN_WIDTH
		// exceeds the scale; otherwise it is half the screen height minus 350 scaled units.
		if (ReflexGame.GAME_SCALE == ReflexGame.MAX_GAME_SCALE) {
			float ratio = ReflexGame.SCREEN_WIDTH / ReflexGame.TARGET_SCREEN_WIDTH;
			if (ratio > ReflexGame.GAME_SCALE) {
				mY = 0;
			} else {
				mY = (ReflexGame.SCREEN_HEIGHT_HALF - (350 * ReflexGame.GAME_SCALE));
			}
		} else {
			mY = (ReflexGame.SCREEN_HEIGHT_HALF - (350 * ReflexGame.GAME_SCALE));
		}
		
		mTime = Rand.getIntInRange(0, 24);
		
		for (int i = 0; i < mClouds.length; i++) {
			mClouds[i] = new Cloud();
		}
		
		// Run once here so that the colours and state are valid before the first draw.
		update(0);
	}
	
	private float mtPercent = 0;

	public void update(float time) {
		mTime += (time * mHoursPerSecond);
		// Past 24 the clock restarts at exactly 0, dropping the overshoot.
		if (mTime > 24) {
			mTime = 0;
		}

		if ((mTime >= 0 && mTime < DAWN_START) || (mTime >= DUSK_END)) {
			// Night!
			mBlueColor[3] = 0;
			mCloudColor[0] = mCloudColor[1] = mCloudColor[2] = CLOUD_MIN_ALPHA;
			skyState = SkyStates.NIGHT;

		} else if (mTime >= DAWN_START && mTime < DAWN_END) {
			// Dawn, fade from night -> orange -> day
			mtPercent = (mTime - DAWN_START) / (DAWN_END - DAWN_START);
			mBlueColor[3] = mOrangeColor[3] = mtPercent;
			mCloudColor[0] = mCloudColor[1] = mCloudColor[2] = CLOUD_MIN_ALPHA
					+ ((CLOUD_MAX_ALPHA - CLOUD_MIN_ALPHA) * mtPercent);

			skyState = SkyStates.DAY;

		} else if (mTime >= DAWN_END && mTime < DUSK_START) {
			// Day!
			mBlueColor[3] = 1;
			mCloudColor[0] = mCloudColor[1] = mCloudColor[2] = CLOUD_MAX_ALPHA;
			// Orange fades out over hours 7 to 10 and back in over hours 14 to 17; at 8.5 it is 1
			// - 1.5 / 3 = 0.5.
			if (mTime < DAWN_FADEOFF) {
				mOrangeColor[3] = (1 - ((mTime - DAWN_END) 
						/ (DAWN_FADEOFF - DAWN_END)));
			} else if (mTime >= DUSK_FADEOFF) {
				mOrangeColor[3] = (mTime - DUSK_FADEOFF) 
						/ (DUSK_START - DUSK_FADEOFF);
			} else {
				mOrangeColor[3] = 0;
			}

			skyState = SkyStates.DAY;

		} else if (mTime >= DUSK_START && mTime < DUSK_END) {
			// Dusk, fade out orange
			mtPercent = 1 - (mTime - DUSK_START) / (DUSK_END - DUSK_START);
			mBlueColor[3] = mOrangeColor[3] = mtPercent;
			mCloudColor[0] = mCloudColor[1] = mCloudColor[2] = CLOUD_MIN_ALPHA
					+ ((CLOUD_MAX_ALPHA - CLOUD_MIN_ALPHA) * mtPercent);

			skyState = SkyStates.NIGHT;
		}

		//Night lights
		if (mTime >= LIGHTS_ON_START && mTime < LIGHTS_ON_END) {
			//Fade in evening
			mNightLightColor[3] = (((mTime - LIGHTS_ON_START) / 
					(LIGHTS_ON_END - LIGHTS_ON_START)) * mMaxLightAlpha); 
		} else if (mTime >= LIGHTS_OFF_START && mTime < LIGHTS_OFF_END) {
			//Fade out morning
			mNightLightColor[3] = mMaxLightAlpha - (((mTime - LIGHTS_OFF_START) / 
					(LIGHTS_OFF_END - LIGHTS_OFF_START)) * mMaxLightAlpha); 
		} else if ((mTime >= 0 && mTime < DAWN_START) || 
				(mTime >= DUSK_END)){
			//Dark
			mNightLightColor[3] = mMaxLightAlpha;
		} else {
			//Day
			mNightLightColor[3] = 0;
		}
		
		// By here the night-light alpha is set. It fades in to 0.5 over hours 18 to 21 and fades
		// out over hours 3 to 6; that check comes before the dark case, so 4.5 gives 0.5 - 0.5 *
		// 0.5 = 0.25. It is 0.5 otherwise at night and 0 by day.
		for (int i = 0; i < mClouds.length; i++) {
			mClouds[i].update(time);
		}
	}

	public void draw(ReflexGame game) {
		//Night background texture
		game.xgl.setColor(mNightColor);
		game.xgl.drawScale2(game.gameHandler.mItemBuffers[GameGLHandler.SKY], 
				game.xgl.projectionMatrix, 
				0, mY, scaleY, 
				ReflexGame.SCREEN_WIDTH / ReflexGame.GAME_SCALE,
				ReflexGame.GAME_SCALE * (Sky.SkyStates.NIGHT == skyState ? 700 : 700), 
				0, -90);

		//Color overlay
		game.xgl.setColor(mBlueColor);
		game.xgl.drawScale2(game.gameHandler.mItemBuffers[GameGLHandler.SKY],
				game.xgl.projectionMatrix, 
				0, mY, scaleY,
				ReflexGame.SCREEN_WIDTH / ReflexGame.GAME_SCALE,
				ReflexGame.GAME_SCALE * (Sky.SkyStates.NIGHT == skyState ? 700 : 700), 
				0, -90);
		
		//Night lights
		game.xgl.setColor(mNightLightColor);
		game.xgl.drawScale2(game.gameHandler.mItemBuffers[GameGLHandler.SKY_GLOW],
				game.xgl.projectionMatrix, 
				0, mY, scaleY,
				ReflexGame.SCREEN_WIDTH / ReflexGame.GAME_SCALE,
				ReflexGame.GAME_SCALE * (Sky.SkyStates.NIGHT == skyState ? 700 : 700), 
				0, -90);
		
		// The orange layer is drawn only between hours 14 and 20 and between hours 4 and 10, the
		// hours in which update fades it.
		if ((mTime >= DUSK_FADEOFF && mTime < DUSK_END) ||
				(mTime >= DAWN_START && mTime < DAWN_FADEOFF)) {
			game.xgl.setColor(mOrangeColor);
			game.xgl.drawScale2(game.gameHandler.mItemBuffers[GameGLHandler.SKY_GLOW],
					game.xgl.projectionMatrix, 
					0, mY, scaleY,
					ReflexGame.SCREEN_WIDTH / ReflexGame.GAME_SCALE,
					ReflexGame.GAME_SCALE * (Sky.SkyStates.NIGHT == skyState ? 700 : 700), 
					0, -90);
		}
		
		// The cloud tint only changes RGB; its alpha stays 1.
		game.xgl.setColor(mCloudColor);
		for (int i = 0; i < mClouds.length; i++) {
			mClouds[i].draw(game);
		}
	}
	
	public SkyStates getState() {
		return skyState;
	}
}
