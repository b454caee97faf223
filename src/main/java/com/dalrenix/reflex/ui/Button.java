/*
 * A rectangular touch button whose hit area is WIDTH by HEIGHT scaled by GAME_SCALE. updateInput
 * turns touch events into a latched clicked flag, but only while the state is SHOWN. clicked()
 * consumes that flag once and plays the click sound. By default a DOWN inside the area clicks at
 * once; with click-on-release, a DOWN inside must be followed by an UP inside.
 */
package com.dalrenix.reflex.ui;

import android.view.MotionEvent;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.UIGLHandler;
import com.dalrenix.reflex.math.Rec;
import com.dalrenix.reflex.sounds.Sounds;

public class Button extends TransitionObject{
	public static final float WIDTH = 200;
	public static final float HEIGHT = 70;
	
	protected boolean clicked = false;
	protected boolean hovered = false;
	protected boolean pressed = false;
	protected boolean click_on_release = false;
	protected boolean playSound = true;
	
	public void setLocation(float x, float y){
		// Also stores the area's x or y as the resting location for the hide axis; with any other
		// hide type mNormalLoc keeps its previous value.
		area = new Rec(x, y, WIDTH*ReflexGame.GAME_SCALE, HEIGHT*ReflexGame.GAME_SCALE);
		if(mHideType == HideType.HOROZONTAL){
			mNormalLoc = this.area.mX;
		}else if(mHideType == HideType.VERTICAL){
			mNormalLoc = this.area.mY;
		}
	}
	
	public void setPlaySound(boolean value){
		playSound = value;
	}
	
	public Rec getArea(){
		return area;
	}
	
	public void clickOnRelease(boolean value){
		click_on_release = value;
	}
	
	@Override
	public void update(float t){
		super.update(t);
	}
	
	public void updateInput(MotionEvent e){
		// Events that arrive while hidden or mid-transition are ignored, so hovered and pressed
		// keep whatever values they had before.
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
			
			// UP clears hover even when the finger lifts inside the area, and a press that
			// ended outside.
			if(e.getAction() == MotionEvent.ACTION_UP){
				hovered = false;
				pressed = false;
			}	
		}		
	}
	
	public void draw(ReflexGame App){
		// Only HIDDEN skips drawing; during a transition the button is still drawn at its current
		// area.
		if(mState == TransitionState.HIDDEN){
			return;
		}
		App.xgl.setColor(Colors.WHITE);
		App.xgl.draw(App.uiHandler.mItemBuffers[UIGLHandler.BUTTON_NORMAL],
				App.xgl.projectionMatrix, this.area.mX, this.area.mY);		
	}
	
	public void draw(ReflexGame App, float xOffset, float yOffset){
		if(mState == TransitionState.HIDDEN){
			return;
		}
		
	}
	
	public boolean clicked(){
		// Read-and-clear: after one click a second call returns false, and the sound plays only on
		// the call that consumes the flag.
		if(clicked){
			clicked = false;
			hovered = false;
			if(playSound){
				Sounds.playUISound(Sounds.CLICK);
			}
			return true;
		}else{
			return false;
		}
			
	}
}
