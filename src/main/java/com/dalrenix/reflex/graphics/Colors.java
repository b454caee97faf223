/*
 * Shared RGBA tint arrays, each four floats from 0 to 1 in red, green, blue, alpha order, passed
 * whole to XGL.setColor. The fields are neither final nor copied on use, so a write into any
 * element changes that tint for every later draw that uses the same array.
 */
package com.dalrenix.reflex.graphics;

/**
 * RGBA tints for XGL.setColor. The *_ALPHA_SWAP arrays are scratch: callers write their alpha
 * (index 3) before each use.
 */
public class Colors {
	public static float[] BLACK = new float[] { 0f, 0f, 0f, 1f };
	/**
	 * The number after BLACK_ is the alpha in hundredths, from 0.3 up to 0.8, over the same black.
	 */
	public static float[] BLACK_30 = new float[] { 0f, 0f, 0f, 0.3f };
	public static float[] BLACK_50 = new float[] { 0f, 0f, 0f, 0.5f };
	public static float[] BLACK_70 = new float[] { 0f, 0f, 0f, 0.7f };
	public static float[] BLACK_80 = new float[] { 0f, 0f, 0f, 0.8f };
	public static float[] BLACK_ALPHA_SWAP = new float[] { 0f, 0f, 0f, 1f };

	public static float[] WHITE = new float[] { 1f, 1f, 1f, 1f };
	public static float[] WHITE_70 = new float[] { 1f, 1f, 1f, 0.7f };
	public static float[] WHITE_80 = new float[] { 1f, 1f, 1f, 0.8f };
	public static float[] WHITE_ALPHA_SWAP = new float[] { 1f, 1f, 1f, 1f };

	/**
	 * Same values as UI_GREY_5 but a separate array, so a write into one leaves the other
	 * unchanged.
	 */
	public static float[] GREY_50 = new float[] { 0.5f, 0.5f, 0.5f, 1f };
	/**
	 * Blue is a little higher than red and green, giving a near-black with a slight blue cast.
	 */
	public static float[] ROOF_BLACK = new float[] { 0.08f, 0.08f, 0.1f, 1f };
	public static float[] UI_COIN_GOLD = new float[] { 1f, 0.8f, 0.1f, 1f };

	// UI grey ramp: the number is the lightness in tenths.
	public static float[] UI_GREY_2 = new float[] { 0.2f, 0.2f, 0.2f, 1f };
	public static float[] UI_GREY_3 = new float[] { 0.3f, 0.3f, 0.3f, 1f };
	public static float[] UI_GREY_4 = new float[] { 0.4f, 0.4f, 0.4f, 1f };
	public static float[] UI_GREY_5 = new float[] { 0.5f, 0.5f, 0.5f, 1f };
	public static float[] UI_GREY_6 = new float[] { 0.6f, 0.6f, 0.6f, 1f };
	public static float[] UI_GREY_8 = new float[] { 0.8f, 0.8f, 0.8f, 1f };
	public static float[] UI_GREY_9 = new float[] { 0.9f, 0.9f, 0.9f, 1f };

	public static float[] UI_LIGHT_BLUE = new float[] { 0.4f, 0.7f, 1f, 1f };
	public static float[] UI_LIGHT_GREEN = new float[] { 0.4f, 0.9f, 0.4f, 1f };
}
