package com.dalrenix.reflex.graphics;

/**
 * Names the vertex and texture-coordinate sets that XGL can have bound; NO_BUFFER means none.
 */
public enum Buffers {
	LOADING,
	UI_BUFFER,
	GAME_BUFFER,
	NO_BUFFER;
}
