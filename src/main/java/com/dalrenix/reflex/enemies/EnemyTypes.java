/*
 * Holds enemy type ids 0 to 8 and parallel per-type tables that Enemy.asNew reads by id, so each
 * table needs TYPES entries in id order.
 */
package com.dalrenix.reflex.enemies;

public class EnemyTypes {
	public static int TYPES = 9;
	
	public static final int BASIC = 0;
	public static final int BASIC2 = 1;
	public static final int BIRD = 2;
	public static final int BAT = 3;
	public static final int BARRICADE = 4;
	public static final int ARMOR = 5;
	public static final int BLOB = 6;
	public static final int ROBOT = 7;
	public static final int PHOENIX = 8;
	
	/***** per-type enemy properties *******/										
	public static final float[] enemy_healths = 	{2,	2,	1,	1,	5, 	4, 	3,	4, 	2};
	public static final float[] enemy_speeds = 	{100,	100, 	120,	120,	0, 	100, 	100,	100, 	120};
	public static final int[] enemy_reward = 	{1,	1, 	1,	1,	3, 	2, 	2,	3, 	100};
	public static final int[] enemy_reward_head = 	{3,	3, 	3,	3,	6, 	4, 	4,	6, 	100};
	public static final boolean[] enemy_flying = 	{false,	false, 	true,	true,	false, 	false, 	false,	false, 	true};
	public static final boolean[] enemy_multiframe = 	{true,	true, 	true,	true,	false, 	true, 	true,	false, 	true};
	public static final boolean[] enemy_canBeSquished =  {true,  true,	true,	true,	false, 	true, 	true,	true,  	false};
	
	/**
	 * Each type's first sprite buffer. Two-frame types take two buffers and single-frame barricade
	 * (56) and robot (61) take one, so each base equals the previous base plus its frame count.
	 */
	public static final int[] enemy_baseframe =   {48,	50, 	52,	54,	56, 	57, 	59,	61, 	62};
}
