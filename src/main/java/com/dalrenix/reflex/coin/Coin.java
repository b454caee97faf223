/*
 * A reusable coin from a fixed pool: setNew places it, marks it alive and rolls its tier, and draw
 * then picks the matching sprite buffer for that tier. Each update while alive tests it against
 * the player's coin rectangle, adds its tier's points to the level's mission stats, plays the
 * pickup sound and marks it dead. It also dies once it has scrolled past the screen's left edge,
 * which frees it for reuse.
 */
package com.dalrenix.reflex.coin;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.GameGLHandler;
import com.dalrenix.reflex.level.Level;
import com.dalrenix.reflex.math.Rand;
import com.dalrenix.reflex.math.Rec;
import com.dalrenix.reflex.missions.MissionStats;
import com.dalrenix.reflex.sounds.Sounds;

public class Coin
{
	private enum CoinType { NORMAL, SILVER, DIAMOND };
	
	public static final float WIDTH = 20f;
	public static final float HEIGHT = 20f;
	
	private static final int COIN_POINTS = 1;
	private static final int SILVER_COIN_POINTS = 10;
	private static final int DIAMOND_COIN_POINTS = 100;
	
	private static final float PERCENT_FOR_SILVER = .08f;
	private static final float PERCENT_FOR_DIAMOND = .01f;
	
	/**
	 * Shared by all coins; it only holds the roll made inside setNew.
	 */
	private static float mTRandom = 0;
	
	private Rec			mCollisionRec;
	private boolean 	mAlive;
	private float[]		mLoc;	
	private CoinType    mType;
	
	public Coin()
	{
		mCollisionRec = new Rec(0,0,0,0);
		mAlive = false;
		mLoc = new float[2];
		mLoc[0] = 0;
		mLoc[1] = 0;
		mType = CoinType.NORMAL;
	}
	
	public void update(Level l, float dt)
	{
		if (mAlive)
		{	
			// The pickup test uses the player's coin rectangle, not its collision rectangle.
			if (Rec.intersects(mCollisionRec, l.player.getCoinRec()))
			{					
				if (mType == CoinType.SILVER)
					l.ms.incrementStat(MissionStats.StatItem.COINS, SILVER_COIN_POINTS);
				else
					if (mType == CoinType.DIAMOND)
						l.ms.incrementStat(MissionStats.StatItem.COINS, DIAMOND_COIN_POINTS);
					else
						l.ms.incrementStat(MissionStats.StatItem.COINS, COIN_POINTS);
										
				// Clearing the flag at once means a coin scores only once, even if it overlaps the
				// player on later frames.
				mAlive = false;
         		Sounds.playGameSound(Sounds.COIN);
			}
			
			// The coin only dies here once its right edge is past the screen's left edge, so it
			// has fully left view.
			if (mCollisionRec.right() < l.screenRec.left()) // flush...
			{
				mAlive = false;
			}				
		}		
	}
	
	public void draw(ReflexGame gr, float[] matrix)
	{
		if (mAlive)
		{	
			if (mType == CoinType.SILVER)
				gr.xgl.draw(gr.gameHandler.mItemBuffers[GameGLHandler.COIN_SPECIAL], matrix, mLoc[0], mLoc[1]);
			else
				 if (mType == CoinType.DIAMOND)
					 gr.xgl.draw(gr.gameHandler.mItemBuffers[GameGLHandler.COIN_DIAMOND], matrix, mLoc[0], mLoc[1]);
				 else
					gr.xgl.draw(gr.gameHandler.mItemBuffers[GameGLHandler.COIN], matrix, mLoc[0], mLoc[1]);				
		}		
	}
	
	public void setNew(float x, float y)
	{
		mLoc[0] = x;
		mLoc[1] = y;
		mAlive = true;
		// This must come after mLoc is set, because the rectangle copies the location.
		setCollisionRec();
		
		mTRandom = Rand.getFloat();

		// The diamond threshold is checked first, so rolls below it never reach the silver test.
		// For example, 0.005 gives diamond, 0.05 gives silver and 0.5 gives normal.
		if (mTRandom < PERCENT_FOR_DIAMOND)
			mType = CoinType.DIAMOND;
		else
			if (mTRandom < PERCENT_FOR_SILVER)
				mType = CoinType.SILVER;
				else
					mType = CoinType.NORMAL;
	}
	
	private void setCollisionRec()
	{
		mCollisionRec.mX = mLoc[0];
		mCollisionRec.mY = mLoc[1];
		// Only the size is scaled by GAME_SCALE; the origin is the location as given.
		mCollisionRec.mWidth = WIDTH * ReflexGame.GAME_SCALE;
		mCollisionRec.mHeight = HEIGHT * ReflexGame.GAME_SCALE;
	}
	
	public boolean alive()
	{
		return mAlive;
	}
	
	public void kill()
	{
		mAlive = false;
	}	
}
