/*
 * A selectable inventory tile that shows an item's title, its icon and an equipped marker. Which
 * lookup tables it uses depends on the slot. For the two weapon slots, the saved weapon choices
 * decide between a CHECK mark (equipped in this slot) and a CANCEL mark (equipped in the other
 * slot). The skin slot shows a CHECK only for the saved skin. The tile extends Button, so
 * selection uses the inherited touch handling in click-on-release mode. move() shifts the tile,
 * and draw skips tiles that lie fully off the screen horizontally.
 */
package com.dalrenix.reflex.ui;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.UIGLHandler;
import com.dalrenix.reflex.math.Rec;
import com.dalrenix.reflex.store.StoreItems;

public class EquipBox extends Button {
	public static final float WIDTH = 150.0f;
	public static final float HEIGHT = 80.0f;
	public static final int WEAPON1_SLOT = 0;
	public static final int WEAPON2_SLOT = 1;
	public static final int SKIN_SLOT = 2;
	
	private Label l_title = new Label();
	private int itemId = -1;
	private int slot = -1;
	private boolean mShowEquiped = true;
	
	// item image and equiped flag
	private float[] mIconOffset = {15.0f, 18.0f};
	/**
	 * Both offsets are plain units until the constructor multiplies them by GAME_SCALE; each tile
	 * gets fresh arrays, so the scaling is applied exactly once per tile.
	 */
	private float[] mEquipOffset = {5.0f, 35.0f};
	

	public EquipBox() {
		// A touch that leaves the tile before lifting does not select it; the finger must go down
		// and up inside the area.
		click_on_release = true;
		l_title.setTextSize(18);
		l_title.setColor(Colors.UI_GREY_8);
		// This position is relative to the tile, because draw passes the tile's corner to the
		// label.
		l_title.setLocation(10 * ReflexGame.GAME_SCALE, 10 * ReflexGame.GAME_SCALE);
		
		// scale the offsets		
		mIconOffset[0] *= ReflexGame.GAME_SCALE;
		mIconOffset[1] *= ReflexGame.GAME_SCALE;
		mEquipOffset[0] *= ReflexGame.GAME_SCALE;
		mEquipOffset[1] *= ReflexGame.GAME_SCALE;
	}
	
	@Override
	public void setLocation(float x, float y){
		// Needed because Button.setLocation sizes the area from Button's 200 by 70 constants,
		// while a tile is 150 by 80 units.
		area = new Rec(x, y, WIDTH*ReflexGame.GAME_SCALE, HEIGHT*ReflexGame.GAME_SCALE);
		
		if(mHideType == HideType.HOROZONTAL){
			mNormalLoc = this.area.mX;
		}else if(mHideType == HideType.VERTICAL){
			mNormalLoc = this.area.mY;
		}
	}
	
	public void setID(int id){
		this.itemId = id;
	}
	
	public int getID(){
		return itemId;
	}
	
	public void setSlot(int slot){
		this.slot = slot;
	}
	
	public int getSlot(){
		return slot;
	}
	
	public void showEquip(boolean show){
		mShowEquiped = show;
	}
	
	public void setTitle(String text, ReflexGame App){
		l_title.setText(text);
		l_title.setTextSize(18);
		// Measured at size 18: a title wider than the tile minus 10-unit margins on each side
		// drops to size 14.
		if(l_title.width(App) > (WIDTH - 20)*ReflexGame.GAME_SCALE){
			l_title.setTextSize(14);
		}else{
			l_title.setTextSize(18);
		}
	}
	
	public void draw(ReflexGame App){
		if(mState == TransitionState.HIDDEN){
			return;
		}
		
		// Culls only on the horizontal axis: a tile whose left edge is at or past the screen
		// width, or whose right edge is at or left of 0, draws nothing, not even its title.
		if(area.mX >= ReflexGame.SCREEN_WIDTH || area.right() <= 0){
			return;
		}
		
		// set the overlay alpha
		Colors.WHITE_ALPHA_SWAP[3] = mHideAlpha;
		// No other colour is set before the icons and markers, so they are drawn with this same
		// faded white.
		App.xgl.setColor(Colors.WHITE_ALPHA_SWAP);
		App.xgl.draw(App.uiHandler.mItemBuffers[UIGLHandler.EQUIP_BOX],
				App.xgl.projectionMatrix, this.area.mX, this.area.mY);
		
		if(slot == WEAPON1_SLOT || slot == WEAPON2_SLOT){
			// An id of -1 draws just the tile and its title, which setItemFromID sets to "none".
			if(itemId != -1){
				// For example, the WEAPON1_SLOT tile that shows the gun saved as weapon 2 draws
				// the gun icon with a CANCEL mark.
				if((slot == WEAPON1_SLOT && itemId == App.saveData.getWeapon2())
						|| (slot == WEAPON2_SLOT && itemId == App.saveData.getWeapon1())){
					App.xgl.draw(App.uiHandler.mItemBuffers[StoreItems.gunImageID[itemId]],
							App.xgl.projectionMatrix, this.area.mX + mIconOffset[0], this.area.mY + mIconOffset[1]);
					if(mShowEquiped){
						App.xgl.draw(App.uiHandler.mItemBuffers[UIGLHandler.CANCEL],
								App.xgl.projectionMatrix, this.area.mX + mEquipOffset[0], this.area.mY + mEquipOffset[1]);
					}
				}else{
					App.xgl.draw(App.uiHandler.mItemBuffers[StoreItems.gunImageID[itemId]],
							App.xgl.projectionMatrix, this.area.mX + mIconOffset[0], this.area.mY + mIconOffset[1]);
					// The CHECK mark appears only when the tile's item is the weapon saved for
					// this same slot.
					if((slot == WEAPON1_SLOT && itemId == App.saveData.getWeapon1())
							|| (slot == WEAPON2_SLOT && itemId == App.saveData.getWeapon2())){
						if(mShowEquiped){
							App.xgl.draw(App.uiHandler.mItemBuffers[UIGLHandler.CHECK],
									App.xgl.projectionMatrix, this.area.mX + mEquipOffset[0], this.area.mY + mEquipOffset[1]);
						}
					}
				}
			}
		}else if(slot == SKIN_SLOT){
			App.xgl.draw(App.uiHandler.mItemBuffers[StoreItems.skinImageID[itemId]],
					App.xgl.projectionMatrix, this.area.mX + mIconOffset[0], this.area.mY + mIconOffset[1]);
			// mShowEquiped hides the marker without changing which icon is drawn.
			if(itemId == App.saveData.getSkin() && mShowEquiped){
				App.xgl.draw(App.uiHandler.mItemBuffers[UIGLHandler.CHECK],
						App.xgl.projectionMatrix, this.area.mX + mEquipOffset[0], this.area.mY + mEquipOffset[1]);
			}
		}
		// The title is drawn last, so it sits on top of the icon and the markers.
		l_title.draw(App, area.mX, area.mY);
	}
	
	/**
	 * The slot must be set first, because it chooses between the gun and skin name tables.
	 */
	public void setItemFromID(ReflexGame App, int id){
		if(slot == WEAPON1_SLOT || slot == WEAPON2_SLOT){
			if(id == -1){
				setTitle("none", App);
			}else{
				setTitle(StoreItems.gunNames[id], App);
			}
		}else{
			setTitle(StoreItems.skinNames[id], App);
		}
		itemId = id;
	}
	
	/**
	 * Moves only the hit area; the resting location used by the hide transition is left unchanged.
	 */
	public void move(float dx, float dy){
		area.mX += dx;
		area.mY += dy;
	}
}
