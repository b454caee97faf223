package com.dalrenix.reflex.io;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrenix.reflex.io.SaveData.StatSaveDataItem;

/**
 * Keeps SaveData in SQLite as a single row (ID 1) with one column per field. The stat columns are
 * named after StatSaveDataItem, so a value added to that enum needs a column here too. Booleans are
 * stored as 0/1. Calls come from the UI thread and the game-loop thread, so both are synchronized.
 */
public class DatabaseManager extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "reflex.db";
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE = "save_data";
	private static final String ID = "ID";
	private static final int SAVE_ROW = 1;

	private static final String PLAY_MUSIC = "PLAY_MUSIC";
	private static final String PLAY_SOUNDS = "PLAY_SOUNDS";
	private static final String[] MISSIONS = { "MISSION_0", "MISSION_1", "MISSION_2" };
	private static final String GUNS = "GUNS";
	private static final String SKINS = "SKINS";
	private static final String UPGRADES = "UPGRADES";
	private static final String WEAPON1 = "WEAPON1";
	private static final String WEAPON2 = "WEAPON2";
	private static final String SKIN = "SKIN";
	private static final String SKIN_MALE = "SKIN_MALE";
	private static final String SHOW_GAME_TUTORIAL = "SHOW_GAME_TUTORIAL";

	private static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " ("
			+ ID + " INTEGER PRIMARY KEY, "
			+ PLAY_MUSIC + " INTEGER, "
			+ PLAY_SOUNDS + " INTEGER, "
			+ "DEATHS INTEGER, "
			+ "KILLS INTEGER, "
			+ "SHOTS_FIRED INTEGER, "
			+ "SHOTS_HIT INTEGER, "
			+ "SHOTS_MISSED INTEGER, "
			+ "HEADSHOTS INTEGER, "
			+ "TOTAL_DISTANCE INTEGER, "
			+ "HIGHSCORE_DISTANCE INTEGER, "
			+ "CURRENT_COINS INTEGER, "
			+ "LIFETIME_COINS INTEGER, "
			+ "JUMPS INTEGER, "
			+ "MISSION_0 TEXT, "
			+ "MISSION_1 TEXT, "
			+ "MISSION_2 TEXT, "
			+ GUNS + " TEXT, "
			+ SKINS + " TEXT, "
			+ UPGRADES + " TEXT, "
			+ WEAPON1 + " INTEGER, "
			+ WEAPON2 + " INTEGER, "
			+ SKIN + " INTEGER, "
			+ SKIN_MALE + " INTEGER, "
			+ SHOW_GAME_TUTORIAL + " INTEGER)";

	/**
	 * The SaveData is not kept: loadData and saveData are each given the SaveData to use.
	 */
	public DatabaseManager(Activity activity, SaveData saveData) {
		super(activity, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists, so there is nothing to migrate yet.
	}

	/**
	 * Copies the saved row into saveData through its setters. With no saved row (first launch)
	 * saveData keeps its defaults, and a NULL column leaves that field as it is, so a mission
	 * string is never set to null.
	 */
	public synchronized void loadData(SaveData saveData) {
		Cursor c = getReadableDatabase().query(TABLE, null, ID + " = ?", new String[] { String.valueOf(SAVE_ROW) }, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return;
			}

			if (has(c, PLAY_MUSIC)) {
				saveData.setPlayMusic(getBoolean(c, PLAY_MUSIC));
			}
			if (has(c, PLAY_SOUNDS)) {
				// The setter also sets Sounds.playSounds.
				saveData.setPlaySounds(getBoolean(c, PLAY_SOUNDS));
			}

			for (StatSaveDataItem item : StatSaveDataItem.values()) {
				if (has(c, item.name())) {
					saveData.setDataItem(item, getInt(c, item.name()));
				}
			}

			for (int i = 0; i < MISSIONS.length; i++) {
				if (has(c, MISSIONS[i])) {
					saveData.setMissionValue(i, getString(c, MISSIONS[i]));
				}
			}

			// These setters only add '1's to what saveData already owns.
			if (has(c, GUNS)) {
				saveData.setPurchasedGuns(getString(c, GUNS));
			}
			if (has(c, SKINS)) {
				saveData.setPurchasedSkins(getString(c, SKINS));
			}
			if (has(c, UPGRADES)) {
				saveData.setPurchasedUpgrades(getString(c, UPGRADES));
			}

			if (has(c, WEAPON1)) {
				saveData.setWeapon1(getInt(c, WEAPON1));
			}
			if (has(c, WEAPON2)) {
				saveData.setWeapon2(getInt(c, WEAPON2));
			}
			if (has(c, SKIN)) {
				saveData.setSkin(getInt(c, SKIN));
			}
			if (has(c, SKIN_MALE)) {
				saveData.setSkinMale(getBoolean(c, SKIN_MALE));
			}
			if (has(c, SHOW_GAME_TUTORIAL)) {
				saveData.setShowGameTut(getBoolean(c, SHOW_GAME_TUTORIAL));
			}
		} finally {
			c.close();
		}
	}

	/**
	 * Writes every field of saveData into the single saved row, replacing the previous one.
	 */
	public synchronized void saveData(SaveData saveData) {
		ContentValues values = new ContentValues();
		values.put(ID, SAVE_ROW);
		values.put(PLAY_MUSIC, saveData.getPlayMusic() ? 1 : 0);
		values.put(PLAY_SOUNDS, saveData.getPlaySounds() ? 1 : 0);

		for (StatSaveDataItem item : StatSaveDataItem.values()) {
			values.put(item.name(), saveData.getDataItem(item));
		}

		for (int i = 0; i < MISSIONS.length; i++) {
			values.put(MISSIONS[i], saveData.getMissionValue(i));
		}

		values.put(GUNS, saveData.getGunString());
		values.put(SKINS, saveData.getSkinString());
		values.put(UPGRADES, saveData.getUpgradeString());
		values.put(WEAPON1, saveData.getWeapon1());
		values.put(WEAPON2, saveData.getWeapon2());
		values.put(SKIN, saveData.getSkin());
		values.put(SKIN_MALE, saveData.getSkinMale() ? 1 : 0);
		values.put(SHOW_GAME_TUTORIAL, saveData.getShowGameTut() ? 1 : 0);

		getWritableDatabase().replace(TABLE, null, values);
	}

	private static boolean has(Cursor c, String column) {
		return !c.isNull(c.getColumnIndexOrThrow(column));
	}

	private static int getInt(Cursor c, String column) {
		return c.getInt(c.getColumnIndexOrThrow(column));
	}

	private static boolean getBoolean(Cursor c, String column) {
		return getInt(c, column) != 0;
	}

	private static String getString(Cursor c, String column) {
		return c.getString(c.getColumnIndexOrThrow(column));
	}
}
