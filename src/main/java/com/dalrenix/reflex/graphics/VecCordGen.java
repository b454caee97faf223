package com.dalrenix.reflex.graphics;

import java.util.ArrayList;

/**
 * Turns sheet frames, given in unscaled sheet units, into quads and texture coordinates. Each
 * frame gives four vertices in the order top-left, bottom-left, bottom-right, top-right, local to
 * the frame (top-left is 0,0 and y grows down), so the indices 0,1,2 and 2,3,0 cover it.
 */
public class VecCordGen {

	private final float mSheetWidth, mSheetHeight, mScale;
	private final ArrayList<float[]> mFrames = new ArrayList<float[]>();

	/**
	 * @param sheetWidth texture width in pixels
	 * @param sheetHeight texture height in pixels
	 * @param scale pixels per sheet unit
	 */
	public VecCordGen(int sheetWidth, int sheetHeight, float scale) {
		mSheetWidth = sheetWidth;
		mSheetHeight = sheetHeight;
		mScale = scale;
	}

	public void addFrame(float x, float y, float w, float h) {
		mFrames.add(new float[] { x, y, w, h });
	}

	public float[] getVertices() {
		float[] v = new float[mFrames.size() * 8];
		int i = 0;
		for (float[] f : mFrames) {
			float w = f[2] * mScale, h = f[3] * mScale;
			v[i++] = 0; v[i++] = 0;
			v[i++] = 0; v[i++] = h;
			v[i++] = w; v[i++] = h;
			v[i++] = w; v[i++] = 0;
		}
		return v;
	}

	public float[] getCords() {
		float[] c = new float[mFrames.size() * 8];
		int i = 0;
		for (float[] f : mFrames) {
			float l = f[0] * mScale / mSheetWidth, t = f[1] * mScale / mSheetHeight;
			float r = (f[0] + f[2]) * mScale / mSheetWidth, b = (f[1] + f[3]) * mScale / mSheetHeight;
			c[i++] = l; c[i++] = t;
			c[i++] = l; c[i++] = b;
			c[i++] = r; c[i++] = b;
			c[i++] = r; c[i++] = t;
		}
		return c;
	}
}
