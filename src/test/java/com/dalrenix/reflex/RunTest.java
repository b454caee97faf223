/*
 * Plays real runs through the ReflexStart host and checks what they leave behind: movement held
 * back by the countdown, a run's stats saved both in memory and in the database, the tutorial flag
 * surviving a relaunch, and multi-touch aiming. The host lives in one field that the @After method
 * closes, so a test that relaunches closes the first host itself; the coin test needs no host.
 */
package com.dalrenix.reflex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dalrenix.reflex.coin.Coin;
import com.dalrenix.reflex.coin.CoinHandler;
import com.dalrenix.reflex.io.SaveData;
import com.dalrenix.reflex.io.SaveData.StatSaveDataItem;
import com.dalrenix.reflex.missions.MissionStats;
import com.dalrenix.reflex.missions.MissionStats.StatItem;
import com.dalrenix.reflex.player.Controls;
import com.dalrenix.reflex.screens.GameScreen;
import com.dalrenix.reflex.ui.game.Countdown;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunTest {

	private ReflexStart host;

	@After
	public void close() {
		if (host != null) {
			host.close();
		}
	}

	/** Launches and closes the sign-in prompt of a launch with no distance run yet. */
	private void launch() {
		host = ReflexStart.launch(true);
		host.back();
	}

	/** Taps Play and waits until the run is set up and shown. */
	private GameScreen play() {
		host.tap(295, 225);
		assertTrue(host.runUntil(() -> host.game.screen instanceof GameScreen && host.game.screen.shown(), 10));
		return (GameScreen) host.game.screen;
	}

	private static Countdown countdown(GameScreen gs) {
		return (Countdown) Inspect.field(gs, "countdown");
	}

	/** The player stands still until the countdown ends, then runs. */
	private void countsDownThenRuns(GameScreen gs) {
		Countdown cd = countdown(gs);
		MissionStats ms = gs.getMissionStats();
		assertFalse(gs.getLevel().FREEZE_PLAYER);
		// Distance is read before the countdown state: the countdown only goes from running to
		// finished, so movement that started after it finished is always paired with done being
		// true; the other order could fail a correct run.
		assertTrue(host.runUntil(() -> {
			int distance = ms.getStat(StatItem.DISTANCE);
			boolean done = cd.isFinished();
			assertTrue("ran during the countdown", done || distance == 0);
			return done && ms.getStat(StatItem.DISTANCE) > 0;
		}, 10));
	}

	@Test
	public void runEndsOnCarnageWithTotalsHighScoreCoinsAndMissionsSaved() {
		launch();
		// Tutorial off, so Play goes straight to a countdown instead of a frozen level.
		host.game.saveData.setShowGameTut(false);
		GameScreen gs = play();
		String[] before = new String[3];
		for (int i = 0; i < 3; i++) {
			before[i] = host.game.mh.getMission(i).getMissionString();
		}
		MissionStats ms = gs.getMissionStats();
		countsDownThenRuns(gs);
		// Taps the left half at 100,240 and the right half at 600,200 until at least one jump and
		// one shot are counted, for up to 20 seconds.
		assertTrue(host.runUntil(() -> {
			host.tap(100, 240);
			host.tap(600, 200);
			host.run(0.2);
			return ms.getStat(StatItem.JUMP) > 0 && ms.getStat(StatItem.SHOTS_FIRED) > 0;
		}, 20));
		// No more input is given; the test waits up to 60 seconds for the carnage screen that
		// follows the player's death.
		assertTrue(host.waitForScreen("CarnageScreen", 60));
		assertFalse(gs.getLevel().player.alive());

		int distance = ms.getStat(StatItem.DISTANCE), coins = ms.getStat(StatItem.COINS);
		// Checks the game's SaveData and a fresh one loaded from the database; on this first run
		// each total equals the run's own stat.
		for (SaveData sd : new SaveData[] { host.game.saveData, Inspect.saved(host.activity) }) {
			assertEquals(1, sd.getDataItem(StatSaveDataItem.DEATHS));
			assertEquals(distance, sd.getDataItem(StatSaveDataItem.TOTAL_DISTANCE));
			assertEquals(distance, sd.getDataItem(StatSaveDataItem.HIGHSCORE_DISTANCE));
			assertEquals(coins, sd.getDataItem(StatSaveDataItem.CURRENT_COINS));
			assertEquals(coins, sd.getDataItem(StatSaveDataItem.LIFETIME_COINS));
			assertEquals(ms.getStat(StatItem.JUMP), sd.getDataItem(StatSaveDataItem.JUMPS));
			assertEquals(ms.getStat(StatItem.SHOTS_FIRED), sd.getDataItem(StatSaveDataItem.SHOTS_FIRED));
			assertEquals(ms.getStat(StatItem.KILLS), sd.getDataItem(StatSaveDataItem.KILLS));
			for (int i = 0; i < 3; i++) {
				// Each mission gains its own stat from the run, capped at the amount needed.
				String[] was = before[i].split("-");
				// For example, KILLS-30.0-35.0-175 with 10 kills gives min(40, 35) = 35.0, so
				// KILLS-35.0-35.0-175.
				float expected = Math.min(Float.parseFloat(was[1])
						+ ms.getStat(StatItem.valueOf(was[0])), Float.parseFloat(was[2]));
				assertEquals(was[0] + "-" + expected + "-" + was[2] + "-" + was[3], sd.getMissionValue(i));
			}
		}
		assertTrue(distance > 0);
	}

	@Test
	public void firstRunIsTheTutorialUntilGoEndsItForGood() {
		launch();
		GameScreen gs = play();
		MissionStats ms = gs.getMissionStats();
		// A first launch still shows the tutorial, and its level keeps player and enemies frozen.
		assertTrue(host.game.saveData.getShowGameTut());
		assertTrue(gs.getLevel().FREEZE_PLAYER && gs.getLevel().FREEZE_ENEMIES);
		host.run(1);
		assertEquals(0, ms.getStat(StatItem.DISTANCE));
		assertFalse(countdown(gs).isFinished());

		host.tap(400, 240);
		assertFalse(host.game.saveData.getShowGameTut());
		countsDownThenRuns(gs);
		// Closing pauses the activity, which saves, so the relaunch below reads the cleared flag
		// from the database.
		host.close();

		launch();
		assertFalse(host.game.saveData.getShowGameTut());
		countsDownThenRuns(play());
	}

	/** The aiming finger moves the shot target while another finger is down on the jump side. */
	@Test
	public void aimFollowsTheShootingFingerWhileAnotherIsDown() {
		launch();
		Controls controls = play().getLevel().getControls();
		host.touch(MotionEvent.ACTION_DOWN, 100, 240);
		// ACTION_POINTER_DOWN with pointer index 1 shifted into the action: the second finger
		// lands on the right while the first stays on the left.
		host.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 240, 600, 200);
		host.touch(MotionEvent.ACTION_MOVE, 100, 240, 700, 300);
		assertArrayEquals(new float[] { 700, 300 }, controls.shootTarget, 0);
	}

	/** A chunk of coins stays within the roof it is made for, even with room for an odd column count only. */
	@Test
	public void coinChunksStayOnTheirRoof() {
		// GAME_SCALE is static, and a test that resizes the surface can leave it at 2, so it is
		// fixed at 1 before coin positions are measured.
		ReflexGame.GAME_SCALE = 1;
		for (int n = 0; n < 200; n++) {
			CoinHandler ch = new CoinHandler();
			ch.addChunk(0, 300, 70); // room for three columns of 20 + 2
			for (Coin c : ch.coins) {
				float x = ((float[]) Inspect.field(c, "mLoc"))[0];
				// Coins that are not alive are exempt; each live coin must lie wholly between 0
				// and 70.
				assertTrue(x + " on a roof 0-70", !c.alive() || (x >= 0 && x + Coin.WIDTH <= 70));
			}
		}
	}
}
