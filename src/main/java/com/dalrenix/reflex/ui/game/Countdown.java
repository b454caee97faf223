/*
 * Counts down from a starting number, 3 by default, showing the current number centred on screen
 * and playing a sound at each step. update must be called each frame with the elapsed seconds;
 * each step waits mTime, then a 0.2 s pause, then drops the number by one. Once the number reaches
 * zero, isFinished returns true and both update and draw do nothing until reset restarts from the
 * starting number.
 */
package com.dalrenix.reflex.ui.game;

import static com.dalrenix.reflex.ReflexGame.*;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.sounds.Sounds;

public class Countdown {
	
	private int mNums = 3;
	private int mCNums = 3;
	private boolean mFinished = false;
	private float mTime = 0;
	private float mCurTime = 0;
	private float mPauseT = 0.2f;
	/**
	 * A pause counter equal to mPauseT means no pause is running; setting it to zero starts one.
	 */
	private float mCPauseT = mPauseT;
	private String mSNum = "3";
	private float[] mOffset = new float[] {0, 0};
	private float mTextSize = 52;
	
	public Countdown() {
		mTime = 1.0f;
	}
	
	public Countdown(float time) {
		mTime = time;
	}
	
	public Countdown(float time, int startingNum) {
		mTime = time;
		mNums = startingNum;
		mCNums = mNums;
		mSNum = mNums + "";
	}
	
	public void update(ReflexGame game, float deltaTime) {
		if (!mFinished) {
			if (mCurTime < mTime) {
				mCurTime += deltaTime;
				// With time 1.0 and start 3, the pause begins after 1.0 s and "2" shows 0.2 s
				// later, so each step takes about 1.2 s and the whole count about 3.6 s.
				if (mCurTime >= mTime) mCPauseT = 0.0f;
			}
			if (mCPauseT < mPauseT) {
				mCPauseT += deltaTime;
				if (mCPauseT >= mPauseT) {
					mCNums -= 1;
					mSNum = mCNums + "";
					mCurTime = 0;
					Sounds.playGameSound(Sounds.COUNTDOWN);
				}
			}
			// A starting number of zero ends the count on the first update.
			if (mCNums == 0) mFinished = true;
			setOffset(game);
		}
	}
	
	public void draw(ReflexGame game) {
		if (!mFinished) {
			game.xgl.setColor(Colors.WHITE);
			game.gameHandler.draw_text(game,
					mSNum,
					SCREEN_WIDTH_HALF - mOffset[0],
					SCREEN_HEIGHT_HALF - mOffset[1],
					0, mTextSize);
		}
	}
	
	public boolean isFinished() {
		return mFinished;
	}
	
	private void setOffset(ReflexGame game) {
		mOffset[0] = game.gameHandler.measureString(mSNum, mTextSize) / 2.0f;
		// Half the measured width and half the scaled text size are subtracted in draw to centre
		// the number.
		mOffset[1] = (mTextSize * game.GAME_SCALE) / 2.0f;
	}
	
	public void reset() {
		mFinished = false;
		mCurTime = 0;
		mCPauseT = mPauseT;
		mCNums = mNums;
		mSNum = mCNums + "";
	}

}
