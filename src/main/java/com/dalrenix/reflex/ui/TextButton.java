/*
 * Draws a Button as the shared button image with a text label on top, optionally with a shadow
 * copy drawn first. The text position is kept as an offset from area that centerText calculates,
 * so it has to be recalculated after the label, the text size or the area size changes. setText
 * does this only when it is given a non-null game. draw comes in two forms, and the second adds a
 * parent offset to every position.
 */
package com.dalrenix.reflex.ui;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.UIGLHandler;

public class TextButton extends Button
{
	protected String label = "";
	/**
	 * RGBA components in the 0 to 1 range, applied to the label only.
	 */
	protected float[] textColor = new float[]{0.9f,0.9f,0.9f,1f};
	protected float textSize = 40;
	/**
	 * Offsets from area's top-left corner, set by centerText and left at 0 until then.
	 */
	protected float text_x=0, text_y=0;
	
	public TextButton(){}

	public TextButton(String label)
	{
		this.label = label;
	}
	
	

	public void setText(String text, ReflexGame game)
	{
		this.label = text;

		// With a null game the offsets keep their previous values, so the new text may not be
		// centred.
		if(game != null) centerText(game);
	}
	
	
	public void setTextColor(float r, float g, float b, float a)
	{
		textColor[0] = r;
		textColor[1] = g;
		textColor[2] = b;
		textColor[3] = a;
	}

	public void setTextSize(float text_size)
	{
		this.textSize = text_size;
	}
	
	@Override
	public void draw(ReflexGame game)
	{	
		if(mState == TransitionState.HIDDEN) return;
		
		if(mDrawShadow)
		{
			// Writes into a shared static colour array, so the shadow fades out as mHideAlpha
			// drops toward 0 while hiding.
			Colors.BLACK_ALPHA_SWAP[3] = mShadowAlpha * mHideAlpha;
			
			game.xgl.setColor(Colors.BLACK_ALPHA_SWAP);
			
			game.xgl.draw(game.uiHandler.mItemBuffers[UIGLHandler.BUTTON_NORMAL], game.xgl.projectionMatrix, area.mX + mShadowOffset[0], area.mY + mShadowOffset[1]);
		}

		game.xgl.setColor(Colors.WHITE);
		// The button image is drawn with WHITE, leaving its texture colours unchanged.
		game.xgl.draw(game.uiHandler.mItemBuffers[UIGLHandler.BUTTON_NORMAL], game.xgl.projectionMatrix, this.area.mX , this.area.mY);
		
		game.xgl.setColor(textColor);
		game.uiHandler.draw_text(game, this.label, this.area.mX + this.text_x, this.area.mY + this.text_y, 0, this.textSize);
	}
	
	@Override
	public void draw(ReflexGame game, float x_off, float y_off)
	{
		if(mState == TransitionState.HIDDEN) return;
		
		if(mDrawShadow)
			{
				Colors.BLACK_ALPHA_SWAP[3] = mShadowAlpha * mHideAlpha;
				
				game.xgl.setColor(Colors.BLACK_ALPHA_SWAP);
				
				// Same as the single-argument draw, with x_off and y_off added to the shadow, the
				// image and the text.
				game.xgl.draw(game.uiHandler.mItemBuffers[UIGLHandler.BUTTON_NORMAL], game.xgl.projectionMatrix, area.mX + mShadowOffset[0] + x_off, area.mY + mShadowOffset[1] + y_off);
			}

			game.xgl.setColor(Colors.WHITE);
			game.xgl.draw(game.uiHandler.mItemBuffers[UIGLHandler.BUTTON_NORMAL], game.xgl.projectionMatrix, this.area.mX + x_off, this.area.mY + y_off);
			game.xgl.setColor(textColor);
			game.uiHandler.draw_text(game, this.label, this.area.mX + this.text_x + x_off, this.area.mY + this.text_y + y_off, 0, this.textSize);

	}


	public void centerText(ReflexGame game)
	{
		// An empty or null label leaves text_x and text_y untouched.
		if(this.label == null || this.label.length() == 0) return;
		
		float text_w = game.uiHandler.measureString(label, textSize);
		
		// Example: area width 200 and a measured text width of 80 give text_x = 100 - 40 = 60.
		text_x = (area.mWidth / 2) - text_w / 2;
		// Example at scale 1: area height 100 and textSize 40 give 50 - 20 + 5 = 35.
		text_y = (area.mHeight / 2) - (textSize / 2) * ReflexGame.GAME_SCALE + 5 * ReflexGame.GAME_SCALE;
	}
}
