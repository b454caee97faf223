/*
 * Screens a request can name; NONE means no request pending.
 */
package com.dalrenix.reflex.screens;

public enum ScreenRequest{

	CARNAGE,
	CREDITS,
	EQUIP,
	GAME,
	GAME_TUT,
	MENU,
	MISSION,
	PURCHASE,
	STAT,
	STORE,
	NONE;
	
}
