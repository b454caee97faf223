/*
 * Shows the player's purchased guns and skins in three horizontal rows (first weapon, second
 * weapon, skin) and lets them equip one item per row. init lays out the labels and row rectangles,
 * then calls setUpBoxes to build one box per purchased item from saveData. updateInput turns
 * horizontal drags inside a row into scrolling through moveValues and turns box taps into saveData
 * changes. update lets each released row coast to a stop. hide starts the exit animation, and once
 * the screen state reaches HIDDEN, update opens the store screen.
 */
package com.dalrenix.reflex.screens;

import android.view.MotionEvent;
import android.widget.Toast;

import com.dalrenix.reflex.R;
import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.UIGLHandler;
import com.dalrenix.reflex.math.Rec;
import com.dalrenix.reflex.store.StoreItems;
import com.dalrenix.reflex.ui.EquipBox;
import com.dalrenix.reflex.ui.Label;
import com.dalrenix.reflex.ui.ScrollbarH;
import com.dalrenix.reflex.ui.TitleBar;
import com.dalrenix.reflex.ui.ToggleButton;
import com.dalrenix.reflex.ui.TransitionObject;
import com.dalrenix.reflex.ui.UIBackground;
import com.google.android.gms.games.Games;

/**
 * EquipScreen
 * <P>
 * Shows all the equipment the player has purchased for weapons + skins
 */
public class EquipScreen extends Screen {
    //--------------------------------------------------------//
    // Members
    //--------------------------------------------------------//
    
    // swipe 
    private float mClickX, mClickY, mOldClickX, mDX, mNextXLoc;
    /**
     * Scratch values for moveValues: how far the row sits above its lowest x, and the row's full
     * scroll range; their ratio sets the scrollbar.
     */
    private float mTop, mBottom; // for drawing the scrollbar
    /**
     * Current left x of each row's scrolling content. It starts at mMinRowValue, drops as the row
     * is dragged left, and is clamped by moveValues to the range mMaxRowValue[i]..mMinRowValue.
     */
    private float[] mRowXLoc = new float[3];     // 3 columns
    /**
     * Last drag delta of each row. After release, update keeps applying it as momentum, shrinking
     * it toward zero each frame.
     */
    private float[] mRowDX = new float[3];       // change in x for scrolling
    /**
     * Deceleration applied to mRowDX, multiplied by deltaTime in update; scaled by GAME_SCALE in
     * the constructor.
     */
    private float mSlowDownSpeed = 5; // how much we slow down
    /**
     * Unscrolled x shared by all three rows: the right edge of the current-equip panel.
     */
    private float mMinRowValue;
    /**
     * Lowest x each row may scroll to, from setUpBoxes; it depends on how many boxes the row
     * holds.
     */
    private float[] mMaxRowValue = new float[3];
    /**
     * Gates dragging of a row; set in setUpBoxes to true only when the row has 4 or more boxes.
     */
    private boolean[] mCanScroll = new boolean[3];
    /**
     * Gates drawing of a row's scrollbar; uses the same 4-box rule as mCanScroll.
     */
    private boolean[] mDrawScroll = new boolean[3];
        
    /**
     * Set once a drag starts in a scrollable row. While true, later moves scroll mColumbSelected
     * and box taps are ignored.
     */
    private boolean mHolding = false; // for swiping
    /**
     * Row being dragged, whose momentum update leaves alone; set to -1 on release so every row
     * coasts.
     */
    private int mColumbSelected = 0;
    /**
     * Minimum horizontal movement, in raw touch pixels, between two events before a drag starts.
     */
    private float mMinDX = 4;
    
    /**
     * Touch areas of the three rows, from the panel's right edge to the screen's right edge; set
     * once in init and never scrolled.
     */
    private Rec[] mColumnRecs = new Rec[3];
    /**
     * Fixed box at the left of each row showing the item equipped in that slot.
     */
    private EquipBox[] mCurrentEquip = new EquipBox[3];
    /**
     * One array per row, sized in setUpBoxes; row 1 has an extra "none" box at index 0.
     */
    private EquipBox[][] mEquipBoxs = new EquipBox[3][];
    private Label[] mEquipTitle = new Label[3];
    private Label[] mColLabels = new Label[3];
    private TitleBar mTitleBar = new TitleBar();
    private ScrollbarH[] mScrollBar = new ScrollbarH[3];
    
    /**
     * Overlay kept in unscaled units; draw paints it over the boxes so boxes scrolled left
     * disappear under the panel.
     */
    private Rec mHideRec = new Rec();
    /**
     * Full-screen darkening overlay, sized in the same unscaled units as mHideRec.
     */
    private Rec mShadowRec = new Rec();
    
    // gender stuff
    private ToggleButton tbGender;
    private Label mLGender = new Label();
    
    // darken the boxes
    private float mHideRecAlpha = 0.8f;
    
    // touch input vars
    private int mtAction = 0;
    /**
     * Pointer index decoded from the action bits of the current MotionEvent.
     */
    private int mtPointerindex = 0;
    /**
     * Scratch widths reused by setUpBoxes for each scrollbar's track and bar.
     */
    private float mtTotalWidth = 0;
    private float mtBarWidth = 0;
    
    private UIBackground mBackground = new UIBackground();
    
    //----------------------------------------------------------//
    // Constructor
    //----------------------------------------------------------//
    
    /**
     * Constructor
     */
    public EquipScreen() {
        
        // create the column titles
        mEquipTitle[0] = new Label();
        // All six row labels share this size and color; init supplies their text and position.
        mEquipTitle[0].setTextSize(20);
        mEquipTitle[0].setColor(Colors.UI_GREY_9);
        
        mEquipTitle[1] = new Label();
        mEquipTitle[1].setTextSize(20);
        mEquipTitle[1].setColor(Colors.UI_GREY_9);
        
        mEquipTitle[2] = new Label();
        mEquipTitle[2].setTextSize(20);
        mEquipTitle[2].setColor(Colors.UI_GREY_9);
        
        mColLabels[0] = new Label();
        mColLabels[0].setTextSize(20);
        mColLabels[0].setColor(Colors.UI_GREY_9);
        
        mColLabels[1] = new Label();
        mColLabels[1].setTextSize(20);
        mColLabels[1].setColor(Colors.UI_GREY_9);
        
        mColLabels[2] = new Label();
        mColLabels[2].setTextSize(20);
        mColLabels[2].setColor(Colors.UI_GREY_9);
        
        // gender label
        mLGender = new Label();
        mLGender.setTextSize(24);
        mLGender.setColor(Colors.UI_GREY_9);
        
        // make the scrollbar
        mScrollBar[0] = new ScrollbarH();
        mScrollBar[1] = new ScrollbarH();
        mScrollBar[2] = new ScrollbarH();
        
        // Current-equip boxes are created here so that setUpBoxes only has to configure existing
        // objects.
        for(int i=0; i<mCurrentEquip.length; i++) {
            mCurrentEquip[i] = new EquipBox();
        }
        
        // Converts the deceleration into scaled screen units, like the layout values.
        mSlowDownSpeed *= ReflexGame.GAME_SCALE;
    }
  
    //---------------------------------------------------------//
    // Methods
    //---------------------------------------------------------//
    
    /**
     * Init
     */
    @Override
    public void init(ReflexGame game) {
        // Parent setup runs first, before any layout reads game state.
        super.init(game);
        
        // Layout margin in unscaled units; every position below multiplies by GAME_SCALE. A box is
        // 150 units wide, so each slot is 150 + p = 170.
        float p = 20;
        
        // The title bar slides 200 scaled px vertically and starts hidden, so show() animates it
        // in.
        mTitleBar.setLabel(game.getString(R.string.ui_equipment));
        mTitleBar.setUp(game);
        mTitleBar.setHideType(TransitionObject.HideType.VERTICAL);
        mTitleBar.setHideLocByDistance(-200*ReflexGame.GAME_SCALE);
        mTitleBar.setSpeedBasedOnTransitionTime(0.25f);
        mTitleBar.setHidden();
        
        // set the toggle button
        tbGender = new ToggleButton(UIGLHandler.MALE, UIGLHandler.FEMALE);
        // Toggle starts from the saved skin gender.
        tbGender.setOn(game.saveData.getSkinMale());
        
        // draw the gender label
        mLGender.setLocation((ReflexGame.SCREEN_WIDTH - 
                (game.uiHandler.measureString(game.getString(R.string.ui_skin_gender) ,24) +
                60*ReflexGame.GAME_SCALE)), 30*ReflexGame.GAME_SCALE);
        // The x above puts the label's right edge 60 scaled px from the screen's right edge, just
        // left of the 50-px toggle set below.
        mLGender.setHideType(TransitionObject.HideType.VERTICAL);
        mLGender.setHideLocByDistance(-200*ReflexGame.GAME_SCALE);
        mLGender.setSpeedBasedOnTransitionTime(0.25f);
        mLGender.setText(game.getString(R.string.ui_skin_gender));
        mLGender.setHidden();
        
        // set the region of the toggle
        tbGender.setArea(ReflexGame.SCREEN_WIDTH - 60*ReflexGame.GAME_SCALE, 10*ReflexGame.GAME_SCALE,
                50*ReflexGame.GAME_SCALE, 50*ReflexGame.GAME_SCALE);
        // Toggle fills a 50x50 scaled square 60 px in from the right edge and 10 px down, and
        // slides with the title bar.
        tbGender.setHideType(TransitionObject.HideType.VERTICAL);
        tbGender.setHideLocByDistance(-200*ReflexGame.GAME_SCALE);
        tbGender.setSpeedBasedOnTransitionTime(0.25f);
        tbGender.setHidden();
        
        // get the x positions of each row
        mRowXLoc[0] = mRowXLoc[1] = mRowXLoc[2] = (p + p + 150)*ReflexGame.GAME_SCALE;
        // With p = 20, rows start at 190*GAME_SCALE (margin + 150 panel + margin); at scale 2 that
        // is 380 px. This is also the farthest right a row can scroll.
        mMinRowValue = mRowXLoc[0];
        
        // create the recs for each column
        float rowHeight = (p + p + 80)*ReflexGame.GAME_SCALE;
        // The row height is 120*GAME_SCALE. The three rows stack with no gap, starting one
        // margin below the title bar.
        float[] y_pos = new float[3];
        // Row 0 starts one margin below the title bar.
        y_pos[0] = mTitleBar.getHeight() + p*ReflexGame.GAME_SCALE;
        y_pos[1] = y_pos[0] + rowHeight;
        y_pos[2] = y_pos[1] + rowHeight;
        // Built from mRowXLoc[0] before any scrolling, so the touch areas stay fixed while content
        // moves.
        mColumnRecs[0] = new Rec(mRowXLoc[0], y_pos[0], ReflexGame.SCREEN_WIDTH - mRowXLoc[0], rowHeight);
        mColumnRecs[1] = new Rec(mRowXLoc[0], y_pos[1], ReflexGame.SCREEN_WIDTH - mRowXLoc[0], rowHeight);
        mColumnRecs[2] = new Rec(mRowXLoc[0], y_pos[2], ReflexGame.SCREEN_WIDTH - mRowXLoc[0], rowHeight);
        
        // set up the titles
        mEquipTitle[0].setLocation(p*ReflexGame.GAME_SCALE, y_pos[0]);
        // Row titles slide 200 scaled px horizontally and start hidden.
        mEquipTitle[0].setHideType(TransitionObject.HideType.HOROZONTAL);
        mEquipTitle[0].setHideLocByDistance(-200*ReflexGame.GAME_SCALE);
        mEquipTitle[0].setSpeedBasedOnTransitionTime(0.25f);
        mEquipTitle[0].setText(game.getString(R.string.ui_weapon1));
        mEquipTitle[0].setHidden();
        
        mEquipTitle[1].setLocation(p*ReflexGame.GAME_SCALE, y_pos[1]);
        mEquipTitle[1].setHideType(TransitionObject.HideType.HOROZONTAL);
        mEquipTitle[1].setHideLocByDistance(-200*ReflexGame.GAME_SCALE);
        mEquipTitle[1].setSpeedBasedOnTransitionTime(0.25f);
        mEquipTitle[1].setText(game.getString(R.string.ui_weapon2));
        mEquipTitle[1].setHidden();
        
        mEquipTitle[2].setLocation(p*ReflexGame.GAME_SCALE, y_pos[2]);
        mEquipTitle[2].setHideType(TransitionObject.HideType.HOROZONTAL);
        mEquipTitle[2].setHideLocByDistance(-200*ReflexGame.GAME_SCALE);
        mEquipTitle[2].setSpeedBasedOnTransitionTime(0.25f);
        mEquipTitle[2].setText(game.getString(R.string.ui_skin));
        mEquipTitle[2].setHidden();
        
        // set up the column label
        mColLabels[0].setLocation(mRowXLoc[0] + p*ReflexGame.GAME_SCALE, y_pos[0]);
        // Column labels sit one margin right of the row start and slide 100 scaled px vertically,
        // with the opposite sign to the title bar.
        mColLabels[0].setHideType(TransitionObject.HideType.VERTICAL);
        mColLabels[0].setHideLocByDistance(100*ReflexGame.GAME_SCALE);
        mColLabels[0].setSpeedBasedOnTransitionTime(0.25f);
        // Both weapon rows use the same label text; only the skin row differs.
        mColLabels[0].setText(game.getString(R.string.ui_available_weapons));
        mColLabels[0].setHidden();
        
        mColLabels[1].setLocation(mRowXLoc[0] + p*ReflexGame.GAME_SCALE, y_pos[1]);
        mColLabels[1].setHideType(TransitionObject.HideType.VERTICAL);
        mColLabels[1].setHideLocByDistance(100*ReflexGame.GAME_SCALE);
        mColLabels[1].setSpeedBasedOnTransitionTime(0.25f);
        mColLabels[1].setText(game.getString(R.string.ui_available_weapons));
        mColLabels[1].setHidden();
        
        mColLabels[2].setLocation(mRowXLoc[0] + p*ReflexGame.GAME_SCALE, y_pos[2]);
        mColLabels[2].setHideType(TransitionObject.HideType.VERTICAL);
        mColLabels[2].setHideLocByDistance(100*ReflexGame.GAME_SCALE);
        mColLabels[2].setSpeedBasedOnTransitionTime(0.25f);
        mColLabels[2].setText(game.getString(R.string.ui_available_skins));
        mColLabels[2].setHidden();
        
        // set up all the equip boxs
        setUpBoxes(game);      
        
        // Scrollbars begin at 210*GAME_SCALE and sit 105 scaled px below their row's top, near its
        // bottom edge. Example: scale 1, row top 100 gives y 205.
        for(int i=0; i<mScrollBar.length; i++) {
            mScrollBar[i].setHeight(5);
            mScrollBar[i].setLocation((p + p + 150 + p)*ReflexGame.GAME_SCALE, y_pos[i] + (p + p + 80 - 15)*ReflexGame.GAME_SCALE);
            mScrollBar[i].setBarColor(Colors.UI_LIGHT_BLUE);
            mScrollBar[i].setHideType(TransitionObject.HideType.VERTICAL);
            mScrollBar[i].setHideLocByDistance(100*ReflexGame.GAME_SCALE);
            mScrollBar[i].setSpeedBasedOnTransitionTime(0.25f);
            // If mScreenStarted is already true, the bars keep their visible state instead of
            // being reset off screen.
            if(!mScreenStarted)
                mScrollBar[i].setHidden();
        }
        
        // create the hide & shadow rec
        mHideRec = new Rec(0, mTitleBar.getHeight(), p + p + 150, 
                (ReflexGame.SCREEN_HEIGHT - mTitleBar.getHeight())/ReflexGame.GAME_SCALE);
        // Shadow covers the whole screen, in the unscaled units used by mHideRec.
        mShadowRec.mWidth = ReflexGame.SCREEN_WIDTH/ReflexGame.GAME_SCALE;
        mShadowRec.mHeight = ReflexGame.SCREEN_HEIGHT/ReflexGame.GAME_SCALE;
    }
    
    /**
     * Load
     */
    @Override
    public boolean load(ReflexGame game) {
        // No extra loading; always reports success.
        super.load(game);
        return true;
    }
    
    /**
     * Update
     */
    @Override
    public void update(ReflexGame game, float deltaTime) {
        // Parent update runs first, since the HIDDEN check below reads the state it maintains.
        super.update(game, deltaTime);
        
        // update the rows' positions
        for(int i=0; i<3; i++) {
            // Momentum decays linearly toward zero. Example: mRowDX -10, speed 10, deltaTime 0.5
            // gives -5, and the row moves 5 px left; the next step clamps it to 0 and the row
            // stops.
            if(i != mColumbSelected) {  // only update if we aren't dragging it
                if(mRowDX[i] < 0) {
                    mRowDX[i] += mSlowDownSpeed*deltaTime;
                    // Clamping at zero keeps the sign from flipping, so the row never bounces
                    // back.
                    if(mRowDX[i] > 0) mRowDX[i] = 0;
                    moveValues(mRowDX[i], i);
                }
                else if(mRowDX[i] > 0) {
                    mRowDX[i] -= mSlowDownSpeed*deltaTime;
                    if(mRowDX[i] < 0) mRowDX[i] = 0;
                    moveValues(mRowDX[i], i);
                }
            }
        }
        
        // update title bar
        mTitleBar.update(deltaTime);
        mLGender.update(deltaTime);
        tbGender.update(deltaTime);
        
        // update the rows
        for(int i=0; i<3; i++) {
            // Relies on setUpBoxes having filled each mEquipBoxs row, so init must run before the
            // first update.
            mCurrentEquip[i].update(deltaTime);
            mEquipTitle[i].update(deltaTime);
            mColLabels[i].update(deltaTime);
            mScrollBar[i].update(deltaTime);
            for(int j=0; j<mEquipBoxs[i].length; j++) {
                mEquipBoxs[i][j].update(deltaTime);
            }
        }
        
        // open the store screen after hiding
        if(mScreenState == ScreenState.HIDDEN)
            game.openStoreScreen();
    }
    
    /**
     * UpdateInput
     */
    @Override
    public void updateInput(ReflexGame game, MotionEvent event) {
        // Input is processed only while fully shown; showing and hiding transitions ignore
        // touches.
        if(mScreenState == ScreenState.SHOWN) {  // don't check input if hiding
            // check to see if they toggled the button
            tbGender.updateInput(event);
            // A toggle click saves the gender right away and, if the player is signed in to Play
            // Games, unlocks an achievement.
            if(tbGender.clicked()) {
                game.saveData.setSkinMale( tbGender.isOn() );
                if ( game.activity.isSignedIn() )
                    Games.Achievements.unlock(game.activity.client, game.activity.getString(R.string.ach_operation));
            }
            
            // get action that occurred
            mtAction = event.getAction() & MotionEvent.ACTION_MASK;
            
            // get pointerindex of action
            mtPointerindex =
                (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK)
                >> MotionEvent.ACTION_POINTER_ID_SHIFT;
            
            // get the location of that pointer index
            mClickX = event.getX(mtPointerindex);
            mClickY = event.getY(mtPointerindex);
            // Zero counts as "no previous touch" so the first delta is 0; a real touch at x = 0 is
            // treated the same way.
            if(mOldClickX == 0) mOldClickX = mClickX;  // only for first time
            
            // Only ACTION_MOVE is handled here. mOldClickX is updated after every event, so the
            // first move is measured from the touch-down point.
            switch(mtAction) {
                case MotionEvent.ACTION_MOVE:
                    // move the correct column
                    mDX = mClickX - mOldClickX;
                    if(!mHolding) {
                        // The threshold tests the movement since the previous event, not the total
                        // distance since touch-down. A slow drag of under 4 px per event never
                        // starts a hold.
                        if(Math.abs(mDX) >= mMinDX) {
                            // Row rectangles stack without overlap, so at most one of these three
                            // tests can match a point.
                            if(mColumnRecs[0] != null && mColumnRecs[0].contains(mClickX, mClickY) &&
                                    mCanScroll[0]) {
                                mHolding = true;
                                mColumbSelected = 0;
                                mRowDX[0] = mDX;
                            }
                            if(mColumnRecs[1] != null && mColumnRecs[1].contains(mClickX, mClickY) &&
                                    mCanScroll[1]) {
                                mHolding = true;
                                mColumbSelected = 1;
                                mRowDX[1] = mDX;
                            }
                            if(mColumnRecs[2] != null && mColumnRecs[2].contains(mClickX, mClickY) &&
                                    mCanScroll[2]) {
                                mHolding = true;
                                mColumbSelected = 2;
                                mRowDX[2] = mDX;
                            }
                        }
                    }
                    else {  // finish the hold by moving the correct column's rec
                        if(mHolding && mCanScroll[mColumbSelected]) {
                            // Storing the delta lets update use it as the release momentum once
                            // mColumbSelected is cleared.
                            mRowDX[mColumbSelected] = mDX;
                            moveValues(mDX, mColumbSelected);
                        }
                    }
                    break;
                    
            }
            
            // move old clicks
            mOldClickX = mClickX;
            
            // check for individual input for each box, but only if we don't have hold true
            if(mEquipBoxs != null && !mHolding && mClickX > mHideRec.right()*ReflexGame.GAME_SCALE) {
                // Box taps are skipped during a drag and left of the hide rec, where scrolled
                // boxes sit under the current-equip panel. Its width is unscaled, as draw_rec
                // scales it, so its right edge on screen is right() times GAME_SCALE.
                for(int i=0; i<mEquipBoxs.length; i++) {
                    if(mEquipBoxs[i] != null) {
                        for(int j=0; j<mEquipBoxs[i].length; j++) {
                            mEquipBoxs[i][j].updateInput(event);
                            if(mEquipBoxs[i][j].clicked()) {  // if we clicked it, update it
                                // Box IDs are item IDs from saveData; for the "none" box in row 1
                                // the ID is -1.
                                int id = mEquipBoxs[i][j].getID();
                                // A gun can't fill both slots: picking the gun already in weapon 2
                                // shows a toast instead of saving.
                                if(mEquipBoxs[i][j].getSlot() == EquipBox.WEAPON1_SLOT) {
                                    if(id != game.saveData.getWeapon2()) {
                                        game.saveData.setWeapon1(id);
                                        mCurrentEquip[0].setItemFromID(game, id);
                                    } else {
                                        Toast.makeText(game.getContext(), 
                                                game.getString(R.string.al_gun_in_slot2), 
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else if(mEquipBoxs[i][j].getSlot() == EquipBox.WEAPON2_SLOT) {
                                    // Same check for weapon 2. The "none" box (-1) always passes
                                    // unless weapon 1 is also -1.
                                    if(id != game.saveData.getWeapon1()) {
                                        game.saveData.setWeapon2(id);
                                        mCurrentEquip[1].setItemFromID(game, id);
                                    } else {
                                        Toast.makeText(game.getContext(), 
                                                game.getString(R.string.al_gun_in_slot1), 
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else if(mEquipBoxs[i][j].getSlot() == EquipBox.SKIN_SLOT) {
                                    // Skins have no conflicting slot, so a tap always saves and
                                    // updates the panel.
                                    game.saveData.setSkin(id);
                                    mCurrentEquip[2].setItemFromID(game, id);
                                }
                            }
                        }
                    }
                }
            }
            
            // release the hold once the touch ends
            switch(mtAction) {
                // ACTION_POINTER_UP also ends the drag, so lifting any finger releases the row.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    if(mHolding) {
                        mHolding = false;
                        // -1 matches no row, so update gives every row momentum, including the one
                        // just released.
                        mColumbSelected = -1;
                    }
                    break;
                    
            }
        }
    }
    
    /**
     * Draw
     */
    @Override
    public void draw(ReflexGame game) {
        // draw the background
        mBackground.draw(game);        
        // uiHandler is prepared before any draw_rec call below.
        game.uiHandler.setUp(game);
        
        // draw the shadow rec
        Colors.BLACK_ALPHA_SWAP[3] = mHideRecAlpha * mTitleBar.getHideAlpha();
        // The overlay alpha is 0.8 scaled by the title bar's transition alpha, so the darkening
        // fades in and out with the title bar. This writes into the shared Colors.BLACK_ALPHA_SWAP
        // array.
        game.xgl.setColor(Colors.BLACK_ALPHA_SWAP);
        game.uiHandler.draw_rec(game, mShadowRec);
        
        // draw squares for boxes
        if(mEquipBoxs != null) {
            // Draw order matters: boxes first, then the hide rec over them, then titles, labels
            // and current-equip boxes on top.
            for(int i=0; i<mEquipBoxs.length; i++) {
                if(mEquipBoxs[i] != null) {
                    for(int j=0; j<mEquipBoxs[i].length; j++) {
                        mEquipBoxs[i][j].draw(game);
                    }
                }
            }
        }
        
        // draw the rec that hides boxes scrolled under the current equips
        game.xgl.setColor(Colors.BLACK_ALPHA_SWAP);
        // Same color as the shadow, drawn after the boxes so that boxes scrolled left of the row
        // start are covered.
        game.uiHandler.draw_rec(game, mHideRec);
        
        for(int i=0; i<3; i++) {
            // Grey is set again each pass because the label draws may change the current color.
            game.xgl.setColor(Colors.UI_GREY_4);
            mEquipTitle[i].draw(game);
            mColLabels[i].draw(game);
            
            // Scrollbars appear only for rows with 4 or more boxes.
            if(mDrawScroll[i])
                mScrollBar[i].draw(game);
            
            // draw the equips
            mCurrentEquip[i].draw(game);
        }
        
        // draw the title bar
        mTitleBar.draw(game);
        
        // draw the toggle button for gender
        mLGender.draw(game);
        // Drawn last so the toggle sits above the title bar.
        tbGender.draw(game);
    }
    
    /**
     * OnBackKeyPressed
     */
    @Override
    public void onBackKeyPressed(ReflexGame game) {
        // Back starts the exit animation; update then opens the store screen once the state
        // reaches HIDDEN.
        hide();
    }
    
    //-------------------------------------------------------------------//
    // Private Methods
    //-------------------------------------------------------------------//
    
    /**
     * Set up Boxes
     */
    private void setUpBoxes(ReflexGame game) {
        // Same unscaled margin as init, so box positions line up with the row rectangles and
        // labels.
        final float p = 20;
        
        // get the current equips you have bought
        int[] guns = game.saveData.getPurchasedGuns();
        // Purchased IDs are used directly as indexes into StoreItems.gunNames and skinNames.
        int[] skins = game.saveData.getPurchasedSkins();
        
        // create the boxes array  go through the guns and set the boxes up
        mEquipBoxs[0] = new EquipBox[guns.length];
        // Row 1 gets one slot more than the gun count to hold the "none" choice at index 0.
        mEquipBoxs[1] = new EquipBox[guns.length + 1];  // none box extra
        mEquipBoxs[2] = new EquipBox[skins.length];
        
        // Every slot gets a box before configuration, because the code below indexes them all.
        for(int i=0; i<mEquipBoxs.length; i++) {
            for(int j=0; j<mEquipBoxs[i].length; j++) {
                mEquipBoxs[i][j] = new EquipBox();
            }
        }
        
        // set up the current equips
        // weapon1
        mCurrentEquip[0].setSlot(EquipBox.WEAPON1_SLOT);  // weapon slot 1
        // Weapon 1's saved ID is used directly as a gunNames index, with no -1 case like weapon
        // 2's.
        mCurrentEquip[0].setID(game.saveData.getWeapon1());
        mCurrentEquip[0].setTitle(StoreItems.gunNames[game.saveData.getWeapon1()], game);
        mCurrentEquip[0].showEquip(false);
        // Current-equip boxes sit one margin into the left panel, one margin below their row's
        // top.
        mCurrentEquip[0].setLocation(p*ReflexGame.GAME_SCALE, mColumnRecs[0].mY + p*ReflexGame.GAME_SCALE);
        mCurrentEquip[0].setHideType(TransitionObject.HideType.HOROZONTAL);
        // Panel boxes slide away a full screen width horizontally.
        mCurrentEquip[0].setHideLocByDistance(-ReflexGame.SCREEN_WIDTH);
        mCurrentEquip[0].setSpeedBasedOnTransitionTime(0.25f);
        // Left as they are when mScreenStarted is true, so rebuilding while visible doesn't hide
        // them.
        if(!mScreenStarted) 
            mCurrentEquip[0].setHidden();
        
        // weapon2
        mCurrentEquip[1].setSlot(EquipBox.WEAPON2_SLOT);
        mCurrentEquip[1].setID(game.saveData.getWeapon2());
        // -1 in the weapon 2 slot means no second gun; the panel then shows the "none" string.
        if(game.saveData.getWeapon2() != -1)
            mCurrentEquip[1].setTitle(StoreItems.gunNames[game.saveData.getWeapon2()], game);
        else   // no weapon 2
            mCurrentEquip[1].setTitle(game.getString(R.string.none), game);
        
        mCurrentEquip[1].showEquip(false);
        mCurrentEquip[1].setLocation(p*ReflexGame.GAME_SCALE, mColumnRecs[1].mY + p*ReflexGame.GAME_SCALE);
        mCurrentEquip[1].setHideType(TransitionObject.HideType.HOROZONTAL);
        mCurrentEquip[1].setHideLocByDistance(-ReflexGame.SCREEN_WIDTH);
        mCurrentEquip[1].setSpeedBasedOnTransitionTime(0.25f);
        if(!mScreenStarted) 
            mCurrentEquip[1].setHidden();
        
        // add 1st box for none thing for weapon 2 slot
        mEquipBoxs[1][0].setSlot(EquipBox.WEAPON2_SLOT);  // weapon2
        // -1 matches the "no weapon 2" value tested above, so tapping this box clears the second
        // slot.
        mEquipBoxs[1][0].setID(-1); // none id
        mEquipBoxs[1][0].setTitle(game.getString(R.string.none), game);
        // Placed at slot 0, the same x the loop below gives index 0.
        mEquipBoxs[1][0].setLocation(mRowXLoc[0] + p*ReflexGame.GAME_SCALE, mColumnRecs[1].mY + p*ReflexGame.GAME_SCALE);
        mEquipBoxs[1][0].setHideType(TransitionObject.HideType.VERTICAL);
        mEquipBoxs[1][0].setHideLocByDistance(100*ReflexGame.GAME_SCALE);
        mEquipBoxs[1][0].setSpeedBasedOnTransitionTime(0.25f);
        if(!mScreenStarted) 
            mEquipBoxs[1][0].setHidden();
        
        // skins
        mCurrentEquip[2].setSlot(EquipBox.SKIN_SLOT);
        mCurrentEquip[2].setID(game.saveData.getSkin());
        mCurrentEquip[2].setTitle(StoreItems.skinNames[game.saveData.getSkin()], game);
        mCurrentEquip[2].showEquip(false);
        mCurrentEquip[2].setLocation(p*ReflexGame.GAME_SCALE, mColumnRecs[2].mY + p*ReflexGame.GAME_SCALE);
        mCurrentEquip[2].setHideType(TransitionObject.HideType.HOROZONTAL);
        mCurrentEquip[2].setHideLocByDistance(-ReflexGame.SCREEN_WIDTH);
        mCurrentEquip[2].setSpeedBasedOnTransitionTime(0.25f);
        if(!mScreenStarted) 
            mCurrentEquip[2].setHidden();
        
        // go through all boxes and set them up with correct ids, text, & locations
        // 2 gun columns
        for(int i=0; i<mEquipBoxs[0].length; i++) {
            mEquipBoxs[0][i].setSlot(EquipBox.WEAPON1_SLOT); // weapon slot 1
            mEquipBoxs[0][i].setID(guns[i]);
            mEquipBoxs[0][i].setTitle(StoreItems.gunNames[guns[i]], game);
            // Slot i sits at rowX + (170*i + 20)*GAME_SCALE. Example: scale 1, i = 2: 190 + 360 =
            // 550.
            mEquipBoxs[0][i].setLocation(mRowXLoc[0] + (p*i + 150*i + p)*ReflexGame.GAME_SCALE,
                    mColumnRecs[0].mY + p*ReflexGame.GAME_SCALE);
            mEquipBoxs[0][i].setHideType(TransitionObject.HideType.VERTICAL);
            mEquipBoxs[0][i].setHideLocByDistance(100*ReflexGame.GAME_SCALE);
            mEquipBoxs[0][i].setSpeedBasedOnTransitionTime(0.25f);
            if(!mScreenStarted) 
                mEquipBoxs[0][i].setHidden();
        }
        // Starting at 1 and reading guns[i-1] shifts the guns one slot right of row 0, after the
        // "none" box.
        for(int i=1; i<mEquipBoxs[1].length; i++) {
            mEquipBoxs[1][i].setSlot(EquipBox.WEAPON2_SLOT); // weapon slot 2
            mEquipBoxs[1][i].setID(guns[i-1]); // skip over the first box here
            mEquipBoxs[1][i].setTitle(StoreItems.gunNames[guns[i-1]], game);
            mEquipBoxs[1][i].setLocation(mRowXLoc[0] + (p*i + 150*i + p)*ReflexGame.GAME_SCALE,
                    mColumnRecs[1].mY + p*ReflexGame.GAME_SCALE);
            mEquipBoxs[1][i].setHideType(TransitionObject.HideType.VERTICAL);
            mEquipBoxs[1][i].setHideLocByDistance(100*ReflexGame.GAME_SCALE);
            mEquipBoxs[1][i].setSpeedBasedOnTransitionTime(0.25f);
            if(!mScreenStarted) 
                mEquipBoxs[1][i].setHidden();
        }
        
        // boxes for skins
        for(int i=0; i<mEquipBoxs[2].length; i++) {
            mEquipBoxs[2][i].setSlot(EquipBox.SKIN_SLOT); // skins slot
            mEquipBoxs[2][i].setID(skins[i]);
            mEquipBoxs[2][i].setTitle(StoreItems.skinNames[skins[i]], game); 
            mEquipBoxs[2][i].setLocation(mRowXLoc[0] + (p*i + 150*i + p)*ReflexGame.GAME_SCALE,
                    mColumnRecs[2].mY + p*ReflexGame.GAME_SCALE);
            mEquipBoxs[2][i].setHideType(TransitionObject.HideType.VERTICAL);
            mEquipBoxs[2][i].setHideLocByDistance(100*ReflexGame.GAME_SCALE);
            mEquipBoxs[2][i].setSpeedBasedOnTransitionTime(0.25f);
            if(!mScreenStarted) 
                mEquipBoxs[2][i].setHidden();
        }
        
        // set max movement marker values
        for(int i=0; i<3; i++) {
            // find out if we can move this row at all
            if(mEquipBoxs[i].length < 4)  // we can only show 3.5 at a time
                mDrawScroll[i] = false;
            else   // they have more than 3.5 sets 
                mDrawScroll[i] = true;
            
            // check to see if we can scroll this at all
            if(mEquipBoxs[i].length < 4)
                mCanScroll[i] = false;
            else
                mCanScroll[i] = true;
            
            // The lowest x lets the last box scroll in with half a slot of space left over, since
            // 3.5 boxes fit. Example: scale 1, 6 boxes: 190 - 2.5*170 = -235, a range of 425 px.
            mMaxRowValue[i] = mRowXLoc[i] - (mEquipBoxs[i].length - 3.5f)*( (150+p)*ReflexGame.GAME_SCALE );
        }
        
        // set the bar lengths for the scrollbars
        mtTotalWidth = ReflexGame.SCREEN_WIDTH/ReflexGame.GAME_SCALE - (4*p + 150);
        // The bar width is 3/count of the track. Example: screen 800 wide at scale 1 gives a track
        // of 800 - 230 = 570; with 6 guns the bar is 285.
        mtBarWidth = (3.0f/guns.length)*mtTotalWidth;
        mScrollBar[0].setWidths(mtTotalWidth, mtBarWidth);
        
        mtTotalWidth = ReflexGame.SCREEN_WIDTH/ReflexGame.GAME_SCALE - (4*p + 150);
        // Row 1 counts the extra "none" box.
        mtBarWidth = (3.0f/(guns.length+1))*mtTotalWidth;
        mScrollBar[1].setWidths(mtTotalWidth, mtBarWidth);
        
        mtTotalWidth = ReflexGame.SCREEN_WIDTH/ReflexGame.GAME_SCALE - (4*p + 150);
        // Track width is repeated for each row because the scratch fields are shared.
        mtBarWidth = (3.0f/skins.length)*mtTotalWidth;
        mScrollBar[2].setWidths(mtTotalWidth, mtBarWidth);
    }
    
    /**
     * Move Values
     * 
     * @param dx - change in x
     * @param columb - column to change values of
     */
    private void moveValues(float dx, int columb) {
        // Ignores -1 (no row selected), out-of-range rows and zero motion.
        if(columb < 0 || columb > 2 || dx == 0) return;
        
        // move the columb rec
        mNextXLoc = mRowXLoc[columb] + dx;
        // Clamp to mMaxRowValue..mMinRowValue. Example: x 190, dx +30 gives 220, which is clamped
        // back to 190.
        if(mNextXLoc < mMaxRowValue[columb]) 
            mNextXLoc = mMaxRowValue[columb];
        if(mNextXLoc > mMinRowValue) 
            mNextXLoc = mMinRowValue;
        // Boxes move by the clamped change, so they stay in step with mRowXLoc even at the ends.
        float new_dx = mNextXLoc - mRowXLoc[columb]; // change in x used
        
        // move the particular row
        mRowXLoc[columb] = mNextXLoc;
        for(int i=0; i<mEquipBoxs[columb].length; i++) {
            mEquipBoxs[columb][i].move(new_dx, 0);
        }
        
        // move the scroller
        mTop = mRowXLoc[columb] - mMaxRowValue[columb];
        mBottom = mMinRowValue - mMaxRowValue[columb];
        // 0 at the unscrolled position, 1 at the far end. Example: min 190, max -235, x -22.5: 1 -
        // 212.5/425 = 0.5.
        mScrollBar[columb].setValue(1 - mTop/mBottom);
    }
    
    /**
     * Show Screen
     */
    @Override
    public void show() {
        // Parent show first, then every element starts its show animation.
        super.show();
        
        mTitleBar.show();
        mLGender.show();
        tbGender.show();
        
        for(int i=0; i<3; i++) {
            mCurrentEquip[i].show();
            mEquipTitle[i].show();
            mColLabels[i].show();
            mScrollBar[i].show();
            
            // Needs mEquipBoxs filled by setUpBoxes, so init must come first.
            for(int j=0; j<mEquipBoxs[i].length; j++) {
                mEquipBoxs[i][j].show();
            }
        }
    }
    
    /**
     * Hide
     */
    @Override
    public void hide() {
        // Parent hide updates the state that update watches for HIDDEN before opening the store
        // screen.
        super.hide();
        mTitleBar.hide();
        mLGender.hide();
        tbGender.hide();
        
        for(int i=0; i<3; i++) {
            mCurrentEquip[i].hide();
            mEquipTitle[i].hide();
            mColLabels[i].hide();
            mScrollBar[i].hide();
            
            for(int j=0; j<mEquipBoxs[i].length; j++) {
                mEquipBoxs[i][j].hide();
            }
        }
    }
    
}  // end EquipScreen
