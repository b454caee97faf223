/*
 * A single randomly generated goal. newMission picks a type, a target and a coin reward, and
 * update adds matching run stats toward the target. skip charges coins in SaveData and
 * collectReward pays them, and both then roll a new mission. The state round-trips through a
 * dash-separated string that getMissionString builds and parseMission reads.
 */
package com.dalrenix.reflex.missions;

import com.dalrenix.reflex.io.SaveData;
import com.dalrenix.reflex.math.Rand;

public class Mission 
{
	private MissionTypes type = MissionTypes.NOT_SET;
	
	private float currentAmount = 0f;
	private float amountNeeded = 0f;
	private int reward = 0;
	
	public void newMission()
	{
		// Gives 0 to 6 inclusive, one case per type.
		int t = Rand.getIntInRange(0,6);
		
		switch(t)
		{
		case 0: type = MissionTypes.KILLS; break;
		case 1: type = MissionTypes.SHOTS_HIT; break;
		case 2: type = MissionTypes.HEADSHOTS; break;
		case 3: type = MissionTypes.DISTANCE; break;
		case 4: type = MissionTypes.COINS; break;
		case 5: type = MissionTypes.JUMP; break;
		case 6: type = MissionTypes.SQUISH; break;
		}
		
		currentAmount = 0;
		
		switch(type)
		{
			case KILLS:
				amountNeeded = Rand.getIntInRange(5, 100);
				// Rounds down to a multiple of 5, so a roll of 73 needs 70 kills and pays 350.
				amountNeeded -= amountNeeded % 5;
				reward = (int)(amountNeeded * 5f);
				break;
			case SHOTS_HIT:
				amountNeeded = Rand.getIntInRange(15,200);
				amountNeeded -= amountNeeded % 5;
				reward = (int)(amountNeeded * 2f);
				break;
			case HEADSHOTS:
				amountNeeded = Rand.getIntInRange(5,100);
				amountNeeded -= amountNeeded % 5;
				reward = (int)(amountNeeded * 5f);
				break;
			case DISTANCE:
				amountNeeded = Rand.getIntInRange(500,5000);
				// Steps of 50 here; 1250 m pays (int)(1250*0.12) = 150.
				amountNeeded -= amountNeeded % 50;
				reward = (int)(amountNeeded * 0.12f);
				break;
			case COINS:
				amountNeeded = Rand.getIntInRange(50,500);
				amountNeeded -= amountNeeded % 5;
				reward = (int)(amountNeeded * 0.5f);
				break;
			case JUMP:
				amountNeeded = Rand.getIntInRange(10,200);
				amountNeeded -= amountNeeded % 5;
				reward = (int)(amountNeeded * 2.5f);
				break;
			case SQUISH:
				// The only type left unrounded, so any count from 2 to 20.
				amountNeeded = Rand.getIntInRange(2,20);
				reward = (int)(amountNeeded * 30f);
				break;
			}	
	}
	
	public void parseMission(String missionString)
	{
		// Expects TYPE-current-needed-reward, e.g. KILLS-0.0-70.0-350. Any other part count leaves
		// the fields unchanged, and a bad name or number throws.
		String[] values = missionString.split("-");
		if(values.length == 4)
		{
			type = MissionTypes.valueOf(values[0]);
			currentAmount = Float.parseFloat(values[1]);
			amountNeeded = Float.parseFloat(values[2]);
			reward = Integer.parseInt(values[3]);
		}
		// Rolls a mission when none was loaded or the saved type was NOT_SET.
		if(type == MissionTypes.NOT_SET)
		{
			newMission();
		}
	}
	public String getMissionString()
	{
		return type + "-" + currentAmount + "-" + amountNeeded + "-" + reward;
	}
	
	public String getDiscription()
	{
		String retStr = "none";
		switch(type)
		{
		case KILLS: retStr = "Get " + (int)amountNeeded + " kills"; break;
		case SHOTS_HIT: retStr = "Land " + (int)amountNeeded + " shots"; break;
		case HEADSHOTS: retStr = "Get " + (int)amountNeeded + " headshots"; break;
		case DISTANCE: retStr = "Run " + (int)amountNeeded + "m"; break;
		case COINS: retStr = "Collect " + (int)amountNeeded + " Coins"; break;
		case JUMP: retStr = "Jump " + (int)amountNeeded + " times"; break;
		case SQUISH: retStr = "Jump on " + (int)amountNeeded + " enemies"; break;
		}
		return retStr;
	}
	
	public void update(MissionStats stats)
	{
		// Each call adds the stat's whole current value, so passing the same stats twice counts
		// them twice.
		switch(type)
		{
		case KILLS: currentAmount += stats.getStat(MissionStats.StatItem.KILLS); break;
		case SHOTS_HIT: currentAmount += stats.getStat(MissionStats.StatItem.SHOTS_HIT); break;
		case HEADSHOTS: currentAmount += stats.getStat(MissionStats.StatItem.HEADSHOTS); break;
		case DISTANCE: currentAmount += stats.getStat(MissionStats.StatItem.DISTANCE); break;
		case COINS: currentAmount += stats.getStat(MissionStats.StatItem.COINS); break;
		case JUMP: currentAmount += stats.getStat(MissionStats.StatItem.JUMP); break;
		case SQUISH: currentAmount += stats.getStat(MissionStats.StatItem.SQUISH); break;
		}
		// Clamping keeps progress no higher than the target, and the completion percent no higher
		// than 1.
		if(currentAmount > amountNeeded)
			currentAmount = amountNeeded;
	}
	
	public boolean completed()
	{
		return(currentAmount >= amountNeeded) ? true : false;
	}
	
	public float getCurrentAmount()
	{
		return currentAmount;
	}
	
	/**
	 * Charges skipPrice from current coins, e.g. 87 for a 350 reward, and rerolls only if the
	 * player can afford it; returns whether it did.
	 */
	public boolean skip(SaveData data)
	{
		boolean ret = false;
		
		if( data.getDataItem(SaveData.StatSaveDataItem.CURRENT_COINS) >= skipPrice())
		{
			data.incrementDataItem(SaveData.StatSaveDataItem.CURRENT_COINS, -skipPrice());
			newMission();
			ret = true;
		}
			
		return ret;
	}
	/**
	 * Pays the reward into both current and lifetime coins, then replaces the mission.
	 */
	public boolean collectReward(SaveData data)
	{
		boolean ret = false;
		
		if(completed())
		{
			data.incrementDataItem(SaveData.StatSaveDataItem.CURRENT_COINS, reward);
			data.incrementDataItem(SaveData.StatSaveDataItem.LIFETIME_COINS, reward);
			newMission();
			ret = true;
		}
		
		return ret;
	}
	
	public float getAmountNeeded() { return amountNeeded; }
	
	public float getCompletionPercent()
	{
		float returnVal = currentAmount / amountNeeded;
		if(returnVal > 1f) returnVal = 1f;
		
		return returnVal;
	}
	
	public int reward()
	{
		return reward;
	}
	
	public int skipPrice()
	{
		// A quarter of the reward, rounded down by integer division.
		return reward / 4;
	}
}
