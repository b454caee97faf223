/*
 * The four phases of a screen's transition, advanced by Screen.update.
 */
package com.dalrenix.reflex.screens;

public enum ScreenState {

	HIDDEN,
	HIDING,
	SHOWING,
	SHOWN;
	
}
