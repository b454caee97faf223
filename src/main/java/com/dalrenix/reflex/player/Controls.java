/*
 * Turns Android touch events into game input: update checks which screen rectangle each new
 * pointer lands in, then sets one-shot jump, shot and swap flags, reloads the active weapon on the
 * spot, or tracks one pointer as the held shot and its target. The rectangles are set by
 * onSizeChange, so it must run before update can register hits. The game polls the accessors, and
 * each one clears its flag when it reports true.
 */
package com.dalrenix.reflex.player;

import android.view.MotionEvent;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.level.Level;
import com.dalrenix.reflex.math.Rec;

public class Controls {


	/**
	 * Pending one-shot requests. update sets them, and the matching accessor returns true once and
	 * clears them, so each tap is seen by one poll only.
	 */
	private boolean 				requestJump=false;
	private boolean 				requestShot=false;
	private boolean 				requestSwap=false;

	/**
	 * Id of the pointer that owns the held shot, or -1 when none does, so only one pointer at a
	 * time can shoot.
	 */
	public int 						shootId=-1;
	public float[]					shootTarget={0.0f,0.0f};
	
	private static final float		CONTROLS_MIDDLE=0.25f; //Left=0-0.25, Right=0.25-1.0
															//Y 0.0 at top, 1 down
	
	private Rec						jumpRec;
	private Rec						shootRec; //full right side
	
	private Rec						mReloadRec;
	private Rec						mSwapRec;
	
	
	
	
	//MULTI-touch vars
	private float					mtX=0;
	private float					mtY=0;
	private int						mtAction=0;
	private int						mtPointerIndex=0;
	private int						mtPointerId=0;
	
	
	public Controls(){
		jumpRec=new Rec();
		shootRec=new Rec();
		mReloadRec=new Rec();
		mSwapRec=new Rec();
	}
	
	public void update(ReflexGame game, Level level, MotionEvent event){
	
		//MULTI-touch event iteration
		mtAction=event.getAction() & MotionEvent.ACTION_MASK;
		// For ACTION_MOVE the index bits are zero; moves read the shooting pointer below.
		mtPointerIndex=(event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		mtPointerId=event.getPointerId(mtPointerIndex);
		mtY=event.getY(mtPointerIndex);
		mtX=event.getX(mtPointerIndex);
		
		switch(mtAction){
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// Swap and reload sit in the top right, inside shootRec, so they are tested first,
				// and their break keeps such a tap from also starting a shot.
				if(mSwapRec.contains(mtX, mtY)){
					requestSwap=true;
					break;
				}
				if(mReloadRec.contains(mtX, mtY)){
					if(level.mUsingWeapon1)
						level.weapon1.reload();
					else
						level.weapon2.reload();
					break;
				}
				if(jumpRec.contains(mtX, mtY)) requestJump=true;
				// A second finger in the shoot area is ignored while another pointer owns the
				// shot.
				if(shootId==-1&&shootRec.contains(mtX, mtY)){
					shootTarget[0]=mtX;
					shootTarget[1]=mtY;
					shootId=mtPointerId;
					requestShot=true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				mtPointerIndex=event.findPointerIndex(shootId);
				// The target follows the owning pointer only while it stays inside the shoot area,
				// so dragging outside keeps the last inside position.
				if(mtPointerIndex!=-1&&shootRec.contains(event.getX(mtPointerIndex), event.getY(mtPointerIndex))){
					shootTarget[0]=event.getX(mtPointerIndex);
					shootTarget[1]=event.getY(mtPointerIndex);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only lifting the owning pointer releases the shot; a cancel releases it always.
				if(mtPointerId==shootId||mtAction==MotionEvent.ACTION_CANCEL) shootId=-1;
				
				break;
		}
	}
	
	public void onSizeChange(ReflexGame game){
		jumpRec.mX=0;
		jumpRec.mY=0;
		// On a 1280-wide screen the jump area spans x 0 to 320 and the shoot area spans 320 to
		// 1280.
		jumpRec.mWidth=game.SCREEN_WIDTH*CONTROLS_MIDDLE;
		jumpRec.mHeight=game.SCREEN_HEIGHT;
		
		shootRec.mX=game.SCREEN_WIDTH*CONTROLS_MIDDLE;
		shootRec.mY=0;
		shootRec.mWidth=game.SCREEN_WIDTH*0.75f;
		shootRec.mHeight=game.SCREEN_HEIGHT;
		
		// At GAME_SCALE 1 on that screen, reload covers x 1200 to 1280 and swap covers 1050 to
		// 1200, the same spots where Hud draws the ammo circle and the small weapon icon.
		mReloadRec.mX=game.SCREEN_WIDTH-(80*game.GAME_SCALE);
		mReloadRec.mY=10*game.GAME_SCALE;
		mReloadRec.mWidth=80*game.GAME_SCALE;
		mReloadRec.mHeight=40*game.GAME_SCALE;
		
		mSwapRec.mX=game.SCREEN_WIDTH-(230*game.GAME_SCALE);
		mSwapRec.mY=10*game.GAME_SCALE;
		mSwapRec.mWidth=150*game.GAME_SCALE;
		mSwapRec.mHeight=40*game.GAME_SCALE;
		
	}
	
	
	
	//Actuators
	public boolean requestJump(){
		if(requestJump){
			requestJump=false;
			return true;
		}
		return false;
	}
	
	public boolean shotHeld(){
		return (shootId!=-1);
	}
	public boolean shotPressed(){
		if(requestShot){
			requestShot=false;
			return true;
		}
		return false;
	}
	
	public boolean requestSwap(){
		if(requestSwap){
			requestSwap=false;
			return true;
		}
		return false;
	}
	
	
	/**
	 * Returns the live array, which later move events overwrite in place.
	 */
	public float[] getShootTarget(){
		return shootTarget;
	}
	
	
}
