/*
 * Moving average of the last n samples, n set by the constructor, kept as a ring buffer plus a
 * running sum; the first sample fills every slot, so the average starts at that value.
 */
package com.dalrenix.reflex.math;

public class DeltaTime 
{
	private float[] deltaTimes;
	private float sum = 0f;
	private float count = 0f;
	private int index = 0;
	private boolean allZeroes = true;
	
	public DeltaTime(int i)
	{
		count = i;
		deltaTimes = new float[i];
	}

	public void addTime(float f)
	{
		
		if(allZeroes)
		{
			int i;
			for(i = 0; i < count; i ++)
			{
				deltaTimes[i] = f;
				sum += f;
			}
			allZeroes = false;
		}
		else
		{
			sum -= deltaTimes[index];
			sum += f;
			deltaTimes[index] = f;
			index ++;
			if(index >= count)
			index = 0;
		}
		
	
	}
	public float getTime()
	{
		return sum / count;
	}
}
