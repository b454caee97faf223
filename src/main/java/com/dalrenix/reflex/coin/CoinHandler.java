package com.dalrenix.reflex.coin;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.level.Level;
import com.dalrenix.reflex.math.Rand;

public class CoinHandler 
{
	public static final int 	PATTERN1 = 0;
	public static final int 	PATTERN2 = 1;
	public static final int 	PATTERN3 = 2;
	public static final int 	PATTERN4 = 3;
	
	public static final int 	PATTERNS = 4;
	
	public static final int 	CHUNK_COUNT = 3; 		 // number of chunks to hold
	public static final int 	COIN_COUNT  = 100; 		 // total number of coins for pool
		
	private static final int	MAX_ROWS    = 3;  		 // most rows in one chunk
	private static final int	MIN_COLS	= 2;         // fewest columns in one chunk
	private static final int    MAX_COLS    = 10;        // max columns or placement along x
	private static final float  SPACING     = 2;         // gap between neighbouring coins
	private static final float  HEIGHT_OFF_GROUND = 6;  // extra gap between the chunk and the ground
	private static final int	SKIPS_FOR_FAIL = 10;
	
	private float[] 			mtChunkLoc = { 0,0 };	 // where to create a chunk
	private float 				mtChunkLength = 0;		 // note: not the width of the coin but the width of the chunk
	private int   				mtCols	   = 0;			 // place to store how many columns to have
	private int 	  			mtRows     = 0;			 // place to store how many rows to have
	private int					mtMaxCols  = 0;			 // temp holder of maximum columns possible	
	private int					mtCount    = 0;			 // used to track placement of ids into a chunk
	private boolean				mCoinFound = false;      // used to track progress to find a coin from pool
	private int					mSkips     = 0;          // used to track progress to find a coin from pool
	private boolean				mtFlip     = true;       // flag to determine row placement
	
	public Coin 				coins[];                 // holds all the coins for our pool
	
	private CoinChunk			mChunks[];    			 // chunk sets to use
	private int					mChunkIndex;             // index of the chunk to fill next
	private int					mSpawnIndex;
	
	public CoinHandler()
	{
		coins = new Coin[COIN_COUNT];
		
		for (int i = 0; i < COIN_COUNT; i++)
		{
			coins[i] = new Coin();
		}
		
		mChunkIndex = 0;
		
		mSpawnIndex = 0;
		
		mChunks = new CoinChunk[CHUNK_COUNT];
		
		for (int i = 0; i < CHUNK_COUNT; i++)
		{
			mChunks[i] = new CoinChunk();
		}
	}
	
	public void update(Level l, float dt)
	{
		for (int i = 0; i < CHUNK_COUNT; i++)
		{
			mChunks[i].update(this, l, dt);
		}
	}
	
	public void draw(ReflexGame gr, Level l, float[] matrix)
	{	
		gr.xgl.setColor(Colors.WHITE);

		for (int i = 0; i < CHUNK_COUNT; i++)
		{
			mChunks[i].draw(l, gr, coins, matrix);
		}
	}
	
	public void addChunk(float x, float y, float length)
	{
		// creates a new coin chunk in the area provided

        int pattern = Rand.getIntInRange(0, PATTERN4);
		
		if (pattern == PATTERN1)
		{
			// Columns that fit in length. For example, with GAME_SCALE 1 and length 100: 100 / 22
			// = 4 columns.
			mtMaxCols = (int)(length / ( (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE) );
		
			if (mtMaxCols > MAX_COLS)
				mtMaxCols = MAX_COLS;
		
			mtCols = Rand.getIntInRange(MIN_COLS, mtMaxCols);
		
		    mtRows = Rand.getIntInRange(1,  MAX_ROWS);
		
		    mtChunkLength = (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE * mtCols;

		    // The random offset keeps the chunk inside [x, x + length] as long as mtCols does not
		    // exceed mtMaxCols.
		    mtChunkLoc[0] = x + Rand.getFloatInRange(0, length - mtChunkLength);
		
		    // y is the ground line, and the chunk's top sits above it. With GAME_SCALE 1 and 2
		    // rows: 2 * 22 + 6 = 50 above y.
		    mtChunkLoc[1] = y - ((mtRows * (Coin.HEIGHT + SPACING) + HEIGHT_OFF_GROUND) * ReflexGame.GAME_SCALE);
	
            mtCount = 0;
		
		    mChunks[mChunkIndex].reset();
		
		    // Must equal the number of makeCoin calls below, because mtCount fills ids 0..count-1.
		    mChunks[mChunkIndex].setCount(mtRows * mtCols);
		
		    mChunks[mChunkIndex].setAlive(true);	
		
		    mChunks[mChunkIndex].setCollisionRec(mtChunkLoc[0], mtChunkLoc[1],
				mtChunkLength, (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE * mtRows);
		
		    for (int i = 0; i < mtCols; i++)
		    {
			   for (int j = 0; j < mtRows; j++)
			   {
				   makeCoin(mtChunkLoc[0] + (i * (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE),
						    mtChunkLoc[1] + (j * (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE));
			   }
		    }
		}
		else
		if (pattern == PATTERN2)
		{
			mtMaxCols = (int)(length / ( (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE) );
			
			if (mtMaxCols > MAX_COLS)
				mtMaxCols = MAX_COLS;
		
			mtCols = Rand.getIntInRange(MIN_COLS, mtMaxCols);
		
		    mtRows = Rand.getIntInRange(1,  MAX_ROWS);
		
		    mtChunkLength = (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE * mtCols;

		    mtChunkLoc[0] = x + Rand.getFloatInRange(0, length - mtChunkLength);
		
		    mtChunkLoc[1] = y - ((mtRows * (Coin.HEIGHT + SPACING) + HEIGHT_OFF_GROUND) * ReflexGame.GAME_SCALE);

            mtCount = 0;
		
		    mChunks[mChunkIndex].reset();
		
		    // Only odd columns get coins. For example, mtCols 5 uses i = 1 and 3, which is 5/2 = 2
		    // columns per row.
		    mChunks[mChunkIndex].setCount(mtRows * (mtCols/2));
		
		    mChunks[mChunkIndex].setAlive(true);	
		
		    mChunks[mChunkIndex].setCollisionRec(mtChunkLoc[0], mtChunkLoc[1],
				mtChunkLength, (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE * mtRows);
			
			for (int i = 1; i < mtCols; i += 2)
			{
				for (int j = 0; j < mtRows; j++)
			    {
				   makeCoin(mtChunkLoc[0] + (i * (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE),
						    mtChunkLoc[1] + (j * (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE));
			    }
			}
		}
		else
		if (pattern == PATTERN3)
		{
			mtMaxCols = (int)(length / ( (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE) );
			
			if (mtMaxCols > MAX_COLS)
				mtMaxCols = MAX_COLS;
		
			mtCols = Rand.getIntInRange(MIN_COLS, mtMaxCols);
			
			// Made even so that the even indices 0, 2, ... number exactly mtCols/2. For example, 5
			// becomes 6, with coins at 0, 2 and 4; at mtMaxCols it becomes 4 instead, to still fit.
			if (mtCols % 2 == 1)
				mtCols += (mtCols < mtMaxCols) ? 1 : -1;
		
		    mtRows = 1;
		
		    mtChunkLength = (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE * mtCols;

		    mtChunkLoc[0] = x + Rand.getFloatInRange(0, length - mtChunkLength);
		
		    mtChunkLoc[1] = y - ((mtRows * (Coin.HEIGHT + SPACING) + HEIGHT_OFF_GROUND) * ReflexGame.GAME_SCALE);

            mtCount = 0;
		
		    mChunks[mChunkIndex].reset();
		
		    mChunks[mChunkIndex].setCount(mtCols/2);
		
		    mChunks[mChunkIndex].setAlive(true);	
		
		    mChunks[mChunkIndex].setCollisionRec(mtChunkLoc[0], mtChunkLoc[1],
				mtChunkLength, (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE * mtRows);
			
			for (int i = 0; i < mtCols; i += 2)
			{
				for (int j = 0; j < mtRows; j++)
			    {
				   makeCoin(mtChunkLoc[0] + (i * (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE),
						    mtChunkLoc[1] + (j * (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE));
			    }
			}	
		}
		else
		if (pattern == PATTERN4)
		{
			mtMaxCols = (int)(length / ( (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE) );
			
			if (mtMaxCols > MAX_COLS)
				mtMaxCols = MAX_COLS;
		
			mtCols = Rand.getIntInRange(MIN_COLS, mtMaxCols);
		
		    mtRows = 2;
		
		    mtChunkLength = (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE * mtCols;

		    mtChunkLoc[0] = x + Rand.getFloatInRange(0, length - mtChunkLength);
		
		    mtChunkLoc[1] = y - ((mtRows * (Coin.HEIGHT + SPACING) + HEIGHT_OFF_GROUND) * ReflexGame.GAME_SCALE);

            mtCount = 0;
		
		    mChunks[mChunkIndex].reset();
		
		    // One coin per column, alternating between the two rows.
		    mChunks[mChunkIndex].setCount(mtCols);
		
		    mChunks[mChunkIndex].setAlive(true);	
		
		    mChunks[mChunkIndex].setCollisionRec(mtChunkLoc[0], mtChunkLoc[1],
				mtChunkLength, (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE * mtRows);
			
			for (int i = 0; i < mtCols; i++)
			{
			    // mtFlip is a field and is never reset, so a zigzag chunk's starting row depends
			    // on where the previous one ended.
			    if (mtFlip)
			    {		
                   makeCoin(mtChunkLoc[0] + (i * (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE),
				        mtChunkLoc[1]);
			    }
			    else
			    {
			    	  makeCoin(mtChunkLoc[0] + (i * (Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE),
					        mtChunkLoc[1] + ((Coin.WIDTH + SPACING) * ReflexGame.GAME_SCALE));
			    	  
			    }
			    
			    mtFlip = !mtFlip;				    
			}
		}
		
		// Chunks are reused round robin. With CHUNK_COUNT 3, the fourth call resets and refills
		// the first chunk. This increment must stay after placement, because makeCoin writes into
		// mChunks[mChunkIndex].
		mChunkIndex++;
		
		if (mChunkIndex == CHUNK_COUNT)
		    mChunkIndex = 0;
	}
	
	/**
	 * Scans the pool from mSpawnIndex, wrapping at COIN_COUNT, for a dead coin. It gives up after
	 * SKIPS_FOR_FAIL live ones. On failure mtCount does not advance, so that chunk slot stays -1.
	 */
	private void makeCoin(float x, float y)
	{
		mCoinFound = false;
		mSkips = 0 ;
		
		while (!mCoinFound)
		{
			if (!coins[mSpawnIndex].alive())
			{
				coins[mSpawnIndex].setNew(x, y);					
				mChunks[mChunkIndex].setCoin(mtCount, mSpawnIndex);
				mtCount++;
				mCoinFound = true;
			}
			else
			{
				mSkips++;
				if (mSkips == SKIPS_FOR_FAIL)
				{
					mCoinFound = true;
				}				
			}
			
			// Advances on success too, so the next search starts past the coin just used.
			mSpawnIndex++;
			
			if (mSpawnIndex == COIN_COUNT)
		    {
		        mSpawnIndex = 0;
		    }			
		}		
	}
}
