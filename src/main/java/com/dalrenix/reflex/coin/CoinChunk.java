/*
 * A group of coins sharing one bounding rectangle, stored as indices into the handler's coin pool,
 * with -1 marking an empty slot. Coins are updated only while the player overlaps the chunk's
 * rectangle, and drawn only while that rectangle is on screen. Once the chunk passes the left
 * screen edge, it dies and kills its remaining coins, which returns them to the pool.
 */
package com.dalrenix.reflex.coin;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.level.Level;
import com.dalrenix.reflex.math.Rec;

public class CoinChunk
{
	private Rec		mCollisionRec;
	private boolean mAlive;
	private int[]	mCoinIds;
	private int 	mCount;
	
	public CoinChunk()
	{
		mCollisionRec = new Rec();
		mAlive = false;
		// Sized to the whole pool, so one chunk could reference every coin.
		mCoinIds = new int[CoinHandler.COIN_COUNT];		
		mCount = 0;
		
		this.reset();		
	}
	
	public void update(CoinHandler ch, Level l, float dt)
	{
		if (mAlive)
		{
			// A coarse test against the chunk's bounds means per-coin checks run only when the
			// player is near.
			if (Rec.intersects(mCollisionRec, l.player.getCollisionRec()))
        	{
				for (int i = 0; i < mCount; i++)
				{
					if (mCoinIds[i] != -1)
					{					
						ch.coins[mCoinIds[i]].update(l, dt);
						
						if (!ch.coins[mCoinIds[i]].alive())
						{
						   // Picked-up or flushed coins get -1, so later loops skip a pool slot
						   // that may be reused elsewhere.
						   mCoinIds[i] = -1;						
						}
					}	
				}				
			}
			
			if (mCollisionRec.right() < l.screenRec.left())
			{
				killChunk(ch.coins);
			}
		}
	}
	
	public void draw(Level l, ReflexGame gr, Coin coins[], float[] matrix)
	{
		if (mAlive)
		{
			if (Rec.intersects(mCollisionRec, l.screenRec))
			{				
				for (int i = 0; i < mCount; i++)
				{
					if (mCoinIds[i] != -1)
					{					
						coins[mCoinIds[i]].draw(gr, matrix);										
					}	
				}
			}
		}
	}
	
	public void reset()
	{
		mAlive = false;
		// A zero count makes update, draw and killChunk loop over no slots.
		mCount = 0;

		for (int i = 0; i < mCoinIds.length; i++)
		{
			mCoinIds[i] = -1;			
		}
	}
	
	/**
	 * 
	 * Sets the coin of mCoinIdx to coinIdx
	 * 
	 * @param mCoinIdx
	 * @param coinIdx
	 */
	public void setCoin(int mCoinIdx, int coinIdx)
	{
		mCoinIds[mCoinIdx] = coinIdx;
	}
	
	public void setCount(int count)
	{
		// Slots within the count that still hold -1 are skipped by every loop.
		mCount = count;
	}
	
	public void setCollisionRec(float x, float y, float w, float h)
	{
		mCollisionRec.mX = x;
		mCollisionRec.mY = y;
		mCollisionRec.mWidth = w;
		mCollisionRec.mHeight = h;
	}
	
	public void setAlive(boolean alive)
	{
		mAlive = alive;
	}
	
	public boolean alive()
	{
		return mAlive;
	}
	
	public void killChunk(Coin coins[])
	{
		mAlive = false;
		
		for (int i = 0; i < mCount; i++)
		{
			if (mCoinIds[i] != -1)
				coins[mCoinIds[i]].kill();			
		}		
	}
}
