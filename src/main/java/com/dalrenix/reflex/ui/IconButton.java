/*
 * A text button that also draws a tinted icon inset from its top-left corner. draw layers the
 * button image, its optional shadow, the label and the icon, in that order. centerText places the
 * text at a fixed 70 units from the left to leave room for the icon, instead of centring it.
 */
package com.dalrenix.reflex.ui;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.UIGLHandler;

public class IconButton extends TextButton {
	private int icon = -1;
	/**
	 * The default tint is light grey with full alpha; setIconColor overwrites this array in place.
	 */
	private float[] iconColor = {.9f, .9f, .9f, 1.0f};
	private float iOffsetX = 10;
	private float iOffsetY = 10;
	
	/**
	 * Every constructor scales the 10-unit icon inset by GAME_SCALE exactly once.
	 */
	public IconButton() {
		iOffsetX *= ReflexGame.GAME_SCALE;
		iOffsetY *= ReflexGame.GAME_SCALE;
	}
	
	public IconButton(int imgId) {
		icon = imgId;
		iOffsetX *= ReflexGame.GAME_SCALE;
		iOffsetY *= ReflexGame.GAME_SCALE;
	}
	
	public IconButton(String text, int imgId) {
		super(text);
		icon = imgId;
		iOffsetX *= ReflexGame.GAME_SCALE;
		iOffsetY *= ReflexGame.GAME_SCALE;
	}
	
	public void setIcon(int imgId){
		icon = imgId;
	}
	
	public void setIconColor(float r, float g, float b, float a){
		iconColor[0] = r;
		iconColor[1] = g;
		iconColor[2] = b;
		iconColor[3] = a;
	}
	
	@Override
	public void draw(ReflexGame App){	
		if(mState == TransitionState.HIDDEN){
			return;
		}
		
		if(mDrawShadow){
			Colors.BLACK_ALPHA_SWAP[3] = mShadowAlpha * mHideAlpha;
			App.xgl.setColor(Colors.BLACK_ALPHA_SWAP);
			App.xgl.draw(App.uiHandler.mItemBuffers[UIGLHandler.BUTTON_NORMAL],
					App.xgl.projectionMatrix, this.area.mX + mShadowOffset[0], this.area.mY + mShadowOffset[1]);
		}
		App.xgl.setColor(Colors.WHITE);
		App.xgl.draw(App.uiHandler.mItemBuffers[UIGLHandler.BUTTON_NORMAL],
				App.xgl.projectionMatrix, this.area.mX, this.area.mY);
		App.xgl.setColor(textColor);
		App.uiHandler.draw_text(App, label,
				area.mX + text_x, area.mY + text_y, 0, textSize);
		// The icon is drawn last, so it overlaps the label if they meet.
		App.xgl.setColor(iconColor);
		App.xgl.draw(App.uiHandler.mItemBuffers[icon],
				App.xgl.projectionMatrix, this.area.mX + iOffsetX, this.area.mY + iOffsetY);
	}
	
	@Override
	public void centerText(ReflexGame App){
		// A null or empty label leaves text_x and text_y unchanged.
		if(label == null || label.length() == 0){
			return;
		}
		text_x = 70 * ReflexGame.GAME_SCALE;
		// This centres the text vertically and nudges it 5 units down. For example, with a 70-unit
		// height, text size 25 and scale 1: 35 - 12.5 + 5 = 27.5.
		text_y = (area.mHeight / 2) - (textSize / 2 * ReflexGame.GAME_SCALE) + 5 * ReflexGame.GAME_SCALE;
	}
}
