/*
 * Base for UI elements that slide along one axis between a resting position, mNormalLoc, and a
 * hide position, mHideLoc, with a state and a 0 to 1 visibility alpha. hide and show only set a
 * direction and a HIDING or SHOWING state; update does the movement, stepping area by mHideSpeed *
 * deltaTime and clamping at the target, where it switches to HIDDEN or SHOWN. Set up in this
 * order: position area, call setHideType to capture the rest position, set the hide location, then
 * setSpeedBasedOnTransitionTime, which reads both. With HideType NONE, update neither moves the
 * object nor changes its state.
 */
package com.dalrenix.reflex.ui;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.math.Rec;

public class TransitionObject
{
	public enum HideType{VERTICAL, HOROZONTAL, NONE};
	
	public enum TransitionState{SHOWN, SHOWING, HIDDEN, HIDING};
	
	protected TransitionState mState = TransitionState.SHOWN;
	
	protected float mNormalLoc = 0;
	protected float mHideLoc = 0;
	protected float mHideSpeed = 1000;
	/**
	 * 1 at the resting position and 0 at the hide position; subclasses scale shadow alpha by it.
	 */
	protected float mHideAlpha = 0;
	
	protected HideType mHideType = HideType.NONE;
	/**
	 * Starts true, so once a hide type is set, update moves the object toward mHideLoc unless show
	 * or setShown is called.
	 */
	protected boolean mHide = true;

	protected Rec area = new Rec();
	
	protected boolean mDrawShadow = false;
	/**
	 * The default shadow sits 4 scaled units right of and below the element.
	 */
	protected float[] mShadowOffset = new float[]{ReflexGame.GAME_SCALE * 4,ReflexGame.GAME_SCALE * 4};
	protected float mShadowAlpha = 0.6f;
	
	public TransitionObject() 
	{
		
	}
	
	public void drawShadow(boolean drawShadow)
	{
		mDrawShadow = drawShadow;
	}
	
	public void setShadowOffset(float x_offset, float y_offset)
	{
		mShadowOffset[0] = x_offset;
		mShadowOffset[1] = y_offset;
	}
	
	public void setShadowAlpha(float alpha)
	{
		mShadowAlpha = alpha;
	}
	
	public void setHideType(HideType type)
	{
		mHideType = type;
		
		//calculate the normal location.
		if(mHideType == HideType.HOROZONTAL)
		{
			// Captures area's current position as the resting position, so area must already be
			// placed.
			mNormalLoc = area.mX;
		}
		else if(mHideType == HideType.VERTICAL)
		{
			mNormalLoc = area.mY;
		}
	}
	
	public void setHideLoc(float hide_loc)
	{
		mHideLoc = hide_loc;
	
	}
	
	public void setHideLocByDistance(float offset)
	{
		if(mHideType == HideType.HOROZONTAL)
		{
			// Example: area.mX 100 and an offset of -500 give mHideLoc = -400, so the object
			// slides out to the left.
			mHideLoc = area.mX + offset;
		}
		else if(mHideType == HideType.VERTICAL)
		{
			mHideLoc = area.mY + offset;
		}
	}
	
	public void setHideSpeed(float speed)
	{
		mHideSpeed = speed;
	}

	public void setSpeedBasedOnTransitionTime(float time)
	{
		// Example: normal 100, hide -400 and time 0.25 give a speed of 500 / 0.25 = 2000 per unit
		// of deltaTime.
		this.mHideSpeed = Math.abs(mNormalLoc - mHideLoc) / time;
	}

	public float getHideAlpha()
	{
		return mHideAlpha;
	}
	
	public void update(float deltaTime)
	{
		//x hide
		if(mHideType == HideType.HOROZONTAL)
		{
			//right to left fly
			if(mNormalLoc > mHideLoc)
			{
				if(mHide)
				{
					// Once the clamp below sets x exactly to the target, this check stops any
					// further movement.
					if(area.mX != mHideLoc)
					{
						area.mX -= mHideSpeed * deltaTime;	
						// An overshooting step is clamped to the target; the state changes only on
						// this frame.
						if(area.mX < mHideLoc)
						{
							area.mX = mHideLoc;
							
							mState = TransitionState.HIDDEN;
						}
					}
				}
				else
				{
					if(area.mX != mNormalLoc)
					{
						area.mX += mHideSpeed * deltaTime;
						if(area.mX > mNormalLoc)
						{
							area.mX = mNormalLoc;
							mState = TransitionState.SHOWN;
						}
					}
				}
			}
			
			//left to right fly
			else if(mNormalLoc < mHideLoc)
			{
				if(mHide)
				{
					// Mirror of the branch above for a hide location to the right of the rest
					// position.
					if(area.mX != mHideLoc)
					{
						area.mX += mHideSpeed * deltaTime;
						if(area.mX > mHideLoc)
						{
							area.mX = mHideLoc;
							mState = TransitionState.HIDDEN;
						}
					}
				}
				else
				{
					if(area.mX != mNormalLoc)
					{
						area.mX -= mHideSpeed * deltaTime;
						if(area.mX < mNormalLoc)
						{
							area.mX = mNormalLoc;
							mState = TransitionState.SHOWN;
						}
					}
				}
			}
			
			// Example: normal 100, hide -400 and x -150 give 250 / 500 = 0.5.
			mHideAlpha = Math.abs(area.mX - mHideLoc) / Math.abs(mNormalLoc - mHideLoc);
		}
		
		//y hide
		else if(mHideType == HideType.VERTICAL)
		{
			//bottom to top fly
			if(mNormalLoc > mHideLoc)
			{
				if(mHide)
				{
					if(area.mY != mHideLoc)
					{
						area.mY -= mHideSpeed * deltaTime;	
						if(area.mY < mHideLoc)
						{
							area.mY = mHideLoc;
							mState = TransitionState.HIDDEN;
						}
					}
				}
				else
				{
					if(area.mY != mNormalLoc)
					{
						area.mY += mHideSpeed * deltaTime;
						if(area.mY > mNormalLoc)
						{
							area.mY = mNormalLoc;
							mState = TransitionState.SHOWN;
						}
					}
				}
			}
			
			//top to bottom fly
			else if(mNormalLoc < mHideLoc)
			{
				if(mHide)
				{
					// Mirror of the bottom-to-top branch for a hide location below the rest
					// position.
					if(area.mY != mHideLoc)
					{
						area.mY += mHideSpeed * deltaTime;
						if(area.mY > mHideLoc)
						{
							area.mY = mHideLoc;
							mState = TransitionState.HIDDEN;
						}
					}
				}
				else
				{
					if(area.mY != mNormalLoc)
					{
						area.mY -= mHideSpeed * deltaTime;
						if(area.mY < mNormalLoc)
						{
							area.mY = mNormalLoc;
							mState = TransitionState.SHOWN;
						}
					}
				}
			}
			
			// Same ratio as the horizontal case, measured on y.
			mHideAlpha = Math.abs(mHideLoc - area.mY) / Math.abs(mHideLoc - mNormalLoc);
		}
	}
	
	
	
	
	public void hide()
	{
		// Only sets the direction and the HIDING state; the object moves on later update calls.
		mState = TransitionState.HIDING;
		mHide = true;
	}
	
	public void show()
	{
		mState = TransitionState.SHOWING;
		mHide = false;
	}
	
	public boolean hidden()
	{
		// True only after update has reached the hide location or setHidden has been called.
		return mState == TransitionState.HIDDEN;
	}


	/**
	 * Jumps straight to the hide location. mHide is set, so it stays there until show is called.
	 */
	public void setHidden()
	{
		mState = TransitionState.HIDDEN;
		mHide = true;
		// 0 matches the alpha that update computes at the hide location.
		mHideAlpha = 0;

		if(mHideType == HideType.HOROZONTAL)
		{
			area.mX = mHideLoc;
		}
		else if(mHideType == HideType.VERTICAL)
		{
			area.mY = mHideLoc;
		}
	}

	public void setShown()
	{
		mState = TransitionState.SHOWN;
		mHide = false;
		// Snaps to the resting position with full alpha, skipping the slide.
		mHideAlpha = 1;
		if(mHideType == HideType.HOROZONTAL)
		{
			area.mX = mNormalLoc;
		}
		else if(mHideType == HideType.VERTICAL)
		{
			area.mY = mNormalLoc;
		}
	}
}
