/*
 * Shows a slide-in panel for one store item, with a title, a description, a divider line and a Buy
 * button. init lays out the labels and the divider relative to the panel's area, and setItemId
 * fills the text from the StoreItems arrays chosen by purchase kind. The Buy button is placed in
 * absolute coordinates taken from area when init runs, so setLocation must be called before init.
 * update, setHidden, show and hide are passed on to the button so it slides with the panel, and
 * buyClicked reports the button's click.
 */
package com.dalrenix.reflex.ui;

import android.view.MotionEvent;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.math.Rec;
import com.dalrenix.reflex.store.PurchaseRequest;
import com.dalrenix.reflex.store.StoreItems;

public class StoreItemDiscriptionBox extends TransitionObject
{
	public static final float WIDTH = 380;
	public static final float HEIGHT = 350;

	private Rec mROutline = new Rec();
	private Rec mLine = new Rec();

	private Label mLTitle = new Label();
	private Label mLDiscription = new Label();
	private Label mCost = new Label();

	private TextButton mBuyButton = new TextButton();

	public StoreItemDiscriptionBox()
	{
	}

	/**
	 * Only moves area; the Buy button keeps the position it was given in init, so calling this
	 * after init separates the two.
	 */
	public void setLocation(float x, float y)
	{
		area.mX = x;
		area.mY = y;

	}

	public void init(ReflexGame game)
	{
		float edge_offset = 20;

		// Label positions are offsets from the panel's top-left corner, because draw adds area.mX
		// and area.mY.
		mLTitle.setLocation( edge_offset * ReflexGame.GAME_SCALE,  edge_offset * ReflexGame.GAME_SCALE);
		mLTitle.setTextSize(25);
		mLTitle.setColor(Colors.UI_GREY_9);

		mLDiscription.setLocation(edge_offset * ReflexGame.GAME_SCALE, 60 * ReflexGame.GAME_SCALE);
		mLDiscription.setTextSize(25);
		mLDiscription.setColor(Colors.UI_GREY_9);

		// Unlike the labels, the button's position is absolute: for example, with area at (100,
		// 50) and scale 1 it sits at (260, 310).
		mBuyButton.setLocation(area.mX + (180 - edge_offset) * ReflexGame.GAME_SCALE,  area.mY + (280 - edge_offset) * ReflexGame.GAME_SCALE);
		mBuyButton.setText("Buy", game);
		// setHideType must come before setHideLocByDistance, because the latter reads mHideType
		// and captures the resting x from the button's area.
		mBuyButton.setHideType(HideType.HOROZONTAL);
		mBuyButton.setHideLocByDistance(-500 *ReflexGame.GAME_SCALE);
		// With a hide distance of 500 scaled units, this gives a speed of 500 * scale / 0.25 =
		// 2000 * scale per unit of deltaTime, so the slide takes 0.25.
		mBuyButton.setSpeedBasedOnTransitionTime(0.25f);

		area.mWidth = WIDTH;
		area.mHeight = HEIGHT;

		// The outline is 2 units smaller than the panel and is drawn 1 scaled unit in from its
		// corner (see draw), giving a one-unit border.
		mROutline.mWidth = area.mWidth - 2;
		mROutline.mHeight = area.mHeight - 2;

		mLine.mX = edge_offset * ReflexGame.GAME_SCALE;
		mLine.mY = 45 * ReflexGame.GAME_SCALE;
		// The divider spans the panel width minus the 20-unit inset on each side: 380 - 40 = 340.
		mLine.mWidth = WIDTH - edge_offset*2;
		mLine.mHeight = 1;
	}

	public void update(float deltaTime)
	{
		super.update(deltaTime);
		mBuyButton.update(deltaTime);
	}

	public void draw(ReflexGame game)
	{
		if(mState == TransitionState.HIDDEN) return;
		
		game.xgl.setColor(Colors.BLACK_70);
		game.uiHandler.draw_rec(game, area);

		// The colour is still BLACK_70 here, so the inner rectangle is layered over the outer one.
		game.uiHandler.draw_rec(game, area.mX + 1 * ReflexGame.GAME_SCALE, area.mY + 1 * ReflexGame.GAME_SCALE, mROutline.mWidth, mROutline.mHeight);

		game.xgl.setColor(Colors.GREY_50);
		game.uiHandler.draw_rec(game, mLine.mX + area.mX, mLine.mY + area.mY, mLine.mWidth,mLine.mHeight);
		
		mLTitle.draw(game, area.mX, area.mY);
		mLDiscription.draw(game, area.mX, area.mY);
		mCost.draw(game, area.mX, area.mY);
		
		mBuyButton.draw(game);
	}

	public void updateInput(ReflexGame game, MotionEvent event)
	{
		// Touches are ignored while the panel is sliding or hidden, so the button can't be pressed
		// mid-transition.
		if(mState == TransitionState.SHOWN)
			mBuyButton.updateInput(event);
	}

	/**
	 * item_id must be a valid index into the arrays for the given kind; any other PurchaseRequest
	 * value leaves the labels unchanged.
	 */
	public void setItemId(int item_id, PurchaseRequest pr)
	{
		if(pr == PurchaseRequest.GUN)
		{
			mLTitle.setText(StoreItems.gunNames[item_id]);
			mLDiscription.setText(StoreItems.gunDiscriptions[item_id]);
		}
		else if(pr == PurchaseRequest.SKIN)
		{
			mLTitle.setText(StoreItems.skinNames[item_id]);
			mLDiscription.setText(StoreItems.skinDiscriptions[item_id]);
		}
		else if(pr == PurchaseRequest.UPGRADE)
		{
			mLTitle.setText(StoreItems.upgradesNames[item_id]);
			mLDiscription.setText(StoreItems.upgradesDiscriptions[item_id]);
		}
	}

	public boolean buyClicked()
	{
		return mBuyButton.clicked();
	}
	@Override
	public void setHidden()
	{
		super.setHidden();
		// The button is snapped to its hide location as well, so both panel and button start
		// hidden together.
		mBuyButton.setHidden();
	}
	@Override
	public void show()
	{
		super.show();
		mBuyButton.show();
	}
	@Override
	public void hide()
	{
		super.hide();
		mBuyButton.hide();
	}
}
