/*
 * Runs the store page for one purchase category (guns, skins or upgrades), chosen by the
 * PurchaseRequest given to the constructor. init lays out the title bar, icon, scrollbar, detail
 * box and one StoreItemBox per save-data flag. It must run before the first update, because the
 * base update calls show, which walks the item array. Touch input selects a row, drags the list on
 * the right half, and sends the buy button through a yes/no dialogue that deducts coins, records
 * the purchase and saves. update turns leftover drag speed into a fling and, once fully hidden,
 * asks the game for the store screen.
 */
package com.dalrenix.reflex.screens;

import android.view.MotionEvent;
import android.widget.Toast;

import com.dalrenix.reflex.Cheats;
import com.dalrenix.reflex.R;
import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.UIGLHandler;
import com.dalrenix.reflex.io.SaveData;
import com.dalrenix.reflex.sounds.Sounds;
import com.dalrenix.reflex.store.PurchaseRequest;
import com.dalrenix.reflex.store.StoreItems;
import com.dalrenix.reflex.ui.DialogueResult;
import com.dalrenix.reflex.ui.DialogueYesNo;
import com.dalrenix.reflex.ui.ImageBox;
import com.dalrenix.reflex.ui.ScrollbarV;
import com.dalrenix.reflex.ui.StoreItemBox;
import com.dalrenix.reflex.ui.StoreItemDiscriptionBox;
import com.dalrenix.reflex.ui.TitleBarCoin;
import com.dalrenix.reflex.ui.TransitionObject;
import com.dalrenix.reflex.ui.UIBackground;
import com.google.android.gms.games.Games;

public class PurchaseScreen extends Screen{

	private UIBackground mBackground;
	
	private TitleBarCoin mTitleBar;
	
	private ImageBox mIcon;
	
	private ScrollbarV mScrollBar;
	
	private DialogueYesNo mDialogue;
	
	private StoreItemDiscriptionBox mStoreBox;
	
	private PurchaseRequest pr;
	
	/**
	 * Current y of the first row; row i sits 120*GAME_SCALE*i from it (100 box height plus 20
	 * spacing).
	 */
	private float mColYValue;
	
	/**
	 * Scratch target used by moveValues before clamping.
	 */
	private float mNextColYValue;
	
	/**
	 * Clamp equal to the starting position, so the list can never be pulled back past where it
	 * began.
	 */
	private float mColMinY;
	
	/**
	 * Opposite clamp, set in init from a fixed row count per category rather than from the item
	 * count.
	 */
	private float mColMaxY;
	
	/**
	 * Y of the previous touch event; zero means no previous event.
	 */
	private float mOldYClick;
	
	/**
	 * Last drag delta in pixels; after release, update keeps applying it each frame as a fling
	 * while shrinking it toward zero.
	 */
	private float mClickDyValue;
	
	/**
	 * Fling decay per second of frame time: at 60 fps each frame removes about 0.083, so a 4-pixel
	 * fling stops after roughly 48 frames.
	 */
	private float mSlowDownSpeed = 5.0f;
	
	/**
	 * Gates dragging, the fling and scrollbar drawing; init sets it for all three categories.
	 */
	private boolean mCanScroll = false;
	
	private StoreItemBox[] mStoreItems;
	
	/**
	 * True while a drag is in progress; it blocks row clicks and the fling decay until release.
	 */
	private boolean mHolding = false;
	
	private float mYClick, mXClick;
	
	/**
	 * Pixels one event must move before a drag starts, so taps on rows are not read as scrolls.
	 */
	private float mMinDy = 4.0f;
	
	/**
	 * Arrow position relative to the selected row: [0] is x, [1] is y, both scaled in init.
	 */
	private float[] mArrowOffset;
	
	/**
	 * Index into mStoreItems and into the StoreItems price, name and image tables; starts on the
	 * first item.
	 */
	private int mSelectedId = 0;
	
	/**
	 * Price and name of the selected item, kept for the confirmation text.
	 */
	private int mtPrice = 0;

	/**
	 * Per-event scratch: the masked action and the pointer index decoded from the MotionEvent.
	 */
	private int mtAction = 0;
	
	private int mtPointerIndex = 0;
	
	private String mtName = "";
	
	/**
	 * Only stores the category and creates components; layout needs the game, so it waits for
	 * init.
	 */
	public PurchaseScreen(PurchaseRequest p){
		

		mTitleBar = new TitleBarCoin();
		
		mArrowOffset = new float[2];
		
		pr = p;
		
		mBackground = new UIBackground();
		
		mDialogue = new DialogueYesNo();
		
		mScrollBar = new ScrollbarV();
		
		mStoreBox = new StoreItemDiscriptionBox();
		
		mIcon = new ImageBox();
		
	}
	
	public void init(ReflexGame game){
	
		super.init(game);

		// Sets the category title; each of the three categories enables scrolling.
		if(pr == PurchaseRequest.GUN){
			mTitleBar.setLabel(game.getString(R.string.ui_purchase_guns));
			mCanScroll = true;
		}
		else if(pr == PurchaseRequest.SKIN){
			mTitleBar.setLabel(game.getString(R.string.ui_purchase_skins));
			mCanScroll = true;
		}
		else if(pr == PurchaseRequest.UPGRADE){
			mTitleBar.setLabel(game.getString(R.string.ui_purchase_upgrades));
			mCanScroll = true;
			
		}
		
		//TitleBar to display what screen we're on and how much money player has
		
		float spacing = 20.0f;
		
		mTitleBar.setUp(game);
		// Each component gets a slide direction and a 0.25 s speed to match Screen.HideTime;
		// before the screen has started it is parked hidden so the first show slides it in, while
		// a re-init after start leaves it where it is.
		mTitleBar.setHideType(TransitionObject.HideType.VERTICAL);
		mTitleBar.setHideLocByDistance(-200*ReflexGame.GAME_SCALE);
		mTitleBar.setSpeedBasedOnTransitionTime(0.25f);
		if(!mScreenStarted) mTitleBar.setHidden();
		mTitleBar.leftAlignTitle(game, true);
		mTitleBar.updateCoinLabel(game);
		
		mIcon.setArea(20*ReflexGame.GAME_SCALE, 10*ReflexGame.GAME_SCALE, 100*ReflexGame.GAME_SCALE, 100*ReflexGame.GAME_SCALE);
		mIcon.setScale(.4f);
		mIcon.setHideType(TransitionObject.HideType.VERTICAL);
		mIcon.setHideLocByDistance(-200*ReflexGame.GAME_SCALE);
		mIcon.setSpeedBasedOnTransitionTime(0.25f);
		if(!mScreenStarted) mIcon.setHidden();
		
		// Picks the icon by category; any other request leaves the image unset.
		if(pr == PurchaseRequest.GUN) mIcon.setImageID(UIGLHandler.STORE_GUN);
		else if(pr == PurchaseRequest.SKIN) mIcon.setImageID(UIGLHandler.STORE_SKIN);
		else if(pr == PurchaseRequest.UPGRADE) mIcon.setImageID(UIGLHandler.STORE_UPGRADE);
		
		float barHeight = 0f;
		
		//ColumnHieghts
		mColYValue = mTitleBar.getHeight()+spacing*ReflexGame.GAME_SCALE;
		
		// The list starts one spacing below the title bar.
		mColMinY = mColYValue;
		
		if(pr == PurchaseRequest.GUN){
			// The far clamp is the start minus N rows of 120*GAME_SCALE: with GAME_SCALE 1 and a
			// start of 100, guns may scroll to 100-9*120 = -980, skins and upgrades to -20.
			mColMaxY = mColYValue-(9)*((100+spacing)*ReflexGame.GAME_SCALE);
			barHeight = 87.5f;
		}
		else if(pr == PurchaseRequest.SKIN) {
			mColMaxY = mColYValue-(1)*((100+spacing)*ReflexGame.GAME_SCALE);
			barHeight = 262.5f;
		}
		else if(pr == PurchaseRequest.UPGRADE){
			mColMaxY = mColYValue-(1)*((100+spacing)*ReflexGame.GAME_SCALE);
			barHeight = 262.5f;
		}
		
		//Purchase Dialougue
		mDialogue.setTitle("Are you sure");
		mDialogue.setUp(game);
		
		
		//Make the scrollbar
		
		mScrollBar.setWidth(5);
		// The second height depends on the category: the gun list, with nine rows of scroll range,
		// passes 87.5 against 262.5 for the one-row lists.
		mScrollBar.setHeights(350, barHeight);
		// Pinned 10 scaled pixels from the right edge just under the title bar, and hidden by a
		// 50-pixel horizontal offset.
		mScrollBar.setLocation(ReflexGame.SCREEN_WIDTH-ReflexGame.GAME_SCALE*10,  mTitleBar.getHeight()+ReflexGame.GAME_SCALE*10);
		mScrollBar.setHideType(TransitionObject.HideType.HOROZONTAL);
		mScrollBar.setHideLocByDistance(50*ReflexGame.GAME_SCALE);
		mScrollBar.setSpeedBasedOnTransitionTime(0.25f);
		if(!mScreenStarted) mScrollBar.setHidden();
		
		
		//Stor box

		mStoreBox.setLocation(spacing*ReflexGame.GAME_SCALE,mTitleBar.getHeight()+ReflexGame.GAME_SCALE*spacing);
		mStoreBox.init(game);
		mStoreBox.setHideType(TransitionObject.HideType.HOROZONTAL);
		mStoreBox.setHideLocByDistance(-500*ReflexGame.GAME_SCALE);
		mStoreBox.setSpeedBasedOnTransitionTime(0.25f);
		// Fills the detail box for the initial selection before any tap.
		mStoreBox.setItemId(mSelectedId, pr);
		if(!mScreenStarted) mStoreBox.setHidden();
		
		//Arrow
		
		mArrowOffset[0] = -45*ReflexGame.GAME_SCALE;
		mArrowOffset[1] = 30*ReflexGame.GAME_SCALE;
		
		
		// Built after mColYValue is set, since each row's y is derived from it.
		makeItemList(game);
		
		//Last Step
		mTitleBar.updateCoinLabel(game);
	}

	public void update(ReflexGame game, float deltaTime){
		// Must run first: the base call shows the screen on its first frame, moving the state off
		// the initial HIDDEN, which would otherwise fire openStoreScreen below at once.
		super.update(game, deltaTime);

		// Fling: with the finger up, the last drag delta keeps moving the list each frame, stepped
		// toward zero by deltaTime*mSlowDownSpeed and clamped so it never crosses zero; e.g. -4 at
		// deltaTime 0.016 becomes -3.92.
		if(mCanScroll == true && mHolding == false){
			if(mClickDyValue < 0){
				mClickDyValue += deltaTime*mSlowDownSpeed;
				if(mClickDyValue > 0) mClickDyValue = 0;
				moveValues(mClickDyValue);
			}
			else if(mClickDyValue > 0){
				mClickDyValue -= deltaTime*mSlowDownSpeed;
				if(mClickDyValue < 0) mClickDyValue = 0;
				moveValues(mClickDyValue);
			}
		}

		mTitleBar.update(deltaTime);

		mScrollBar.update(deltaTime);

		mStoreBox.update(deltaTime);
		
		mIcon.update(deltaTime);
		
		for(int i = 0; i < mStoreItems.length; i ++){
			mStoreItems[i].update(deltaTime);
		}
		
		// Once the hide transition finishes, each update asks the game to open the store screen.
		if(mScreenState == ScreenState.HIDDEN) game.openStoreScreen();
		
	}

	public void updateInput(ReflexGame game, MotionEvent event){

		// Input is ignored during the show and hide transitions.
		if(mScreenState == ScreenState.SHOWN){
			
			// While the dialogue is open it alone receives events; the list and detail box see
			// nothing.
			if(mDialogue.open() == true){
				
				mDialogue.updateInput(game, event);
				
				DialogueResult dr = mDialogue.getResult();
				
				// OK commits the purchase: the price is taken off by incrementing coins with a
				// negative amount, then the item is recorded in save data.
				if(dr == DialogueResult.OK){
					
					//If there was a dialogue and the player clicked buy
					if(pr == PurchaseRequest.GUN){
						
						//Adjust funds
						int price = StoreItems.gunPrice[mSelectedId];
						game.saveData.incrementDataItem(SaveData.StatSaveDataItem.CURRENT_COINS, -price);
						
						//Add the gun to player's purchases and save
						game.saveData.purchaseGun(mSelectedId);
						
						// Achievements unlock only when signed in: the first-purchase one every
						// time, and the completion one when none of gun slots 0 to 11 is still
						// unowned.
						if(game.activity.isSignedIn()){
							Games.Achievements.unlock(game.activity.client, game.activity.getString(R.string.ach_ready_for_action));
							
							int missingGuns = 0;
							for(int i = 0; i < 12; i ++){
								if(game.saveData.isGunPurchased(i) == false) missingGuns ++;
							}
							if(missingGuns == 0) Games.Achievements.unlock(game.activity.client, game.activity.getString(R.string.ach_locked_and_loaded));
							
							
						}
						
						Sounds.playUISound(1);
						
					}
					else if(pr == PurchaseRequest.SKIN){
						
						//Adjust funds
						int price = StoreItems.skinPrice[mSelectedId];
						game.saveData.incrementDataItem(SaveData.StatSaveDataItem.CURRENT_COINS, -price);
						
						//Add the skin to player's purchases and save
						game.saveData.purchaseSkin(mSelectedId);
						
						if(game.activity.isSignedIn()){
							Games.Achievements.unlock(game.activity.client, game.activity.getString(R.string.ach_suit_up));
							
							// Same completion check over four skin slots.
							int missingSkins = 0;
							for(int i = 0; i < 4; i ++){
								if(game.saveData.isSkinPurchased(i) == false) missingSkins ++;
							}
							if(missingSkins == 0) Games.Achievements.unlock(game.activity.client, game.activity.getString(R.string.ach_master_war_drobe));
						}
						
						Sounds.playUISound(1);
						
					}
					else if(pr == PurchaseRequest.UPGRADE){
						
						int price = StoreItems.upgradePrice[mSelectedId];
						game.saveData.incrementDataItem(SaveData.StatSaveDataItem.CURRENT_COINS, -price);
						
						//Add the upgrade to player's purchases and save
						game.saveData.purchaseUpgrade(mSelectedId);
						
						if(game.activity.isSignedIn()){
							Games.Achievements.unlock(game.activity.client, game.activity.getString(R.string.ach_a_little_boost));
							
							int missingUpgrade = 0;
							for(int i = 0; i < 4; i ++){
								if(game.saveData.isUpgradePurchased(i) == false) missingUpgrade ++;
							}
							if(missingUpgrade == 0) Games.Achievements.unlock(game.activity.client, game.activity.getString(R.string.ach_pumped_up));
							
						}
						

						Sounds.playUISound(1);
						
					}
					
					// After any confirmed purchase, refresh the coin label and row labels from
					// save data, then save.
					mTitleBar.updateCoinLabel(game);
					refreshItemList(game);
					game.saveData();
					
					
				}
				
				
			}
			else{
				
				// With no dialogue, the detail box gets the event first so its buy button can be
				// checked.
				mStoreBox.updateInput(game, event);
				
				if(mStoreBox.buyClicked() == true){
					
					// An owned item only shows a toast; no dialogue opens.
					if(mStoreItems[mSelectedId].getPurchased() == true){
						Toast.makeText(game.getContext(), game.getString(R.string.al_you_already_own) , Toast.LENGTH_SHORT).show();
					}
					else{
						
						if(pr == PurchaseRequest.GUN){
							mtPrice = StoreItems.gunPrice[mSelectedId];
							mtName = StoreItems.gunNames[mSelectedId];
						}
						else if(pr == PurchaseRequest.SKIN){
							mtPrice = StoreItems.skinPrice[mSelectedId];
							mtName = StoreItems.skinNames[mSelectedId];
						}
						else if(pr == PurchaseRequest.UPGRADE){
							mtPrice = StoreItems.upgradePrice[mSelectedId];
							mtName = StoreItems.upgradesNames[mSelectedId];
						}
						
						// Unless the unlimited-funds cheat is on, fewer coins than the price stops
						// here with a toast, e.g. 300 coins against a price of 500.
						if(game.saveData.getDataItem(SaveData.StatSaveDataItem.CURRENT_COINS) < mtPrice && !Cheats.UNLIMITED_FUNDS){
							Toast.makeText(game.getContext(), game.getString(R.string.al_not_enough_coins_purchase) , Toast.LENGTH_SHORT).show();
						}
						else{
							//Ask the user if they're sure.
							mDialogue.setDiscription("It will cost "+mtPrice+" coins to \npurchase the "+mtName);
							mDialogue.show();
						}

					}
				}
				
				// Decodes the action and the pointer it concerns with the standard Android masks,
				// so a secondary finger's event reads that finger's coordinates.
				mtAction = event.getAction() & MotionEvent.ACTION_MASK; 
				mtPointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT; 
				mYClick = (event.getY(mtPointerIndex));
				mXClick = (event.getX(mtPointerIndex));
				
				// Zero counts as no previous event, so that event seeds it with its own Y and gets
				// a zero delta.
				if(mOldYClick == 0) mOldYClick = mYClick;
				
				switch(mtAction){
				case MotionEvent.ACTION_MOVE:

					if(mCanScroll == true){

						// Only drags on the right half scroll, the side where the rows sit (x is
						// 0.75 of the width minus 125 scaled).
						if(mXClick > ReflexGame.SCREEN_WIDTH_HALF){

							// Delta from the previous event; a touch-down updates mOldYClick below
							// without moving the list, so the first move is measured from the
							// touch-down point.
							mClickDyValue = (mYClick - mOldYClick);

							if(mHolding == true){
								moveValues(mClickDyValue);
							}
							else{

								// Before a drag starts, a move must reach mMinDy (4) pixels;
								// smaller jitter neither scrolls nor starts holding.
								if(Math.abs(mClickDyValue) >= mMinDy ){
									moveValues(mClickDyValue);
									mHolding = true;
								}

							}
						}
					}
					break;
				}

				mOldYClick = mYClick;

				// Rows get input only when not dragging, so a scroll is never taken as a row tap;
				// the first clicked row wins.
				if(mStoreItems != null && mHolding == false){

					for(int i = 0; i < mStoreItems.length; i ++){

						if(mStoreItems[i] != null){

							mStoreItems[i].updateInput(event);

							if(mStoreItems[i].clicked() == true){

								// Selecting updates the cached price and name, the dialogue text
								// and the detail box.
								mSelectedId = i;

								if(pr == PurchaseRequest.GUN) {
									mtPrice = StoreItems.gunPrice[i];
									mtName = StoreItems.gunNames[i];
								}
								else if(pr == PurchaseRequest.SKIN) {
									mtPrice = StoreItems.skinPrice[i];
									mtName = StoreItems.skinNames[i];
								}
								else if(pr == PurchaseRequest.UPGRADE) {
									mtPrice = StoreItems.upgradePrice[i];
									mtName = StoreItems.upgradesNames[i];
								}

								// The dialogue text is set on selection and again on the buy
								// click, which also covers the item selected from the start.
								mDialogue.setDiscription("It will cost "+mtPrice+" coins to \npurchase the "+mtName);
								
								mStoreBox.setItemId(i, pr);

								break;
							}

						}
					}

				}

				//Dont remove this
				switch(mtAction){
				// Release ends the drag here, after the row loop: during the release event
				// mHolding is still true, so the finger lift that ends a scroll never reaches the
				// rows.
				case MotionEvent.ACTION_UP: case MotionEvent.ACTION_CANCEL: case MotionEvent.ACTION_POINTER_UP:
					if(mHolding == true){
						mHolding = false;
					}
					break;
				}
			}
		}
	}

	public void draw(ReflexGame game){
		// Drawn back to front: background, rows, arrow, title bar, icon, scrollbar, detail box,
		// then the dialogue on top.
		mBackground.draw(game);

		game.uiHandler.setUp(game);

		//Draw the storeBox
		
		if(mStoreItems != null){
			for(int i = 0; i < mStoreItems.length; i ++){
				if(mStoreItems[i] != null) {
					mStoreItems[i].draw(game);

				}
			}	
		}
		
		game.xgl.setColor(Colors.BLACK_70);
		// The arrow is drawn twice: a BLACK_70 copy offset by 4 scaled pixels as a shadow, then
		// white on top at the real offset from the selected row.
		game.xgl.draw(game.uiHandler.mItemBuffers[UIGLHandler.ARROW], game.xgl.projectionMatrix, 
				mStoreItems[mSelectedId].getX()+mArrowOffset[0]+4*ReflexGame.GAME_SCALE, 
				mStoreItems[mSelectedId].getY()+mArrowOffset[1]+4*ReflexGame.GAME_SCALE);
		game.xgl.setColor(Colors.WHITE);
		game.xgl.draw(game.uiHandler.mItemBuffers[UIGLHandler.ARROW], game.xgl.projectionMatrix, 
				mStoreItems[mSelectedId].getX()+mArrowOffset[0], 
				mStoreItems[mSelectedId].getY()+mArrowOffset[1]);
		

		mTitleBar.draw(game);

		mIcon.draw(game);
		
		//Draw scrollbar
		if(mCanScroll == true){
			mScrollBar.draw(game);
		}

		mStoreBox.draw(game);
		
		if(mDialogue.open() == true){
			
			mDialogue.draw(game);
			
		}
	}

	/**
	 * Back closes the dialogue if it is open; otherwise it starts the hide that ends in the store
	 * screen.
	 */
	public void onBackKeyPressed(ReflexGame game){
		if(mDialogue.open() == true){
			mDialogue.hide();
		}
		else{
			hide();
		}
	}

	/**
	 * Creates one row per save-data flag of the category, so the row count follows that array's
	 * length; an unmatched request leaves the array empty.
	 */
	private void makeItemList(ReflexGame game){
		
		boolean[] itemsBools = new boolean[0];
		
		if(pr == PurchaseRequest.GUN) itemsBools = game.saveData.getGuns();
		else if(pr == PurchaseRequest.SKIN) itemsBools = game.saveData.getSkins();
		else if(pr == PurchaseRequest.UPGRADE) itemsBools = game.saveData.getUpgrades();
		
		float spacing = 20.0f;
		
		// All rows share one x: with a width of 800 and GAME_SCALE 1 this is 600-125 = 475.
		float xLoc = (ReflexGame.SCREEN_WIDTH*.75f-125*ReflexGame.GAME_SCALE);

		mStoreItems = new StoreItemBox[itemsBools.length];

		for(int i = 0; i < itemsBools.length; i ++){

			mStoreItems[i] = new StoreItemBox();

			// Row i is offset 120*GAME_SCALE*i from the column start, e.g. row 3 at mColYValue+360
			// when GAME_SCALE is 1.
			mStoreItems[i].setLocation(xLoc, mColYValue+(100+spacing)*ReflexGame.GAME_SCALE*i);

			mStoreItems[i].setID(i);

			mStoreItems[i].setPurchased(itemsBools[i]);
			
			// Owned items show the purchased label at size 20 instead of the price.
			if(pr ==  PurchaseRequest.GUN){

				if(itemsBools[i] == false) mStoreItems[i].setCost(""+StoreItems.gunPrice[i]);
				else {
					mStoreItems[i].setCost(game.getString(R.string.ui_purchased));
					mStoreItems[i].setCostSize(20.0f);
				}
				
				mStoreItems[i].setTitle(StoreItems.gunNames[i]);
				mStoreItems[i].setImageID(StoreItems.gunImageID[i]);
				
			}
			else if(pr == PurchaseRequest.SKIN){
				
				if(itemsBools[i] == false) mStoreItems[i].setCost(""+StoreItems.skinPrice[i]);
				else{
					mStoreItems[i].setCost(game.getString(R.string.ui_purchased));
					mStoreItems[i].setCostSize(20.0f);
				}
				
				mStoreItems[i].setTitle(StoreItems.skinNames[i]);
				mStoreItems[i].setImageID(StoreItems.skinImageID[i]);
				
			}
			else if(pr == PurchaseRequest.UPGRADE){
				
				if(itemsBools[i] == false) mStoreItems[i].setCost(""+StoreItems.upgradePrice[i]);
				else {
					mStoreItems[i].setCost(game.getString(R.string.ui_purchased));
					mStoreItems[i].setCostSize(20.0f);
				}
				
				mStoreItems[i].setTitle(StoreItems.upgradesNames[i]);
				mStoreItems[i].setImageID(StoreItems.upgradeImageID[i]);
				
			}

			// Rows hide by a horizontal offset of half a screen width plus one full width.
			mStoreItems[i].setHideType(TransitionObject.HideType.HOROZONTAL);
			mStoreItems[i].setHideLocByDistance(ReflexGame.SCREEN_WIDTH_HALF+ReflexGame.SCREEN_WIDTH);
			mStoreItems[i].setSpeedBasedOnTransitionTime(0.25f);
			if(!mScreenStarted) mStoreItems[i].setHidden();
			mStoreItems[i].drawShadow(true);

		}
	}

	/**
	 * Re-reads ownership and rewrites only purchased flags and cost labels; positions, titles and
	 * images are kept. It indexes mStoreItems by the save-data length, so the two must match as
	 * makeItemList built them.
	 */
	private void refreshItemList(ReflexGame game){
		
		boolean[] itemsBools = new boolean[0];
		
		if(pr == PurchaseRequest.GUN) itemsBools = game.saveData.getGuns();
		else if(pr == PurchaseRequest.SKIN)itemsBools = game.saveData.getSkins();
		else if(pr == PurchaseRequest.UPGRADE) itemsBools = game.saveData.getUpgrades();
		
		for(int i = 0; i < itemsBools.length; i ++){

			mStoreItems[i].setPurchased(itemsBools[i]);
			
			if(pr ==  PurchaseRequest.GUN){

				if(itemsBools[i] == false) mStoreItems[i].setCost(""+StoreItems.gunPrice[i]);
				else {
					mStoreItems[i].setCost(game.getString(R.string.ui_purchased));
					mStoreItems[i].setCostSize(20.0f);
				}
				
			}
			else if(pr == PurchaseRequest.SKIN){
				
				if(itemsBools[i] == false) mStoreItems[i].setCost(""+StoreItems.skinPrice[i]);
				else{
					mStoreItems[i].setCost(game.getString(R.string.ui_purchased));
					mStoreItems[i].setCostSize(20.0f);
				}
				
			}
			else if(pr == PurchaseRequest.UPGRADE){
				
				if(itemsBools[i] == false) mStoreItems[i].setCost(""+StoreItems.upgradePrice[i]);
				else {
					mStoreItems[i].setCost(game.getString(R.string.ui_purchased));
					mStoreItems[i].setCostSize(20.0f);
				}
				
			}

		}
	}

	/**
	 * Applies a scroll delta with clamping: the target stays between mColMaxY and mColMinY, and
	 * only the movement actually allowed goes to the rows. E.g. at the start position a delta of
	 * +30 clamps back, d is 0 and nothing moves, while -30 moves every row by -30.
	 */
	private void moveValues(float dy){

		//Move the layers accordingly
		mNextColYValue = mColYValue+dy;

		if(mNextColYValue<mColMaxY) mNextColYValue = mColMaxY;
		if(mNextColYValue>mColMinY) mNextColYValue = mColMinY;

		float d = mNextColYValue-mColYValue;

		mColYValue = mNextColYValue;

		for(int i = 0; i < mStoreItems.length; i ++){
			mStoreItems[i].move(0,d);
		}

		// Scrollbar value runs from 0 at the start (mColMinY) to 1 at mColMaxY; halfway between
		// gives 0.5.
		if(mCanScroll == true) mScrollBar.setValue(1-(mColYValue-mColMaxY)/(mColMinY-mColMaxY));
	}

	/**
	 * Starts the base show timer, then slides every component in; the rows must already exist, so
	 * init comes first.
	 */
	public void show(){
		super.show();
		
		mTitleBar.show();

		mScrollBar.show();

		mStoreBox.show();

		mIcon.show();
		
		for(int i = 0; i < mStoreItems.length; i ++){
			mStoreItems[i].show();
		}

	}

	/**
	 * Mirrors show; the base state reaching HIDDEN after HideTime is what update waits for.
	 */
	public void hide(){
		super.hide();
		
		mTitleBar.hide();

		mScrollBar.hide();
		
		mStoreBox.hide();
		
		mIcon.hide();

		for(int i = 0; i < mStoreItems.length; i ++){
			mStoreItems[i].hide();
		}

	}

}
