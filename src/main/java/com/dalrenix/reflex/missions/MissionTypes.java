/*
 * Mission kinds; NOT_SET marks one not yet rolled, which parseMission replaces.
 */
package com.dalrenix.reflex.missions;

public enum MissionTypes 
{
	NOT_SET,
	KILLS,
	SHOTS_HIT,
	HEADSHOTS,
	DISTANCE,
	COINS,
	JUMP,
	SQUISH
}
