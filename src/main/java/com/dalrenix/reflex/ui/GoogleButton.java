/*
 * A sign-in or sign-out button whose texture is chosen each frame from the activity's signed-in
 * state. It handles touches itself in the two-argument updateInput, using the inherited rules for
 * hover, press and release. When that produces a click, it calls signOutUser or signInUser at once
 * and clears the flag. Because of that, clicked() never sees the click and no click sound is
 * played.
 */
package com.dalrenix.reflex.ui;

import android.view.MotionEvent;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.UIGLHandler;
import com.dalrenix.reflex.math.Rec;

public class GoogleButton extends Button {
	public static final float HEIGHT = 46;
	public static final float WIDTH = 152;
	
	public void setLocation(float x, float y){
		area = new Rec(x, y, WIDTH*ReflexGame.GAME_SCALE, HEIGHT*ReflexGame.GAME_SCALE);
	}
	
	@Override
	public void update(float t){
		super.update(t);
	}
	
	public void draw(ReflexGame App){		
		if(!App.activity.isSignedIn()){
			if(mDrawShadow){
				Colors.BLACK_ALPHA_SWAP[3] = mShadowAlpha * mHideAlpha;
				App.xgl.setColor(Colors.BLACK_ALPHA_SWAP);
				App.xgl.draw(App.uiHandler.mItemBuffers[UIGLHandler.GBUTTON_SIGNIN],
						App.xgl.projectionMatrix, this.area.mX + mShadowOffset[0], 
						this.area.mY + mShadowOffset[1]);
			}
			App.xgl.setColor(Colors.WHITE);
			App.xgl.draw(App.uiHandler.mItemBuffers[UIGLHandler.GBUTTON_SIGNIN],
					App.xgl.projectionMatrix, this.area.mX, this.area.mY);
		}else{
			if(mDrawShadow){
				// The signed-in shadow takes its alpha from BLACK_70 instead of mShadowAlpha,
				// still scaled by the hide alpha.
				Colors.BLACK_ALPHA_SWAP[3] = Colors.BLACK_70[3] * mHideAlpha;
				App.xgl.setColor(Colors.BLACK_ALPHA_SWAP);
				App.xgl.draw(App.uiHandler.mItemBuffers[UIGLHandler.GBUTTON_SIGNOUT],
						App.xgl.projectionMatrix, this.area.mX + mShadowOffset[0], 
						this.area.mY + mShadowOffset[1]);
			}
			App.xgl.setColor(Colors.WHITE);
			App.xgl.draw(App.uiHandler.mItemBuffers[UIGLHandler.GBUTTON_SIGNOUT],
					App.xgl.projectionMatrix, this.area.mX, this.area.mY);
		}
	}
	
	/**
	 * With an empty body, input only reaches this button through the overload that also takes the
	 * game.
	 */
	public void updateInput(MotionEvent e){
		
	}
	
	public void updateInput(MotionEvent e, ReflexGame App){
		if(mState == TransitionState.SHOWN){
			if(area.contains(e.getX(), e.getY())){
				hovered = true;
			}else{
				hovered = false;
			}
			
			if(hovered){			
				if(click_on_release){
					if(e.getAction() == MotionEvent.ACTION_UP && pressed){
						clicked = true;
						pressed = false;
					}
					if(e.getAction() == MotionEvent.ACTION_DOWN){
						pressed = true;
					}
				}else{
					if(e.getAction() == MotionEvent.ACTION_DOWN){
						clicked = true;
					}
				}
			}
			
			if(e.getAction() == MotionEvent.ACTION_UP){
				hovered = false;
			}	
			
			// The click is acted on within the same event, and the flag is cleared here instead of
			// by clicked().
			if(clicked){
				if(App.activity.isSignedIn()){
					App.activity.signOutUser();
				}else{
					App.activity.signInUser();
				}
				clicked = false;
			}
		}		
	}
}
