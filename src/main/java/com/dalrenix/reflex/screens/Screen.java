/*
 * Tracks a four-phase show/hide transition with shared timers; subclasses override the empty hooks
 * and call through to update, show and hide. The first update shows the screen, and each later
 * update advances SHOWING to SHOWN or HIDING to HIDDEN once HideTime seconds have built up.
 */
package com.dalrenix.reflex.screens;

import android.view.MotionEvent;

import com.dalrenix.reflex.ReflexGame;

public class Screen {

	public static final float HideTime = 0.25f;
	
	protected ScreenState mScreenState;
	
	protected ScreenRequest mScreenRequest;
	
	protected float mCShowTime, mCHideTime;
	
    protected boolean mScreenStarted;
	
	public Screen(){

		mScreenState = ScreenState.HIDDEN;
		
		mScreenRequest = ScreenRequest.NONE;
		
		mCShowTime = 0;
		
		mCHideTime = 0;
		
	    mScreenStarted = false;
		
	}
	
	public void init(ReflexGame r){
		
	}
	
	public boolean load(ReflexGame r){
		
		return true;
		
	}
	
	public boolean unload(ReflexGame r){
		
		return true;
		
	}
	
	public void update(ReflexGame r, float deltaTime){
		
        
        // Lazy start: subclasses test mScreenStarted in init to park components hidden before this
        // first show.
        if(!mScreenStarted){
            
          show();
          mScreenStarted = true;
            
            
        }
		
		// Both phases last HideTime (0.25 s), about 15 frames at 60 fps.
		if(mScreenState == ScreenState.HIDING){
			
			mCHideTime += deltaTime;
			
			if(mCHideTime >= Screen.HideTime){
				mScreenState = ScreenState.HIDDEN;
			}
			
		}
		else if(mScreenState == ScreenState.SHOWING){
			
			mCShowTime += deltaTime;
			
			if(mCShowTime >= Screen.HideTime){
				mScreenState = ScreenState.SHOWN;
			}
			
			
		}
	}
	
	public void updateInput(ReflexGame r, MotionEvent me){
		
	}
	
	public void draw(ReflexGame r){
		
	}
	
	public void onPause(){
		
	}
	
	public void onResume(){
		
	}
	
	public void onClose(ReflexGame r){
		
	}
	
	public void onBackKeyPressed(ReflexGame r){
		
	}
	
	public void show(){
		
		mScreenState = ScreenState.SHOWING;
		
		mCShowTime = 0;
	}
	
	public void hide(){
		
		mScreenState = ScreenState.HIDING;
		
		mCHideTime = 0;
		
	}
	
	public boolean hidden(){
		
		if(mScreenState == ScreenState.HIDDEN){
			return true;
		}
		
		return false;
	}
	
	public boolean shown(){
		
		if(mScreenState == ScreenState.SHOWN){
			return true;
		}
		
		return false;
	}
	
}
