package com.dalrenix.reflex.graphics;

/**
 * Names the textures that XGL can have bound; NONE means none.
 */
public enum TextureSheets {
	LOADING,
	UI_SHEET,
	UI_BACKGROUND,
	GAME_SHEET,
	NONE;
}
