package com.dalrenix.reflex.player;

import com.dalrenix.reflex.Cheats;
import com.dalrenix.reflex.Convert;
import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.enemies.Enemy;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.GameGLHandler;
import com.dalrenix.reflex.level.Level;
import com.dalrenix.reflex.math.Rec;
import com.dalrenix.reflex.missions.MissionStats;
import com.dalrenix.reflex.sounds.Sounds;

public class Player {

	private static final float AIRT_LAND_SOUND = 0.2f;
	private static final float COIN_REC_UPGRADE_EXTRA = 20.0f;
	private static final float OFF_GROUND_DISTANCE = 0.2f;
	
	private float[] mLoc;
	private float[] mNextLoc;
	private float[] mArmLoc;
	private float[] mOrigin; 
	
	public static final float WIDTH = 50;
	public static final float HEIGHT = 50;
	public static final float ORIGIN_X = 25;
	public static final float ORIGIN_Y = 49;
	public static final float SPEED = 400;
	public static final float GRAVITY = 1800;
	
	//collision
	public static final float COLL_X = 10;
	public static final float COLL_Y = 6;
	public static final float COLL_WIDTH = 26;
	public static final float COLL_HEIGHT = 43;

	private float[][] armOffsets = new float[8][2];
	private float[] armOrigin = new float[2];
	private float armRotation = 0.0f;
	
	private float[] mDeathOrigin = new float[2];
	
	private float speed = 0;
	private float airt = 0;
	private float yo = 0;
	private float g = 0;
	private boolean jumping = false;
	private boolean inAir = true;
	private float jumpt = 0, jumpTime = 0.35f;

	//should consider anything more than 0 as in air
	//the player cannot stand exactly still, so it will always have
	//some amount of air time, however small it may be
	//use this variable to allow for small margins away from flat ground
	private float minAirtForInAir = 0.02f;

	//should die when falling this distance
	private float fallDistanceForDeath = 200;
	
	//keep copy of the default collision rec
	//this will be used for all bound checking
	private Rec collisionRec = new Rec(0,0,0,0);
	
	//the rectangle used for collecting coins
	//this will be bigger than the collision rec
	//if the player has an upgrade
	private Rec collRecCoin = new Rec(0,0,0,0);
	private float coinRecGrow = 0;
	
	private Rec boundsx = new Rec(0,0,0,0);
	private Rec boundsy = new Rec(0,0,0,0);
	private Rec boundsboth = new Rec(0,0,0,0);

	private boolean xpass = false;
	private boolean ypass = false;

	//animation
	public static final int FRAMES = 8;
	//number of frames in one second
	public static final int FPS = 15;
	private float frameTime = 1.0f / FPS;
	private float currentTime = 0;
	private int frame = 0;
	private float mDeathFrameTime = 1.0f/Player.DEATH_FPS;
	private float mCDeathFrameTime = 0;

	public static final int DEATH_FPS = 15;
	public static final int DEATH_FRAMES = 4;
	private int deathFrame = 0;
	
	private int mHealth = 3;

	private boolean alive = true;
	
	//whether this player has the fall protection upgrade
	private boolean fallProtect = false;
	
	public Player()
	{
		mLoc = new float[2];
		mLoc[0] = 0.0f;
		mLoc[1] = 0.0f;
		
		mNextLoc = new float[2];
		mNextLoc[0] = 0.0f;
		mNextLoc[1] = 0.0f;
		
		mArmLoc = new float[2];
		mArmLoc[0] = 0.0f;
		mArmLoc[1] = 0.0f;
		
		mOrigin = new float[2];
		mOrigin[0] = 0.0f;
		mOrigin[1] = 0.0f;
		
		armOrigin[0] = 27.5f * ReflexGame.GAME_SCALE;
		armOrigin[1] = 26.5f * ReflexGame.GAME_SCALE;
		
		mDeathOrigin[0] = 20.0f * ReflexGame.GAME_SCALE;
		mDeathOrigin[1] = 50.0f * ReflexGame.GAME_SCALE;
		
		armOffsets[0][0] = 23 * ReflexGame.GAME_SCALE;
		armOffsets[0][1] = 24.6f * ReflexGame.GAME_SCALE;
		armOffsets[1][0] = 23.4f * ReflexGame.GAME_SCALE;
		armOffsets[1][1] = 24.5f * ReflexGame.GAME_SCALE;
		armOffsets[2][0] = 23 * ReflexGame.GAME_SCALE;
		armOffsets[2][1] = 23.1f * ReflexGame.GAME_SCALE;
		armOffsets[3][0] = 23 * ReflexGame.GAME_SCALE;
		armOffsets[3][1] = 23 * ReflexGame.GAME_SCALE;
		armOffsets[4][0] = 22.8f * ReflexGame.GAME_SCALE;
		armOffsets[4][1] = 24.5f * ReflexGame.GAME_SCALE;
		armOffsets[5][0] = 22.8f * ReflexGame.GAME_SCALE;
		armOffsets[5][1] = 24.3f * ReflexGame.GAME_SCALE;
		armOffsets[6][0] = 23 * ReflexGame.GAME_SCALE;
		armOffsets[6][1] = 24 * ReflexGame.GAME_SCALE;
		armOffsets[7][0] = 23.4f * ReflexGame.GAME_SCALE;
		armOffsets[7][1] = 23.4f * ReflexGame.GAME_SCALE;
	}

	public float getX()
	{
		return mLoc[0];
	}
	
	public float getY()
	{
		return  mLoc[1];
	}
	
	public void setLocation(float x, float y)
	{
		//this will be used when first starting up
		//and updating the player's location 
		//as soon as the ground is created
		mLoc[0] = x;
		mLoc[1] = y;
		// Resets the fall start, so the next fall is measured from this y.
		yo = y;
	}

	public void setArmRotation(float r)
	{
		armRotation = r;
	}
	
	public Rec getCollisionRec()
	{
		return boundsboth;
	}
	
	public Rec getCoinRec()
	{
		return collRecCoin;
	}
	
	public int getHealth()
	{
		return mHealth;
	}
	
	public boolean getFallProtect()
	{
		return fallProtect;
	}
	
	public void init(ReflexGame game) {
		// Replaces the field default. The base is 1, and upgrades 1 and 0 each add one, for a
		// total of up to 3.
		mHealth = 1;
		if (game.saveData.isUpgradePurchased(1))
			mHealth++;
		if (game.saveData.isUpgradePurchased(0))
			mHealth++;
		// Upgrade 2 widens only the coin rec, by 20 scaled units per side as applied by expand().
		if (game.saveData.isUpgradePurchased(2))
			coinRecGrow = Player.COIN_REC_UPGRADE_EXTRA * ReflexGame.GAME_SCALE;
		if (game.saveData.isUpgradePurchased(3))
			fallProtect = true;
	}
	
	/**
	 * Called each frame before checkCollision() and update2(). This pass only proposes mNextLoc;
	 * update2() commits it using the xpass/ypass results.
	 */
	public void update(ReflexGame game, Level level, final float DELTA) {
		if (alive) {
		mNextLoc[0] = mLoc[0];
		mNextLoc[1] = mLoc[1];
		
		if (!level.FREEZE_PLAYER)
		{
			//move forward
			mNextLoc[0] = mLoc[0] + speed * DELTA;
		}
		
		//do fall or jump
		airt += DELTA;
		if (!jumping)
			mNextLoc[1] = yo + g * 0.5f * airt * airt;

		//JUMP
		if (level.getControls().requestJump())
			jumpPressed(level);
		if (jumping)
		{
			//apply gravity
			mNextLoc[1] = yo - g * 0.5f * jumpTime * jumpTime + g * 0.5f * jumpt * jumpt;
			jumpt -= DELTA;
			if (jumpt < 0)
				stopJump();	
		}

		//1 frame, all collision detection and other processes
		setCollisionRec(mNextLoc[0], mLoc[1], boundsx);
		setCollisionRec(mLoc[0], mNextLoc[1], boundsy);
		setCollisionRec(mNextLoc[0], mNextLoc[1], boundsboth);
		
		// Reset here, then cleared by checkCollision() for any blocked axis.
		xpass = true;
		ypass = true;

		//animation frame timer
		if (!level.FREEZE_PLAYER)
		{
			currentTime += DELTA;
			if (currentTime >= frameTime)
			{
				// Subtracting keeps the leftover time, but at most one frame advances per update.
				currentTime -= frameTime;
				frame++;
				if (frame >= FRAMES)
					frame = 0;
			}
		}
		}
		else
		{
			mCDeathFrameTime += DELTA;
			if (mCDeathFrameTime > mDeathFrameTime)
			{
				mCDeathFrameTime -= mDeathFrameTime;
				// deathFrame keeps counting; drawBody() stops drawing once it reaches
				// DEATH_FRAMES.
				deathFrame++;
			}
		}
	}

	public void checkCollision(ReflexGame game, Level level) {
		int roofIndex = -1;
		for (int i = 0; i < level.mRoofH.getCount(); i++)
		{
			if (xpass)
			{
			if (Rec.intersects(level.mRoofH.mRoofs[i].getCollRec(), boundsx))
			{
				xpass = false;
			}
			}
			if (ypass)
			{
			if (Rec.intersects(level.mRoofH.mRoofs[i].getCollRec(), boundsy))
			{
				// Snaps the feet just above the roof top, so the y test does not keep overlapping
				// the roof.
				mLoc[1] = level.mRoofH.mRoofs[i].getCollRec().top() - OFF_GROUND_DISTANCE;
				touchedGround();
				//do only once
				ypass = false;
			}
			}
			//this will allow the player to kind of glide if he smacks his head on a corner
			if (xpass && ypass)
			{
			if (Rec.intersects(level.mRoofH.mRoofs[i].getCollRec(), boundsboth))
			{
				roofIndex = i;
			}
			}
		}
		if (roofIndex != -1 && xpass && ypass)
		{
			touchedGround();
			xpass = false;
			ypass = false;
		}

		//see if we have a collision with an enemy
		for (int i = 0; i < level.mEnemyH.getCount(); i++)
		{
			if (level.mEnemyH.mEnemies[i].alive())
			{
			if (Rec.intersects(level.mEnemyH.mEnemies[i].getCollRec(), boundsboth))
			{
				//the player gets hurt unless he is falling on top
				//of an enemy that can be squished, which kills the enemy
				if (level.mEnemyH.mEnemies[i].canBeSquished() && mLoc[1] < mNextLoc[1]
				                                                    && boundsboth.centerY() < level.mEnemyH.mEnemies[i].getCollRec().centerY())
				{
					level.mEnemyH.mEnemies[i].setDeathType(Enemy.DeathType.NORMAL);
					level.mEnemyH.mEnemies[i].killPoints(level);
					level.ms.incrementStat(MissionStats.StatItem.SQUISH, 1.0f);
				}
				else
				{
					//let the cheat work here
					if (mHealth > 0)
					{
						level.mEnemyH.mEnemies[i].setDeathType(Enemy.DeathType.NORMAL);
						level.mEnemyH.mEnemies[i].kill();
						if (!Cheats.INVINCIBLE)
						{
							mHealth--;
							Sounds.playGameSound(18);
						}
					}
				}
			}
			}
		}
	}

	public void update2(ReflexGame game, Level level) {
		//reset pos
		if (xpass)
		{
			// Counted only when x was not blocked. The step is divided by GAME_SCALE so the stat
			// does not depend on screen size.
			level.ms.incrementStat(MissionStats.StatItem.DISTANCE, Convert.toMeters((mNextLoc[0] - mLoc[0])/ReflexGame.GAME_SCALE));
			mLoc[0] = mNextLoc[0];
		}
		if (ypass)
			mLoc[1] = mNextLoc[1];

		if (!xpass)
		{
			// Hitting a wall ends the rise, and the fall starts from the current height.
			if (jumping)
				stopJump();
		}

		//set airborne state
		if (!inAir)
		{
			if (airt >= minAirtForInAir)
			{
				inAir = true;
			}
		}
		
		//did player survive...??
		if (mLoc[1] > level.mRoofH.getBottomRoof() + fallDistanceForDeath * ReflexGame.GAME_SCALE)
		{
			if (fallProtect)
			{
				int index = level.mRoofH.getClosestRoofX(mLoc[0]);
				if (index == -1)
				{
					alive = false;
					game.showToast("Hit an error in player.update2()");
				}
				else
				{
					// Fall protection is used once: the player is put back onto the nearest roof,
					// 50 scaled units in from its left edge.
					mLoc[0] = level.mRoofH.mRoofs[index].left() + 50.0f * ReflexGame.GAME_SCALE;
					mLoc[1] = level.mRoofH.mRoofs[index].getCollRec().top() - OFF_GROUND_DISTANCE;
					touchedGround();
					level.gscreen.resetCountdown();
					fallProtect = false;
				}
			}
			else
			{
				alive = false;
			}
		}
		
		//enemy collision
		if (mHealth <= 0)
		{
			//let the cheat work here
			if (!Cheats.INVINCIBLE)
			{
				alive = false;
			}
		}

		// Rebuilt at the committed location, so getCollisionRec() and the coin rec match the final
		// position for this frame.
		setCollisionRec(mLoc[0], mLoc[1], boundsboth);
		setCoinRec();
	}
	
	public void drawBody(ReflexGame game, float[] m) {
		if (alive) {
			game.xgl.setColor(Colors.WHITE);
			// In the air the body holds frame 2, which is why the arm uses armOffsets[2].
			if (inAir)
				game.xgl.drawOrigin(game.gameHandler.mItemBuffers[2], m, mLoc[0], mLoc[1], mOrigin[0], mOrigin[1]);
			else
				game.xgl.drawOrigin(game.gameHandler.mItemBuffers[frame], m, mLoc[0], mLoc[1], mOrigin[0], mOrigin[1]);
		}
		else
		{
			//draw death scene
			if (deathFrame < Player.DEATH_FRAMES)
			{
				game.xgl.setColor(Colors.WHITE);
				// Death frames use buffers 69 to 69+DEATH_FRAMES-1.
				game.xgl.drawOrigin(game.gameHandler.mItemBuffers[GameGLHandler.BLOOD1+deathFrame], m, mLoc[0], mLoc[1], mDeathOrigin[0], mDeathOrigin[1]);
			}
		}
	}
	
	public void drawArm(ReflexGame game, float[] m)
	{
	if (alive) {
		game.xgl.setColor(Colors.WHITE);
		if (inAir)
	         game.xgl.drawRotateOrigin(game.gameHandler.mItemBuffers[GameGLHandler.PLAYER_ARM_FRAME], m, 
					  mLoc[0] - mOrigin[0] + armOffsets[2][0], mLoc[1] - mOrigin[1] + armOffsets[2][1],
					  armRotation, armOrigin[0], armOrigin[1]);
		else
			game.xgl.drawRotateOrigin(game.gameHandler.mItemBuffers[GameGLHandler.PLAYER_ARM_FRAME], m, 
					  mLoc[0] - mOrigin[0] + armOffsets[frame][0], mLoc[1] - mOrigin[1] + armOffsets[frame][1],
					  armRotation, armOrigin[0], armOrigin[1]);
	}
		
	}
	
	/**
	 * At scale 1 with origin (25, 49), the rect spans nextX-15 to nextX+11 and nextY-43 to nextY.
	 * The bottom sits on the feet point.
	 */
	public void setCollisionRec(float nextX, float nextY, Rec r)
	{
		Rec.copy(collisionRec, r);
		//and now, match to the player's current position
		r.mX = nextX - mOrigin[0] + collisionRec.mX;
		r.mY = nextY - mOrigin[1] + collisionRec.mY;
	}

	/**
	 * Based off boundsboth rec which is calibrated
	 * to the player's mLoc calling it
	 * and also set up to be scaled accordingly (rec)
	 * given any upgrades, and current level screen scale
	 */
	public void setCoinRec()
	{
		Rec.copy(boundsboth, collRecCoin);
		if (coinRecGrow != 0)
			collRecCoin.expand(coinRecGrow);

	}
	
	/**
	 * Must run before update(), because speed, g and mOrigin stay 0 until it does.
	 */
	public void onSizeChange(ReflexGame game) {
		//Put in the default sizes each time, scaled by the game scale
		collisionRec.mX = Player.COLL_X * ReflexGame.GAME_SCALE;
		collisionRec.mY = Player.COLL_Y * ReflexGame.GAME_SCALE;
		collisionRec.mWidth = Player.COLL_WIDTH * ReflexGame.GAME_SCALE;
		collisionRec.mHeight = Player.COLL_HEIGHT * ReflexGame.GAME_SCALE;
		
		speed = Player.SPEED * ReflexGame.GAME_SCALE;
		g = Player.GRAVITY * ReflexGame.GAME_SCALE;
		mOrigin[0] = Player.ORIGIN_X * ReflexGame.GAME_SCALE;
		mOrigin[1] = Player.ORIGIN_Y * ReflexGame.GAME_SCALE;
	}

	//plays the landing sound after a long enough fall and resets the fall state
	private void touchedGround() {
		// Short hops under 0.2 s of air time land silently.
		if (airt > AIRT_LAND_SOUND)
			Sounds.playGameSound(Sounds.LAND);
			
		airt = 0;
		yo = mLoc[1];
		inAir = false;
	}

	
	public void jumpPressed(Level level) {
		// Jumping is allowed only from the ground and never while already rising.
		if (!jumping && !inAir)
		{
			jumpt = jumpTime;
			airt = 0;
			yo = mLoc[1];
			jumping = true;
			inAir = true;
			Sounds.playGameSound(Sounds.JUMP);
			level.ms.addJump();
		}
	}

	private void stopJump() {
		jumping = false;
		// Restarts the fall from the apex with zero speed, which keeps the motion smooth after the
		// jump curve.
		airt = 0;
		yo = mLoc[1];
	}

	public float jumpDistance() {
		// The rise and the fall each take jumpTime. At scale 1 this is 0.35 * 2 * 400 = 280.
		return jumpTime * 2 * speed;
	}

	public float jumpHeight()
	{
		return 0.5f * g * jumpTime * jumpTime;
	}
	
	public boolean alive()
	{
		return alive;
	}
	
	/**
	 * Returns the same array every call, overwritten each time.
	 */
	public float[] getArmLoc()
	{
		if (inAir)
		{
			mArmLoc[0] = mLoc[0] - mOrigin[0] + armOffsets[2][0];
			mArmLoc[1] = mLoc[1] - mOrigin[1] + armOffsets[2][1];
		}
		else
		{
			mArmLoc[0] = mLoc[0] - mOrigin[0] + armOffsets[frame][0];
			mArmLoc[1] = mLoc[1] - mOrigin[1] + armOffsets[frame][1];
		}
		return mArmLoc;
	}
}
