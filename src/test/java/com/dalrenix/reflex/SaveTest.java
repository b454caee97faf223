/*
 * Checks that SaveData survives a close and relaunch through the database, how runs add to the
 * saved totals, how a mission counts its own stat, and that a missing mission loads as an empty
 * string. Sounds.playSounds is a static that loading can clear, so it is reset after each test and
 * before the relaunch.
 */
package com.dalrenix.reflex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalrenix.reflex.io.DatabaseManager;
import com.dalrenix.reflex.io.SaveData;
import com.dalrenix.reflex.io.SaveData.StatSaveDataItem;
import com.dalrenix.reflex.missions.Mission;
import com.dalrenix.reflex.missions.MissionStats;
import com.dalrenix.reflex.missions.MissionStats.StatItem;
import com.dalrenix.reflex.sounds.Sounds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	private ReflexStart host;

	@After
	public void close() {
		if (host != null) {
			host.close();
		}
		Sounds.playSounds = true;
	}

	private static MissionStats run(int distance, int coins, int kills) {
		MissionStats ms = new MissionStats();
		ms.setStat(StatItem.DISTANCE, distance);
		ms.setStat(StatItem.COINS, coins);
		ms.setStat(StatItem.KILLS, kills);
		return ms;
	}

	@Test
	public void firstLaunchHasDefaultsAndWhatOneLaunchSetsIsThereInTheNext() {
		host = ReflexStart.launch(true);
		SaveData sd = host.game.saveData;
		// First-launch defaults: no second weapon, only the first gun and first skin owned, and
		// music, sounds and tutorial all on.
		assertEquals(-1, sd.getWeapon2());
		assertEquals("100000000000", sd.getGunString());
		assertEquals("1000", sd.getSkinString());
		assertTrue(sd.getPlayMusic() && sd.getPlaySounds() && sd.getShowGameTut());
		for (int i = 0; i < 3; i++) {
			assertFalse(host.game.mh.getMission(i).getMissionString().startsWith("NOT_SET"));
		}

		// The switches through the menu, the rest as the store, equip screen and runs set them.
		host.run(0.6);
		host.back();
		// The two taps at the menu's bottom left turn music and sounds off.
		host.tap(45, 435);
		host.tap(115, 435);
		assertFalse(sd.getPlayMusic() || sd.getPlaySounds());
		for (StatSaveDataItem item : StatSaveDataItem.values()) {
			// Every stat gets its own value, 100 plus its ordinal, so a value stored under the
			// wrong column would show on reload.
			sd.setDataItem(item, 100 + item.ordinal());
		}
		// Gun 3 turns 100000000000 into 100100000000; skin 2 and upgrade 1 set their own
		// characters the same way.
		sd.purchaseGun(3);
		sd.purchaseSkin(2);
		sd.purchaseUpgrade(1);
		sd.setWeapon1(3);
		sd.setWeapon2(0);
		sd.setSkin(2);
		sd.setSkinMale(false);
		sd.setShowGameTut(false);
		host.game.mh.updateMissions(run(2, 2, 2));
		String[] missions = new String[3];
		for (int i = 0; i < 3; i++) {
			missions[i] = host.game.mh.getMission(i).getMissionString();
		}
		host.close();

		// Reset first, so that the false checked after the relaunch can only come from loading.
		Sounds.playSounds = true;
		host = ReflexStart.launch(true);
		sd = host.game.saveData;
		for (StatSaveDataItem item : StatSaveDataItem.values()) {
			assertEquals(item.name(), 100 + item.ordinal(), sd.getDataItem(item));
		}
		for (int i = 0; i < 3; i++) {
			assertEquals(missions[i], host.game.mh.getMission(i).getMissionString());
		}
		assertEquals("100100000000", sd.getGunString());
		assertEquals("1010", sd.getSkinString());
		assertEquals("0100", sd.getUpgradeString());
		assertEquals(3, sd.getWeapon1());
		assertEquals(0, sd.getWeapon2());
		assertEquals(2, sd.getSkin());
		assertFalse(sd.getSkinMale() || sd.getShowGameTut() || sd.getPlayMusic() || sd.getPlaySounds());
		// Loading goes through setPlaySounds, which also silences the effect players.
		assertFalse(Sounds.playSounds);
	}

	@Test
	public void runsAddToTotalsAndOnlyALongerRunRaisesTheHighScore() {
		SaveData sd = new SaveData();
		sd.increment(run(500, 30, 2));
		sd.increment(run(320, 5, 1));
		assertEquals(500, sd.getDataItem(StatSaveDataItem.HIGHSCORE_DISTANCE));
		// 320 is below 500, so the high score stayed; 640 raises it, while the totals add up all
		// three runs: 1460 distance, 35 coins, 3 kills.
		sd.increment(run(640, 0, 0));
		assertEquals(640, sd.getDataItem(StatSaveDataItem.HIGHSCORE_DISTANCE));
		assertEquals(3, sd.getDataItem(StatSaveDataItem.DEATHS));
		assertEquals(1460, sd.getDataItem(StatSaveDataItem.TOTAL_DISTANCE));
		assertEquals(35, sd.getDataItem(StatSaveDataItem.CURRENT_COINS));
		assertEquals(35, sd.getDataItem(StatSaveDataItem.LIFETIME_COINS));
		assertEquals(3, sd.getDataItem(StatSaveDataItem.KILLS));
	}

	@Test
	public void missionsParseCountTheirOwnStatAndCapAtTheAmountNeeded() {
		Mission m = new Mission();
		m.parseMission("KILLS-30.0-35.0-175");
		// Only kills count: 30 plus 2 gives 32.0, and the 900 distance and coins are ignored; 10
		// more reach 40 and stop at 35.0.
		m.update(run(900, 900, 2));
		assertEquals("KILLS-32.0-35.0-175", m.getMissionString());
		assertFalse(m.completed());
		m.update(run(0, 0, 10));
		assertEquals("KILLS-35.0-35.0-175", m.getMissionString());
		assertTrue(m.completed());
	}

	@Test
	public void aMissingMissionLoadsAsEmptyNeverNull() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// A plain activity is enough for the database; the test writes and reads directly, with no
		// game running.
		DatabaseManager dbm = new DatabaseManager(activity, null);
		SaveData sd = new SaveData();
		sd.setMissionValue(1, null);
		dbm.saveData(sd);
		SaveData loaded = new SaveData();
		dbm.loadData(loaded);
		assertEquals("", loaded.getMissionValue(1));
		dbm.close();
	}
}
