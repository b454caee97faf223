/*
 * Holds three missions, feeds the same stats to each on update and counts the completed ones;
 * getMission returns null for an index outside 0 to 2.
 */
package com.dalrenix.reflex.missions;

public class MissionHandler 
{
	Mission[] missions = new Mission[3];
	
	
	public MissionHandler()
	{
		missions[0] = new Mission();
		missions[1] = new Mission();
		missions[2] = new Mission();
	}
	
	public Mission getMission(int i)
	{
		return(i >= 0 && i < missions.length) ? missions[i] : null;
	}
	
	public void updateMissions(MissionStats stats)
	{
		for(int i = 0; i < missions.length; i++)
			missions[i].update(stats);
	}
	
	public int completedCount()
	{
		int count =0;
		for(int i =0; i < missions.length; i++)
			if(missions[i].completed())
				count++;
		
		return count;
	}
}
