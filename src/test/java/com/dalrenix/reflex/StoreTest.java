/*
 * Tests the store three ways: buying guns, skins and upgrades with coins through the screens, with
 * the achievements this unlocks and the ownership strings then saved; how SaveData's ownership
 * strings start and merge; and that the StoreItems catalogue matches the save slots in size, gives
 * a price of zero exactly to the items owned from the start, and names asset files that open.
 * unlocked looks up the achievement id in the set the activity's client recorded, and buy taps the
 * row, Buy and the dialogue's Ok in that order.
 */
package com.dalrenix.reflex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import com.dalrenix.reflex.io.SaveData;
import com.dalrenix.reflex.io.SaveData.StatSaveDataItem;
import com.dalrenix.reflex.store.StoreItems;
import com.dalrenix.reflex.weapon.Weapon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	private ReflexStart host;

	@After
	public void close() {
		if (host != null) {
			host.close();
		}
	}

	private int coins() {
		return host.game.saveData.getDataItem(StatSaveDataItem.CURRENT_COINS);
	}

	private boolean unlocked(int id) {
		return host.activity.client.unlocked.contains(host.activity.getString(id));
	}

	/** Selects the store item in the given row, taps Buy and, if it opens, the dialogue's Ok. */
	private void buy(int row) {
		host.tap(600, 150 + 120 * row);
		host.tap(280, 395);
		host.tap(290, 320);
	}

	@Test
	public void buysGunsSkinsAndUpgradesWithCoins() {
		host = ReflexStart.launch(true);
		host.back();
		host.activity.signInUser();
		SaveData sd = host.game.saveData;
		// Every gun and skin but index 1 is owned, so each of the two buys below completes its
		// set.
		sd.setPurchasedGuns("101111111111");
		sd.setPurchasedSkins("1011");
		int gun = StoreItems.gunPrice[1], skin = StoreItems.skinPrice[1], upgrade = StoreItems.upgradePrice[0];
		// Coins are exactly the three prices: after the three buys the balance is 0, so a fourth
		// buy must fail.
		sd.setDataItem(StatSaveDataItem.CURRENT_COINS, gun + skin + upgrade);
		assertTrue(host.tapTo(505, 225, "StoreScreen"));

		// The SMG is the last gun missing: both gun achievements.
		assertTrue(host.tapTo(220, 240, "PurchaseScreen"));
		buy(1);
		assertEquals(skin + upgrade, coins());
		assertTrue(sd.isGunPurchased(1));
		assertTrue(unlocked(R.string.ach_ready_for_action));
		assertTrue(unlocked(R.string.ach_locked_and_loaded));
		// Buy on an item already owned gives a toast and takes no coins.
		host.tap(280, 395);
		assertEquals(host.activity.getString(R.string.al_you_already_own), ShadowToast.getTextOfLatestToast());
		assertEquals(skin + upgrade, coins());
		host.back();
		assertTrue(host.shown("StoreScreen"));

		assertTrue(host.tapTo(400, 240, "PurchaseScreen"));
		buy(1);
		assertEquals(upgrade, coins());
		assertTrue(sd.isSkinPurchased(1));
		assertTrue(unlocked(R.string.ach_suit_up));
		assertTrue(unlocked(R.string.ach_master_war_drobe));
		host.back();
		assertTrue(host.shown("StoreScreen"));

		// Upgrades 1-3 are still missing, so no "all owned" achievement.
		assertTrue(host.tapTo(580, 240, "PurchaseScreen"));
		buy(0);
		assertEquals(0, coins());
		assertTrue(sd.isUpgradePurchased(0));
		assertTrue(unlocked(R.string.ach_a_little_boost));
		assertFalse(unlocked(R.string.ach_pumped_up));
		buy(1);
		assertEquals(host.activity.getString(R.string.al_not_enough_coins_purchase), ShadowToast.getTextOfLatestToast());
		assertFalse(sd.isUpgradePurchased(1));
		assertEquals(0, coins());

		SaveData saved = Inspect.saved(host.activity);
		// The saved strings show the merge: 101111111111 with gun 1 bought gives all ones, and
		// only upgrade 0 is owned.
		assertEquals("111111111111", saved.getGunString());
		assertEquals("1111", saved.getSkinString());
		assertEquals("1000", saved.getUpgradeString());
		assertEquals(0, saved.getDataItem(StatSaveDataItem.CURRENT_COINS));
	}

	@Test
	public void ownershipStringsStartWithTheFreeItemsAndOnlyMergeIn() {
		SaveData sd = new SaveData();
		// A fresh SaveData owns only index 0 of guns and skins and no upgrade.
		assertEquals("100000000000", sd.getGunString());
		assertEquals("1000", sd.getSkinString());
		assertEquals("0000", sd.getUpgradeString());
		// Trace: the 13-character string meets 12 gun slots; its first 12, 010000000001, combined
		// with the free gun give 110000000001, and the 13th character is dropped. purchaseGun(12),
		// past the last slot, leaves the string as it was.
		sd.setPurchasedGuns("0100000000011");
		sd.purchaseGun(12);
		assertEquals("110000000001", sd.getGunString());
		assertTrue(sd.isGunPurchased(11));
		// Owned indexes come back in ascending order.
		assertArrayEquals(new int[] {0, 1, 11}, sd.getPurchasedGuns());
		sd.setPurchasedSkins("0001");
		sd.setPurchasedUpgrades("0100");
		// Setting 0001 keeps the free skin 0, giving 1001: a 0 in the new string never clears a
		// slot already owned.
		assertEquals("1001", sd.getSkinString());
		assertEquals("0100", sd.getUpgradeString());
	}

	@Test
	public void catalogueMatchesTheSaveSlotsAndAssets() throws IOException {
		SaveData sd = new SaveData();
		int[] counts = {StoreItems.GUN_COUNT, StoreItems.SKIN_COUNT, StoreItems.UPGRADE_COUNT};
		int[][] prices = {StoreItems.gunPrice, StoreItems.skinPrice, StoreItems.upgradePrice};
		// Index k walks guns, skins and upgrades side by side through these three arrays.
		boolean[][] owned = {sd.getGuns(), sd.getSkins(), sd.getUpgrades()};
		for (int k = 0; k < 3; k++) {
			assertEquals(counts[k], owned[k].length);
			assertEquals(counts[k], prices[k].length);
			for (int i = 0; i < counts[k]; i++) {
				// Only the items owned from the start are free.
				assertEquals(owned[k][i], prices[k][i] == 0);
			}
		}
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		Set<Class<?>> guns = new HashSet<>();
		for (int i = 0; i < StoreItems.GUN_COUNT; i++) {
			// Opening and closing only proves each asset exists; a missing file throws IOException
			// and fails the test.
			assets.open(StoreItems.gunFiles[i]).close();
			// getWeaponClass returns an instance, so getClass collects its runtime class for the
			// distinctness check.
			guns.add(StoreItems.getWeaponClass(i).getClass());
		}
		// Each gun has its own class, none the plain Weapon of an unknown index.
		assertEquals(StoreItems.GUN_COUNT, guns.size());
		assertFalse(guns.contains(Weapon.class));
		for (int i = 0; i < StoreItems.SKIN_COUNT; i++) {
			assets.open(StoreItems.skinFilesMale[i]).close();
			assets.open(StoreItems.skinFilesFemale[i]).close();
		}
	}
}
