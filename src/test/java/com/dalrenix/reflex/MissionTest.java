/*
 * Checks the mission screen and Mission's own rules for collecting and skipping. The first two
 * tests push progress into the game's missions before opening the screen, tap the mission rows and
 * read coins and mission strings back from SaveData; the last uses a bare Mission and SaveData.
 * Mission strings read stat, current amount, amount needed and reward, joined by dashes.
 */
package com.dalrenix.reflex;

import static com.dalrenix.reflex.io.SaveData.StatSaveDataItem.CURRENT_COINS;
import static com.dalrenix.reflex.io.SaveData.StatSaveDataItem.LIFETIME_COINS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrenix.reflex.io.SaveData;
import com.dalrenix.reflex.missions.Mission;
import com.dalrenix.reflex.missions.MissionStats;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MissionTest {

	private ReflexStart host;

	@After
	public void close() {
		if (host != null)
			host.close();
	}

	/**
	 * Sets every stat to the same value, so whatever stat a mission counts, a large value
	 * completes it.
	 */
	private static MissionStats stats(int value) {
		MissionStats ms = new MissionStats();
		for (MissionStats.StatItem i : MissionStats.StatItem.values())
			ms.setStat(i, value);
		return ms;
	}

	/** Launches with the sign-in prompt closed; the missions get their progress before the screen opens. */
	private void launch() {
		host = ReflexStart.launch(true);
		assertTrue(host.shown("MenuScreen"));
		host.back();
	}

	private void openMissions() {
		host.tap(295, 305);
		assertTrue(host.shown("MissionScreen"));
	}

	private int coins(SaveData.StatSaveDataItem item) {
		return host.game.saveData.getDataItem(item);
	}

	@Test
	public void collectPaysACompletedMissionAndBackGoesToTheMenu() {
		launch();
		Mission m = host.game.mh.getMission(0);
		m.update(stats(100000));
		assertTrue(m.completed());
		int reward = m.reward();
		openMissions();
		// The tap at y 155 acts on mission 0; the rows for missions 1 and 2 sit 120 lower each, at
		// 275 and 395.
		host.tap(540, 155);
		assertEquals(reward, coins(CURRENT_COINS));
		assertEquals(reward, coins(LIFETIME_COINS));
		assertFalse(m.completed());
		assertEquals(0, m.getCurrentAmount(), 0);
		// The reset mission is what SaveData now holds for slot 0.
		assertEquals(m.getMissionString(), host.game.saveData.getMissionValue(0));
		host.back();
		assertTrue(host.shown("MenuScreen"));
	}

	@Test
	public void skipPaysAQuarterOrIsRefusedWithoutTheCoins() {
		launch();
		Mission m1 = host.game.mh.getMission(1), m2 = host.game.mh.getMission(2);
		m1.update(stats(1));
		String old2 = m2.getMissionString();
		// Exactly the skip price of mission 1, so a successful skip leaves 0 coins.
		host.game.saveData.setDataItem(CURRENT_COINS, m1.reward() / 4);
		openMissions();
		int toasts = ShadowToast.shownToastCount();
		host.tap(540, 275);
		assertEquals(0, coins(CURRENT_COINS));
		assertEquals(0, m1.getCurrentAmount(), 0);
		// A successful skip shows no toast.
		assertEquals(toasts, ShadowToast.shownToastCount());

		// One coin short of mission 2's price: the skip is refused, and neither the coins nor the
		// mission change.
		host.game.saveData.setDataItem(CURRENT_COINS, m2.reward() / 4 - 1);
		host.tap(540, 395);
		assertEquals(host.game.getString(R.string.al_not_enough_coins_purchase), ShadowToast.getTextOfLatestToast());
		assertEquals(m2.reward() / 4 - 1, coins(CURRENT_COINS));
		assertEquals(old2, m2.getMissionString());
	}

	@Test
	public void skipAndCollectRules() {
		Mission m = new Mission();
		m.parseMission("KILLS-0.0-35.0-175");
		SaveData data = new SaveData();
		data.setDataItem(CURRENT_COINS, 42);
		// A quarter of 175, rounded down.
		assertEquals(43, m.skipPrice());
		// 42 coins are one short of the price and the mission is not complete, so both calls
		// return false and nothing changes.
		assertFalse(m.skip(data));
		assertFalse(m.collectReward(data));
		assertEquals(42, data.getDataItem(CURRENT_COINS));
		assertEquals("KILLS-0.0-35.0-175", m.getMissionString());
		// Progress is capped at the amount needed.
		MissionStats ms = new MissionStats();
		ms.setStat(MissionStats.StatItem.KILLS, 50);
		// 50 kills against 35 needed: the current amount stops at 35.0.
		m.update(ms);
		assertEquals("KILLS-35.0-35.0-175", m.getMissionString());
		assertTrue(m.collectReward(data));
		// The 175 reward is added to the 42 coins held, giving 217, and to the lifetime total.
		assertEquals(42 + 175, data.getDataItem(CURRENT_COINS));
		assertEquals(175, data.getDataItem(LIFETIME_COINS));
	}
}
