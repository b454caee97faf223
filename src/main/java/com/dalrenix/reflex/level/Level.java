/*
 * Holds one play session's world: the player and its one or two weapons, roofs, coins,
 * projectiles, explosions, enemies, sky, HUD and camera. init must run before the first
 * onSizeChange, which needs weapon1 and places the starting roofs, the player and the camera once.
 * Each frame, update advances player, enemies, collisions, projectiles, explosions, weapons,
 * roofs, coins, HUD and sky in that fixed order, then re-centres the camera. draw paints the sky
 * in screen space, then the world through cameraMatrix, then the HUD on top.
 */
package com.dalrenix.reflex.level;

import android.view.MotionEvent;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.coin.CoinHandler;
import com.dalrenix.reflex.enemies.EnemyHandler;
import com.dalrenix.reflex.graphics.GameGLHandler;
import com.dalrenix.reflex.math.Rec;
import com.dalrenix.reflex.math.XMatrix;
import com.dalrenix.reflex.missions.MissionStats;
import com.dalrenix.reflex.player.Controls;
import com.dalrenix.reflex.player.Hud;
import com.dalrenix.reflex.player.Player;
import com.dalrenix.reflex.proj.ExplosionHandler;
import com.dalrenix.reflex.proj.ProjectileHandler;
import com.dalrenix.reflex.screens.GameScreen;
import com.dalrenix.reflex.store.StoreItems;
import com.dalrenix.reflex.weapon.Weapon;

public class Level {
	
	//Level stuff
	public int[] cameraOffset = new int[2];
	/**
	 * Screen point the camera keeps the player on: a quarter of the way across and 55 percent of
	 * the way down.
	 */
	private float[] mPlayerScreenCamLoc = new float[2];
	public float[] cameraMatrix = new float[16];
	
	public Rec screenRec = new Rec(0, 0, 0, 0);
	/**
	 * Margin added on every side of screenRec; it is not multiplied by GAME_SCALE.
	 */
	private int screenPadding = 50;
	
	//Level handlers
	private Controls controls = new Controls();
	public RoofHandler mRoofH;
	public CoinHandler mCoinH;
	public ProjectileHandler mProjectileH;
	public EnemyHandler mEnemyH;
	public GameScreen gscreen;
	
	//Player weapons
	public Weapon weapon1, weapon2;
	
	//Player objects
	public Sky mSky;
	public Player player;
	public MissionStats ms;
	public Hud hud;
	public ExplosionHandler mExplosionH;
	
	
	//Weapon selection
	public boolean mUsingWeapon1;
	
	/**
	 * Both flags are set together by tutorialMode; in this class FREEZE_PLAYER only stops the TIME
	 * mission stat.
	 */
	public boolean FREEZE_PLAYER = false;
	public boolean FREEZE_ENEMIES = false;
	
	/**
	 * Cleared after the first onSizeChange, so later resizes don't reset the roofs or move the
	 * player.
	 */
	private boolean mInitialLoad = true;
	
	public Level() {
		//Level vars
		mPlayerScreenCamLoc[0] = ReflexGame.SCREEN_WIDTH * 0.25f;
		mPlayerScreenCamLoc[1] = ReflexGame.SCREEN_HEIGHT * 0.55f;
		
		//Player objects
		player = new Player();
		ms = new MissionStats();
		hud = new Hud();
		mSky = new Sky();
		mUsingWeapon1 = true;
		
		//Level handlers
		mRoofH = new RoofHandler(3);
		mCoinH = new CoinHandler();
		mExplosionH = new ExplosionHandler();
		mProjectileH = new ProjectileHandler(100);
		mEnemyH = new EnemyHandler(10);
	}

	public Controls getControls() {
		return controls;
	}

	public void init(ReflexGame game, GameScreen gscreen) {
		this.gscreen = gscreen;
		weapon1 = StoreItems.getWeaponClass(game.saveData.getWeapon1());
		weapon1.setProjectileImageID(GameGLHandler.WEAPON1_PROJ);
		
		// A value of -1 in the save data means no second weapon, which leaves weapon2 null. Every
		// later use of weapon2 is guarded by that null check or by mUsingWeapon1, which can only
		// become false when weapon2 exists.
		if (game.saveData.getWeapon2() != -1) {
			weapon2 = StoreItems.getWeaponClass(game.saveData.getWeapon2());
			weapon2.setProjectileImageID(GameGLHandler.WEAPON2_PROJ);
		}
		
		player.init(game);
	}

	public void update(ReflexGame game, float time) {
		//Check if weapon is swapped
		if (player.alive() && weapon2 != null && controls.requestSwap()) {
			// The weapon being put away is reloaded before the swap.
			if (mUsingWeapon1) {
				weapon1.reload();
			} else {
				weapon2.reload();
			}
			mUsingWeapon1 = !mUsingWeapon1;
		}
		
		player.update(game, this, time);
		if (!FREEZE_ENEMIES) {
			mEnemyH.update(this, time);
		}
		player.checkCollision(game, this);
		mProjectileH.update(this, time);
		mExplosionH.update(this, time);
		player.update2(game, this);
		// The inactive weapon still updates, but it copies the active weapon's rotation so both
		// aim the same way after a swap.
		if (player.alive()) {
			 //Sync weapon rotation.
			if (mUsingWeapon1) {
				weapon1.update(game, this, time, true);
				if (weapon2 != null) {
					weapon2.update(game, this, time, false);
					weapon2.setRotation(weapon1.getRotation());
				}
			} else {
				weapon2.update(game, this, time, true);
				weapon1.setRotation(weapon2.getRotation());
				weapon1.update(game, this, time, false);
			}
		}
		
		mRoofH.update(game, this);
		mCoinH.update(this, time);
		hud.update(game, this, time);
		mSky.update(time);
		
		// The camera only follows a living player whose y is smaller than the lowest roof top;
		// after a fall past it, the view stays where it was.
		if (player.alive() && player.getY() < mRoofH.getBottomRoof()) {
			setCameraOffset();
		}
		
		if (!FREEZE_PLAYER)
			ms.incrementStat(MissionStats.StatItem.TIME, time);
	}

	public void updateInput(ReflexGame game, MotionEvent event) {
		controls.update(game, this, event);
	}

	public void draw(ReflexGame game) {
		//Draw sky
		mSky.draw(game);
		
		//Camera
		XMatrix.translateM(cameraMatrix, game.xgl.projectionMatrix, cameraOffset[0], cameraOffset[1]);

		// Projectiles
		mProjectileH.draw(game, cameraMatrix);
		mCoinH.draw(game, this, cameraMatrix);

		//player, enemies, etc...
		player.drawBody(game, cameraMatrix);
		
		// Only the active weapon is drawn, between body and arm, so the arm overlaps it.
		if (player.alive()) {
			if (mUsingWeapon1) {
				weapon1.draw(game, this, cameraMatrix);
			} else {
				weapon2.draw(game, this, cameraMatrix);
			}
		}
		
		player.drawArm(game, cameraMatrix);
		
		mEnemyH.draw(game, cameraMatrix);
		mExplosionH.draw(game, cameraMatrix);

		// Roofs
		mRoofH.draw(game, this.cameraMatrix);
		
		//Draw HUD
		hud.draw(game, this);
	}
	
	public void onSizeChange(ReflexGame game) {
		controls.onSizeChange(game);
		player.onSizeChange(game);
		hud.onSize(game);
		
		if (mInitialLoad) {
			//Set initial roofs
			mRoofH.setInitialRoofs(this);
			// The player starts 50 scaled units in from the first roof's left edge and 1 scaled
			// unit above its top.
			player.setLocation(mRoofH.mRoofs[0].left() + (50.0f * ReflexGame.GAME_SCALE), mRoofH.mRoofs[0].top() - (1.0f * ReflexGame.GAME_SCALE));
			// The camera is set before the weapons' fixOffset calls below, so they see the
			// player's starting view.
			setCameraOffset();
			
			//Set offset for weapons
			weapon1.fixOffset(this);
			if (weapon2 != null) {
				weapon2.fixOffset(this);
			}
			
			//Dont need to do this again
			mInitialLoad = false;
		}
	}
	
	/**
	 * The offset moves the world so the player lands on the screen anchor. Player x 1000 on an
	 * 800-wide screen: anchor 200, offset -800. screenRec then spans 750 to 1650, padded by
	 * screenPadding on every side.
	 */
	public void setCameraOffset() {
		cameraOffset[0] = (int) ((player.getX() - mPlayerScreenCamLoc[0])  * -1);
		cameraOffset[1] = (int) ((player.getY() - mPlayerScreenCamLoc[1])  * -1);
		
		// screenRec is the padded visible world area; RoofHandler recycles a roof once its right
		// edge is left of screenRec.left().
		screenRec.mX = (cameraOffset[0] * -1) - screenPadding;
		screenRec.mY = (cameraOffset[1] * -1) - screenPadding;
		screenRec.mWidth = ReflexGame.SCREEN_WIDTH + (screenPadding * 2);
		screenRec.mHeight = ReflexGame.SCREEN_HEIGHT + (screenPadding * 2);
	}
	
	public void setFrozenGuns(boolean freezeAmmo) {
		weapon1.setFreezeAmmo(freezeAmmo);
		if (weapon2 != null) {
			weapon2.setFreezeAmmo(freezeAmmo);
		}
	}
	
	/**
	 * One switch moves the level in or out of tutorial state: enemies stop updating, the TIME stat
	 * stops and weapon ammo is frozen. Passing false undoes all three.
	 */
	public void tutorialMode(boolean tutorial) {
		FREEZE_ENEMIES = tutorial;
		FREEZE_PLAYER = tutorial;
		setFrozenGuns(tutorial);
	}
}
