/*
 * Per-run counters for mission progress, set, read and incremented by StatItem. Counts are ints,
 * while distance and time are floats. getStat truncates those two to int, so Mission.update sees
 * whole metres. getTimeString formats time as a clock, treating it as seconds.
 */
package com.dalrenix.reflex.missions;

public class MissionStats 
{
	public enum StatItem
	{
		KILLS,
		SHOTS_FIRED,
		SHOTS_HIT,
		SHOTS_MISSED,
		HEADSHOTS,
		DISTANCE,
		COINS,
		TIME,
		JUMP,
		SQUISH
	}
	
	private int kills = 0;
	private int shotsFired = 0;
	private int shotsHit = 0;
	private int shotsMissed = 0;
	private int headshots = 0;
	private float distance = 0f;
	private int coins = 0;
	private float time = 0;
	private int jumps = 0;
	private int squish = 0;
	
	
	public void setStat(StatItem item, int value)
	{
		switch(item)
		{
			case KILLS: kills = value; break;
			case SHOTS_FIRED: shotsFired = value; break;
			case SHOTS_HIT: shotsHit = value; break;
			case SHOTS_MISSED: shotsMissed = value; break;
			case HEADSHOTS: headshots = value; break;
			case DISTANCE: distance = value; break;
			case COINS: coins = value; break;
			case TIME: time = value; break;
			case JUMP: jumps = value; break;
			case SQUISH: squish = value; break;
		}
	}
	public void setStat(StatItem item, float value)
	{
		switch(item)
		{
			// The float overload truncates for every int counter, so 2.9 kills stores 2.
			case KILLS: kills = (int) value; break;
			case SHOTS_FIRED: shotsFired = (int) value; break;
			case SHOTS_HIT: shotsHit = (int) value; break;
			case SHOTS_MISSED: shotsMissed = (int) value; break;
			case HEADSHOTS: headshots = (int) value; break;
			case DISTANCE: distance = value; break;
			case COINS: coins = (int) value; break;
			case TIME: time = value; break;
			case JUMP: jumps = (int) value; break;
			case SQUISH: squish = (int) value; break;
		}
	}
	public int getStat(StatItem item)
	{
		int ret = -1;
		
		switch(item)
		{
			case KILLS: ret = kills; break;
			case SHOTS_FIRED: ret = shotsFired; break;
			case SHOTS_HIT: ret = shotsHit; break;
			case SHOTS_MISSED: ret = shotsMissed; break;
			case HEADSHOTS: ret = headshots; break;
			// Fractions are dropped here: 1249.8 m reads as 1249.
			case DISTANCE: ret = (int)distance; break;
			case COINS: ret = coins; break;
			case TIME: ret = (int)time; break;
			case JUMP: ret = jumps; break;
			case SQUISH: ret = squish; break;
		}
		
		
		return ret;
	}
	
	public void incrementStat(StatItem item, float value)
	{
		switch(item)
		{
			// Int counters add the truncated value, so 2.7 adds 2.
			case KILLS: kills += (int) value;	break;
			case SHOTS_FIRED: shotsFired += (int) value; break;
			case SHOTS_HIT: shotsHit += (int) value; break;
			case SHOTS_MISSED: shotsMissed += (int) value; break;
			case HEADSHOTS: headshots += (int) value; break;
			case DISTANCE: distance += value; break;
			case COINS: coins += (int) value; break;
			case TIME: time += value; break;
			// JUMP and SQUISH instead add the float and truncate the sum, through the implicit
			// cast of compound assignment.
			case JUMP: jumps += value; break;
			case SQUISH: squish+= value; break;
		}
	}
	
	public String getTimeString()
	{
		String retStr = "";
		// For 3725 seconds: secs 5 gives "05", mins 62, hours 1, mins 2, giving 1:2:05. Minutes
		// are never padded.
		int secs = (int)(time % 60);
		if( secs < 10)
			retStr += "0";
		retStr += secs;
		int mins = ((int)time) / 60;
		int hours = mins / 60;
		if(hours != 0)
		{
			mins -= hours * 60;
			retStr = hours + ":" + mins + ":" + retStr;
		}
		else
		{
			// Under an hour, 75 seconds gives 1:15.
			retStr = mins + ":" + retStr;
		}
		return retStr;
	}
	
	/**
	 * Same effect as incrementStat(DISTANCE, x).
	 */
	public void addDistance(float x)
	{
		distance += x;
	}
	
	public void addCoin()
	{
		coins++;
	}
	
	public void addJump()
	{
		jumps++;
	}
}
