/*
 * Draws a full-width header strip with a title label and a thin line along its bottom edge.
 * Everything is drawn relative to area, so the bar slides as TransitionObject moves it. setUp must
 * run before drawing, since it places the bar at 0,0, styles the title and sets the bar's size.
 * The title can be left-aligned at one of two insets or centred on the screen.
 */
package com.dalrenix.reflex.ui;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.math.Rec;

public class TitleBar extends TransitionObject
{
	public static final float HEIGHT = 80;
	private static final float[] LINE_COLOR = new float[]{0,0.65f,1f,0.8f};

	private Label mTitle = new Label();
	private Rec mLine = new Rec();

	public TitleBar()
	{
		
	}

	public void setLabel(String text)
	{
		this.mTitle.setText(text);
	}


	/**
	 * Also resets the resting position for the current hide type, so later show transitions return
	 * to this location.
	 */
	public void setLocation(float x, float y)
	{
		this.area.mX = x;
		this.area.mY = y;

		if(mHideType == HideType.HOROZONTAL)
		{
			mNormalLoc = area.mX;
		}
		else if(mHideType == HideType.VERTICAL)
		{
			mNormalLoc = area.mY;
		}
	}


	public void draw(ReflexGame game)
	{
		if(mState == TransitionState.HIDDEN) return;
		
		game.xgl.setColor(Colors.BLACK_80);
		game.uiHandler.draw_rec(game, this.area);
	
		game.xgl.setColor(LINE_COLOR);
		game.uiHandler.draw_rec(game, this.area.mX + mLine.mX, this.area.mY + mLine.mY, mLine.mWidth, mLine.mHeight);
	
		mTitle.draw(game, this.area.mX, this.area.mY);
	}

	public void setUp(ReflexGame game)
	{
		setLocation(0,0);

		// The title is left-aligned by default; callers can switch to centerTitle afterwards.
		leftAlignTitle(game, false);

		mTitle.setColor(Colors.UI_GREY_9);
		mTitle.setTextSize(40);


		// Width is stored in unscaled units, as the screen width divided by GAME_SCALE.
		this.area.mWidth = ReflexGame.SCREEN_WIDTH / ReflexGame.GAME_SCALE;
		this.area.mHeight = HEIGHT;

		// The line sits at the bar's scaled height, which is its bottom edge, and is 1 unit tall.
		mLine.mY = this.area.mHeight * ReflexGame.GAME_SCALE;
		mLine.mWidth = ReflexGame.SCREEN_WIDTH / ReflexGame.GAME_SCALE;
		mLine.mHeight = 1;
	}


	public void leftAlignTitle(ReflexGame game, boolean left_icon)
	{
		// With a left icon the title inset grows from 30 to 100 scaled units to leave room for it.
		if(left_icon)
			this.mTitle.setLocation(100 * ReflexGame.GAME_SCALE , 25 * ReflexGame.GAME_SCALE);
		else
			this.mTitle.setLocation(30 * ReflexGame.GAME_SCALE , 25 * ReflexGame.GAME_SCALE);

	}

	public void centerTitle(ReflexGame game)
	{
		// Centres on the screen's half-width; because draw adds area.mX, this is centred only
		// while the bar sits at x 0, as setUp places it.
		this.mTitle.setLocation(ReflexGame.SCREEN_WIDTH_HALF - this.mTitle.width(game) / 2, 25 * ReflexGame.GAME_SCALE );
	}


	public float getHeight()
	{
		// Returns the scaled height, for example 80 * GAME_SCALE.
		return this.area.mHeight * ReflexGame.GAME_SCALE;
	}
}
