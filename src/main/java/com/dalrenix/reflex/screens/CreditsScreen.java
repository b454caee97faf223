/*
 * Cycles through seven credit pages, each a block of text lines centered on screen over a dark
 * band. A page advances automatically after its own show time or on any touch. init builds the
 * pages and measures each block, and both update and updateInput call next, which returns to the
 * menu after the last page. The website button is drawn and acted on only for pages whose site is
 * non-null.
 */
package com.dalrenix.reflex.screens;

import android.view.MotionEvent;

import com.dalrenix.reflex.R;
import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.math.Rec;
import com.dalrenix.reflex.ui.TextButton;
import com.dalrenix.reflex.ui.UIBackground;

public class CreditsScreen extends Screen
{
	/**
	 * These are parallel arrays indexed by page: the text lines, the half-size centering offsets,
	 * an optional site, and the seconds each page is shown.
	 */
	private String[][] mCredits;
	private float[][] mOffsets;
	private String[] mSites;
	private float[] mShowTimes;
	
	/**
	 * The first line of each page uses the highlight color and the rest use the normal color, both
	 * as RGBA in the 0 to 1 range.
	 */
	private float[] mNormalTextColor = {.663f, .713f, .745f, 1f};
	private float[] mHighlightTextColor = {.286f, .862f, .259f, 1f};
	private float mTextSize = 35f;
	
	private float mPageTime = 0;
	private int mIndex = 0;
	
	private UIBackground mBackground = new UIBackground();
	private TextButton mbWebsite;
	private Rec mShadowRec = new Rec();
	
	@Override
	public void init(ReflexGame game)
	{
		super.init(game);
		
		mCredits = new String[7][];
		mOffsets = new float[7][2];
		mSites = new String[7];
		mShowTimes = new float[7];
		
		mCredits[0] = new String[1];
		mCredits[0][0] = "Example Studio";
		// Half the measured width and height are stored so draw can subtract them from the screen
		// center and center the block.
		Rec measure = game.uiHandler.measureStringArea(mCredits[0], mTextSize);
		mOffsets[0][0] = measure.mWidth/2f;
		mOffsets[0][1] = measure.mHeight/2f;
		mSites[0] = "http://www.studio.example";
		mShowTimes[0] = 2f;
		
		mCredits[1] = new String[] {"Alex Morgan",
								    "   Programmer",
								    "   Game Designer",
								    "   UI Designer",
								    "   Vector Artist",
								    "   Sound Effects"};
		measure = game.uiHandler.measureStringArea(mCredits[1], mTextSize);
		mOffsets[1][0] = measure.mWidth/2f;
		mOffsets[1][1] = measure.mHeight/2f;
		mSites[1] = "http://www.programmer.example";
		mShowTimes[1] = 3f;
		
		mCredits[2] = new String[] { "Jamie Rivers",
									 "   Character Art and Design"};
		measure = game.uiHandler.measureStringArea(mCredits[2], mTextSize);
		mOffsets[2][0] = measure.mWidth/2f;
		mOffsets[2][1] = measure.mHeight/2f;
		mSites[2] = "http://www.artist.example";
		mShowTimes[2] = 2f;
		
		mCredits[3] = new String[] { "Sam Porter",
									 "   Character Animator",
									 "   Vector Artist"};
		measure = game.uiHandler.measureStringArea(mCredits[3], mTextSize);
		mOffsets[3][0] = measure.mWidth/2f;
		mOffsets[3][1] = measure.mHeight/2f;
		mSites[3] = "http://www.animator.example";
		mShowTimes[3] = 2f;
		
		mCredits[4] = new String[] { "Robin Hale",
									 "   Weapon Sound Effects",
									 "   UI Sound Effects",
									 "   Game Music"};
		measure = game.uiHandler.measureStringArea(mCredits[4], mTextSize);
		mOffsets[4][0] = measure.mWidth/2f;
		mOffsets[4][1] = measure.mHeight/2f;
		mSites[4] = "http://www.composer.example/";
		mShowTimes[4] = 2f;
		
		mCredits[5] = new String[] { "Uses: SVG Android",
									 "   by Larva Labs LLC and",
									 "    Google Inc. under the",
									 "    Apache License Version 2.0"};
		measure = game.uiHandler.measureStringArea(mCredits[5], mTextSize);
		mOffsets[5][0] = measure.mWidth/2f;
		mOffsets[5][1] = measure.mHeight/2f;
		mSites[5] = "http://www.apache.org/licenses/LICENSE-2.0";
		mShowTimes[5] = 3f;
		
		mCredits[6] = new String[] { "Testers",
									 "   Casey Quinn",
									 "   Drew Ellis"};
		measure = game.uiHandler.measureStringArea(mCredits[6], mTextSize);
		mOffsets[6][0] = measure.mWidth/2f;
		mOffsets[6][1] = measure.mHeight/2f;
		// A null site hides the website button on this page, and taps then only advance.
		mSites[6] = null;
		mShowTimes[6] = 2.5f;
		
		mbWebsite = new TextButton();
		mbWebsite.setLocation(ReflexGame.SCREEN_WIDTH_HALF - 100f * ReflexGame.GAME_SCALE, ReflexGame.SCREEN_HEIGHT - 80f * ReflexGame.GAME_SCALE);
		mbWebsite.setText(game.getString(R.string.ui_website), game);
		mbWebsite.drawShadow(true);
		mbWebsite.setShown();
		
		mShadowRec.mX = 0f;
		mShadowRec.mY = ReflexGame.SCREEN_HEIGHT_HALF - 130f * ReflexGame.GAME_SCALE;
		mShadowRec.mWidth = ReflexGame.SCREEN_WIDTH/ReflexGame.GAME_SCALE;
		mShadowRec.mHeight = 260f;
	}
	
	@Override
	public void update(ReflexGame game, float dt)
	{
		// The timer is reset by next, so each page gets its full show time whether it was reached
		// by timeout or by touch.
		mPageTime += dt;
		if(mPageTime > mShowTimes[mIndex])
			next(game);
		
		mbWebsite.update(dt);
	}

	@Override
	public void updateInput(ReflexGame game, MotionEvent event)
	{
		if(mbWebsite != null)
			mbWebsite.updateInput(event);
		
		// A click on the website button opens the current page's site. Otherwise any touch-down
		// skips to the next page.
		if(mSites[mIndex] != null && mbWebsite.clicked())
			game.activity.openWebPage(mSites[mIndex]);
		else if(event.getAction() == MotionEvent.ACTION_DOWN)
			next(game);
	}

	@Override
	public void draw(ReflexGame game)
	{
		mBackground.draw(game);
		
		game.uiHandler.setUp(game);
		
		game.xgl.setColor(Colors.BLACK_50);
		game.uiHandler.draw_rec(game, mShadowRec);
		
		for(int i = 0; i < mCredits[mIndex].length; i++)
		{
			if(i == 0)
				game.xgl.setColor(mHighlightTextColor);
			else
				game.xgl.setColor(mNormalTextColor);
			
			game.uiHandler.draw_text(game,
					mCredits[mIndex][i],
					ReflexGame.SCREEN_WIDTH_HALF - mOffsets[mIndex][0],
							ReflexGame.SCREEN_HEIGHT_HALF - mOffsets[mIndex][1] + i * mTextSize * ReflexGame.GAME_SCALE,
									0, mTextSize);
			
			if(mSites[mIndex] != null)
				mbWebsite.draw(game);
		}
	}

	@Override
	public void onBackKeyPressed(ReflexGame game)
	{
		game.openMenuScreen();
	}
	
	public void next(ReflexGame game)
	{
		mPageTime = 0;
		// Past the last page the index is stepped back, so mIndex stays a valid page while the
		// menu opens.
		mIndex++;
		
		if(mIndex >= mCredits.length)
		{
			mIndex--;
			game.openMenuScreen();
		}
	}
}
