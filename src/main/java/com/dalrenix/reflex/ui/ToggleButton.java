/*
 * A Button with an on/off state that flips on each qualifying click and draws one of two images
 * for the current state. onImage and offImage are indices into the UI handler's item buffers.
 * Input is handled only while fully shown, and the inherited click_on_release flag decides whether
 * a press or a release counts as the click.
 */
package com.dalrenix.reflex.ui;

import android.view.MotionEvent;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.math.Rec;

public class ToggleButton extends Button
{
	private int onImage= 0;
	private int offImage= 0;

	private boolean on= false;

	public ToggleButton(int onImage, int offImage)
	{
		this.onImage = onImage;
		this.offImage = offImage;
	}

	public void setLocation(float x, float y)
	{
		// Does nothing when area is null; setArea is the method that creates one.
		if(this.area != null) {
			this.area.mX = x;
			this.area.mY = y;
		}
	}

	public void setArea(float x, float y, float w, float h)
	{
		if(this.area != null)
		{
			this.area.mX = x;
			this.area.mY = y;
			this.area.mWidth = w; 
			this.area.mHeight = h;
		}
		else
		{
			this.area = new Rec(x, y, w, h);
		}
	}

	public void setOn(boolean on)
	{
		this.on = on;
	}

	public boolean isOn()
	{
		return this.on;
	}

	@Override
	public void updateInput(MotionEvent event) 
	{
		if(mState == TransitionState.SHOWN)
		{
			// Hover is recomputed on every event from the current touch point.
			if(this.area.contains(event.getX(), event.getY()))
			{
				this.hovered = true;
			}
			else
			{
				this.hovered = false;
			}

			if(this.click_on_release)
			{
				// A release counts only if it happens inside the area; each qualifying event sets
				// clicked and flips on once.
				if(event.getAction() == MotionEvent.ACTION_UP && this.hovered)
				{
					this.clicked = true;
					this.hovered = false;

					this.on = !this.on;
				}
			}
			else
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN && this.hovered)
				{
					this.clicked = true;
					this.hovered = false;

					this.on = !this.on;
				}
			}
		}
	}

	@Override
	public void draw(ReflexGame game) 
	{
		// Draws regardless of transition state, choosing the image from on.
		game.xgl.setColor(Colors.WHITE);
		if(on)
		{
			if(mDrawShadow)
			{
				// The shadow alpha is scaled by mHideAlpha in the shared colour array, so it fades
				// while sliding out.
				Colors.BLACK_ALPHA_SWAP[3] = mShadowAlpha * mHideAlpha;
				
				game.xgl.setColor(Colors.BLACK_ALPHA_SWAP);
				
				game.xgl.draw(game.uiHandler.mItemBuffers[onImage], game.xgl.projectionMatrix, area.mX + mShadowOffset[0], area.mY + mShadowOffset[1]);
			}

			game.xgl.setColor(Colors.WHITE);
			game.xgl.draw(game.uiHandler.mItemBuffers[onImage], game.xgl.projectionMatrix, this.area.mX , this.area.mY);
		}
		else
		{
			if(mDrawShadow)
			{
				Colors.BLACK_ALPHA_SWAP[3] = mShadowAlpha * mHideAlpha;
				
				game.xgl.setColor(Colors.BLACK_ALPHA_SWAP);
				
				game.xgl.draw(game.uiHandler.mItemBuffers[offImage], game.xgl.projectionMatrix, area.mX + mShadowOffset[0], area.mY + mShadowOffset[1]);
			}

			game.xgl.setColor(Colors.WHITE);
			game.xgl.draw(game.uiHandler.mItemBuffers[offImage], game.xgl.projectionMatrix, this.area.mX , this.area.mY);
		}
	}	 
}
