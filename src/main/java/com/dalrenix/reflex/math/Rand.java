/*
 * Static helpers that turn one shared Random's nextFloat into ranged ints, ranged floats and a
 * random sign; the t-prefixed static fields are scratch values that every call overwrites.
 */
package com.dalrenix.reflex.math;

import java.util.Random;

public class Rand 
{
	static Random randomGenerator = new Random();
	
	static float tPercent = 0f;
	static int tRange = 0;
	static int tNum = 0;
	static float tfRange = 0f;
	
	public static float getFloat()
	{
		return randomGenerator.nextFloat();
	}
	public static float getPosNeg()
	{
		tNum = getIntInRange(1,100);
		return (tNum <= 50) ? -1f : 1f;
	}
	public static int getIntInRange(int min, int max)
	{
		tPercent = getFloat();
		// The int range includes max because tRange *= tPercent truncates: for (0,6), 7*0.99 gives
		// 6. Float ranges stop just below max.
		tRange = (max + 1) - min;
		tRange *= tPercent;
		tRange += min;
		return tRange;
	}
	public static float getFloatInRange(float min, float max)
	{
		tPercent = getFloat();
		tfRange = max - min;
		tfRange *= tPercent;
		tfRange += min;
		
		return tfRange;
	}
	public static int getInRangePosNeg(int min, int max)
	{
		tPercent = getFloat();
		tRange = (max + 1) - min;
		tRange *= tPercent;
		tRange += min;
		return tRange * (int)getPosNeg();
	}
	public static float getInRangePosNeg(float min, float max)
	{
		tPercent = getFloat();
		tfRange = max - min;
		tfRange *= tPercent;
		tfRange += min;
		return tfRange * getPosNeg();
	}
}
