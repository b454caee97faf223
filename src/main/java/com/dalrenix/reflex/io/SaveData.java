/*
 * Keeps the player's persistent state: sound and music settings, lifetime stat counters, three
 * mission strings, purchase flags for 12 guns, 4 skins and 4 upgrades, the chosen weapons and
 * skin, and the tutorial flag. Run results come in through increment(MissionStats), which adds one
 * death plus that run's counters. Purchase flags turn into '0'/'1' strings through the get*String
 * methods and come back through setPurchased*. Those setters can only set flags, so loading merges
 * with the defaults the constructor marks. setPlaySounds also updates the static
 * Sounds.playSounds, so that setting is held in two places.
 */
package com.dalrenix.reflex.io;

import com.dalrenix.reflex.missions.MissionStats;
import com.dalrenix.reflex.missions.MissionStats.StatItem;
import com.dalrenix.reflex.sounds.Sounds;

public class SaveData {
	/**
	 * Display labels, in the same order as the StatSaveDataItem constants, so
	 * statItems[item.ordinal()] gives the label for an item.
	 */
	public static String statItems[] = {"Deaths", "Kills", "Shots Fired", "Shots Hit", "Shots Missed", "Headshots", "Total Distance", "Highscore Distance", "Current Coins", "Lifetime Coins", "Jumps"};
	private boolean playMusic = true;
	private boolean playSounds = true;

	private int deaths = 0;
	private int kills = 0;

	private int shotsFired = 0;
	private int shotsHit = 0;
	private int shotsMissed = 0;

	private int headShots = 0;

	private int totalDistanceRan = 0;
	private int highScoreDistance = 0;

	private int currentCoins = 0;
	private int lifeTimeCoins = 0;

	private int jumps = 0;

	/**
	 * Three mission slots; the setter and getter both bounds-check the index against this length.
	 */
	private String[] missionString = { "", "", "" };

	/**
	 * These sizes (12, 4, 4) are also hard-coded in the loops below, so a size change has to be
	 * made in every place.
	 */
	private boolean purchasedGuns[] = new boolean[12];
	private boolean purchasedSkins[] = new boolean[4];
	private boolean purchasedUpgrade[] = new boolean[4];

	private int WEAPON1 = 0;
	private int WEAPON2 = -1;
	private int SKIN = 0;
	private boolean SKIN_MALE = true;

	private boolean SHOW_GAME_TUTORAL = true;

	public SaveData() {
		for (int i = 0; i < 12; i++) {
			purchasedGuns[i] = false;
		}

		for (int i = 0; i < 4; i++) {
			purchasedSkins[i] = false;
		}

		for (int i = 0; i < 4; i++) {
			purchasedUpgrade[i] = false;
		}

		// by default, the first gun and the first skin are
		// purchased, so that in case we never override
		// them, the user will start with these default items
		purchasedGuns[0] = true;
		purchasedSkins[0] = true;
	}

	public boolean getPlayMusic() {
		return playMusic;
	}

	public void setPlayMusic(boolean value) {
		playMusic = value;
	}

	public boolean getPlaySounds() {
		return playSounds;
	}

	public void setPlaySounds(boolean value) {
		playSounds = value;
		// Also writes the static flag in Sounds so the sound code sees the change; setPlayMusic
		// has no such mirror.
		Sounds.playSounds = value;
	}

	public void setMissionValue(int index, String value) {
		// An out-of-range index is ignored here, and the getter returns null for one.
		if (index >= 0 && index < missionString.length) {
			missionString[index] = value;
		}
	}

	public String getMissionValue(int index) {
		if (index >= 0 && index < missionString.length) {
			return missionString[index];
		}
		return null;
	}

	public int getWeapon1() {
		return WEAPON1;
	}

	public void setWeapon1(int id) {
		WEAPON1 = id;
	}

	public int getWeapon2() {
		return WEAPON2;
	}

	public void setWeapon2(int id) {
		WEAPON2 = id;
	}

	public int getSkin() {
		return SKIN;
	}

	public void setSkin(int id) {
		SKIN = id;
	}

	public boolean getSkinMale() {
		return SKIN_MALE;
	}

	public void setSkinMale(boolean value) {
		SKIN_MALE = value;
	}

	/**
	 * HIGHSCORE_DISTANCE has no case, so incrementing it does nothing; a negative amount
	 * subtracts, and int sums wrap on overflow.
	 */
	public void incrementDataItem(StatSaveDataItem item, int amount) {
		switch (item) {
		case DEATHS:
			deaths += amount;
			break;
		case KILLS:
			kills += amount;
			break;
		case SHOTS_FIRED:
			shotsFired += amount;
			break;
		case SHOTS_HIT:
			shotsHit += amount;
			break;
		case SHOTS_MISSED:
			shotsMissed += amount;
			break;
		case HEADSHOTS:
			headShots += amount;
			break;
		case TOTAL_DISTANCE:
			totalDistanceRan += amount;
			break;
		case CURRENT_COINS:
			currentCoins += amount;
			break;
		case LIFETIME_COINS:
			lifeTimeCoins += amount;
			break;
		case JUMPS:
			jumps += amount;
			break;
		}
	}

	/**
	 * The coin amount goes to both current and lifetime coins. The high score changes only when
	 * this run's distance is strictly greater: with a high score of 500, a 620 run adds 620 to the
	 * total and sets the high score to 620, and a later 300 run adds 300 and leaves 620.
	 */
	public void increment(MissionStats data) {
		incrementDataItem(StatSaveDataItem.DEATHS, 1);
		incrementDataItem(StatSaveDataItem.KILLS, data.getStat(StatItem.KILLS));
		incrementDataItem(StatSaveDataItem.SHOTS_FIRED, data.getStat(StatItem.SHOTS_FIRED));
		incrementDataItem(StatSaveDataItem.SHOTS_HIT, data.getStat(StatItem.SHOTS_HIT));
		incrementDataItem(StatSaveDataItem.SHOTS_MISSED, data.getStat(StatItem.SHOTS_MISSED));
		incrementDataItem(StatSaveDataItem.HEADSHOTS, data.getStat(StatItem.HEADSHOTS));
		incrementDataItem(StatSaveDataItem.TOTAL_DISTANCE, data.getStat(StatItem.DISTANCE));
		if (data.getStat(StatItem.DISTANCE) > highScoreDistance) {
			highScoreDistance = data.getStat(StatItem.DISTANCE);
		}
		
		incrementDataItem(StatSaveDataItem.CURRENT_COINS, data.getStat(StatItem.COINS));
		incrementDataItem(StatSaveDataItem.LIFETIME_COINS, data.getStat(StatItem.COINS));
		incrementDataItem(StatSaveDataItem.JUMPS, data.getStat(StatItem.JUMP));
	}

	/**
	 * Every current constant has a case, so -1 comes back only for a constant added later without
	 * a case; a null item throws NullPointerException from the switch.
	 */
	public int getDataItem(StatSaveDataItem item) {
		switch (item) {
		case DEATHS:
			return deaths;
		case KILLS:
			return kills;
		case SHOTS_FIRED:
			return shotsFired;
		case SHOTS_HIT:
			return shotsHit;
		case SHOTS_MISSED:
			return shotsMissed;
		case HEADSHOTS:
			return headShots;
		case TOTAL_DISTANCE:
			return totalDistanceRan;
		case HIGHSCORE_DISTANCE:
			return highScoreDistance;			
		case CURRENT_COINS:
			return currentCoins;
		case LIFETIME_COINS:
			return lifeTimeCoins;
		case JUMPS:
			return jumps;
		default:
			return -1;
		}
	}

	/**
	 * Unlike incrementDataItem, this handles HIGHSCORE_DISTANCE, so loading code can restore the
	 * high score here.
	 */
	public void setDataItem(StatSaveDataItem item, int amount) {
		switch (item) {
		case DEATHS:
			deaths = amount;
			break;
		case KILLS:
			kills = amount;
			break;
		case SHOTS_FIRED:
			shotsFired = amount;
			break;
		case SHOTS_HIT:
			shotsHit = amount;
			break;
		case SHOTS_MISSED:
			shotsMissed = amount;
			break;
		case HEADSHOTS:
			headShots = amount;
			break;
		case TOTAL_DISTANCE:
			totalDistanceRan = amount;
			break;
		case HIGHSCORE_DISTANCE:
			highScoreDistance = amount;
			break;
		case CURRENT_COINS:
			currentCoins = amount;
			break;
		case LIFETIME_COINS:
			lifeTimeCoins = amount;
			break;
		case JUMPS:
			jumps = amount;
			break;
		}
	}

	/**
	 * One character per slot in index order, with '1' for purchased; with only guns 0 and 3 owned
	 * this gives "100100000000".
	 */
	public String getGunString() {
		String temp = "";
		for (int i = 0; i < 12; i++) {
			if (purchasedGuns[i]) {
				temp += "1";
			} else {
				temp += "0";
			}
		}
		return temp;
	}

	public String getSkinString() {
		String temp = "";
		for (int i = 0; i < 4; i++) {
			if (purchasedSkins[i]) {
				temp += "1";
			} else {
				temp += "0";
			}
		}
		return temp;
	}

	public String getUpgradeString() {
		String temp = "";
		for (int i = 0; i < 4; i++) {
			if (purchasedUpgrade[i]) {
				temp += "1";
			} else {
				temp += "0";
			}
		}
		return temp;
	}

	/**
	 * Only '1' sets a flag, and any other character leaves the flag unchanged. Characters past
	 * index 11 are ignored, and a short string leaves the remaining slots untouched, so gun 0
	 * stays owned whatever is loaded. A null value throws NullPointerException.
	 */
	public void setPurchasedGuns(String value) {
		for (int i = 0; i < value.length(); i++) {
			if (i < 12) { // 12 guns.
				if (value.charAt(i) == '1') {
					purchasedGuns[i] = true;
				}
			}
		}
	}

	public void setPurchasedSkins(String value) {
		for (int i = 0; i < value.length(); i++) {
			if (i < 4) { // 4 skins.
				if (value.charAt(i) == '1') {
					purchasedSkins[i] = true;
				}
			}
		}
	}

	public void setPurchasedUpgrades(String value) {
		for (int i = 0; i < value.length(); i++) {
			if (i < 4) { // 4 upgrades.
				if (value.charAt(i) == '1') {
					purchasedUpgrade[i] = true;
				}
			}
		}
	}

	/**
	 * No bounds check here, unlike purchaseGun, so an id outside 0..11 throws
	 * ArrayIndexOutOfBoundsException; the skin and upgrade versions behave the same way for 0..3.
	 */
	public boolean isGunPurchased(int id) {
		return purchasedGuns[id];
	}

	public boolean isSkinPurchased(int id) {
		return purchasedSkins[id];
	}

	public boolean isUpgradePurchased(int id) {
		return purchasedUpgrade[id];
	}

	public int getNumberOfPurchasedGuns() {
		int count = 0;
		for (int i = 0; i < 12; i++) {
			if (purchasedGuns[i]) {
				count++;
			}
		}
		return count;
	}

	public int getNumberOfUnPurchasedGuns() {
		int count = 0;
		for (int i = 0; i < 12; i++) {
			if (!purchasedGuns[i]) {
				count++;
			}
		}
		return count;
	}

	public int getNumberOfPurchasedSkins() {
		int count = 0;
		for (int i = 0; i < 4; i++) {
			if (purchasedSkins[i]) {
				count++;
			}
		}
		return count;
	}

	public int getNumberOfUnPurchasedSkins() {
		int count = 0;
		for (int i = 0; i < 4; i++) {
			if (!purchasedSkins[i]) {
				count++;
			}
		}
		return count;
	}

	public int getNumberOfPurchasedUpgrades() {
		int count = 0;
		for (int i = 0; i < 4; i++) {
			if (purchasedUpgrade[i]) {
				count++;
			}
		}
		return count;
	}

	public int getNumberOfUnPurchasedUpgrades() {
		int count = 0;
		for (int i = 0; i < 4; i++) {
			if (!purchasedUpgrade[i]) {
				count++;
			}
		}
		return count;
	}

	/**
	 * First counts matches to size the array exactly, then fills it with the matching indices in
	 * ascending order; flags set at 0 and 3 give {0, 3}, and no matches give an empty array.
	 */
	public int[] getPurchasedGuns() {
		int arr[] = new int[getNumberOfPurchasedGuns()];
		int j = 0;
		for (int i = 0; i < 12; i++) {
			if (purchasedGuns[i]) {
				arr[j] = i;
				j++;
			}
		}
		return arr;
	}

	public int[] getUnPurchsedGuns() {
		int arr[] = new int[getNumberOfUnPurchasedGuns()];
		int j = 0;
		for (int i = 0; i < 12; i++) {
			if (!purchasedGuns[i]) {
				arr[j] = i;
				j++;
			}
		}
		return arr;
	}

	public int[] getPurchasedSkins() {
		int arr[] = new int[getNumberOfPurchasedSkins()];
		int j = 0;
		for (int i = 0; i < 4; i++) {
			if (purchasedSkins[i]) {
				arr[j] = i;
				j++;
			}
		}
		return arr;
	}

	public int[] getUnPurchsedSkins() {
		int arr[] = new int[getNumberOfUnPurchasedSkins()];
		int j = 0;
		for (int i = 0; i < 4; i++) {
			if (!purchasedSkins[i]) {
				arr[j] = i;
				j++;
			}
		}
		return arr;
	}

	public int[] getPurchasedUpgrades() {
		int arr[] = new int[getNumberOfPurchasedUpgrades()];
		int j = 0;
		for (int i = 0; i < 4; i++) {
			if (purchasedUpgrade[i]) {
				arr[j] = i;
				j++;
			}
		}
		return arr;
	}

	public int[] getUnPurchsedUpgrades() {
		int arr[] = new int[getNumberOfUnPurchasedUpgrades()];
		int j = 0;
		for (int i = 0; i < 4; i++) {
			if (!purchasedUpgrade[i]) {
				arr[j] = i;
				j++;
			}
		}
		return arr;
	}

	/**
	 * Returns the internal array itself, so writes by the caller change this object's purchase
	 * state.
	 */
	public boolean[] getGuns() {
		return purchasedGuns;
	}

	public boolean[] getSkins() {
		return purchasedSkins;
	}

	public boolean[] getUpgrades() {
		return purchasedUpgrade;
	}

	/**
	 * Ids outside the array are ignored silently, and a purchase is never undone here.
	 */
	public void purchaseGun(int id) {
		if (id >= 0 && id < purchasedGuns.length) {
			purchasedGuns[id] = true;
		}
	}

	public void purchaseSkin(int id) {
		if (id >= 0 && id < purchasedSkins.length) {
			purchasedSkins[id] = true;
		}
	}

	public void purchaseUpgrade(int id) {
		if (id >= 0 && id < purchasedUpgrade.length) {
			purchasedUpgrade[id] = true;
		}
	}

	public void setShowGameTut(boolean value) {
		SHOW_GAME_TUTORAL = value;
	}

	public boolean getShowGameTut() {
		return SHOW_GAME_TUTORAL;
	}

	/**
	 * The constant order matches the labels in statItems.
	 */
	public enum StatSaveDataItem {
		DEATHS, KILLS, SHOTS_FIRED, SHOTS_HIT, SHOTS_MISSED, HEADSHOTS, TOTAL_DISTANCE, HIGHSCORE_DISTANCE, CURRENT_COINS, LIFETIME_COINS, JUMPS
	}
}
