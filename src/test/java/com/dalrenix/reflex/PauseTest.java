package com.dalrenix.reflex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalrenix.reflex.io.SaveData;
import com.dalrenix.reflex.missions.MissionStats;
import com.dalrenix.reflex.screens.GameScreen;
import com.dalrenix.reflex.screens.Screen;
import com.dalrenix.reflex.ui.game.Countdown;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	private ReflexStart host;
	private GameScreen gs;

	@After
	public void close() {
		if (host != null)
			host.close();
	}

	/** Menu (sign-in prompt closed), tutorial off, Play, then the run's countdown finished. */
	private void startRun() {
		host = ReflexStart.launch(true);
		assertTrue(host.shown("MenuScreen"));
		host.back();
		host.game.saveData.setShowGameTut(false);
		host.tap(295, 225);
		assertTrue(host.shown("GameScreen"));
		gs = (GameScreen) host.game.screen;
		assertTrue(host.runUntil(() -> countdown().isFinished() && distance() > 0, 10));
	}

	private Countdown countdown() {
		return (Countdown) Inspect.field(gs, "countdown");
	}

	private int distance() {
		return gs.getMissionStats().getStat(MissionStats.StatItem.DISTANCE);
	}

	private boolean paused() {
		return (Boolean) Inspect.field(gs, "paused");
	}

	/** Taps the pause icon (50x50 at 10, H-60) and waits for the pause screen's buttons. */
	private void pause() {
		host.tap(35, 445);
		assertTrue(paused());
		assertTrue(host.runUntil(() -> ((Screen) Inspect.field(gs, "mPauseScreen")).shown(), 5));
		host.run(0.1);
	}

	/** The run stands still while paused, then goes on only after a new countdown. */
	private void assertResumesAfterCountdown() {
		int d = distance();
		assertTrue(host.runUntil(() -> !paused(), 5));
		assertFalse(countdown().isFinished());
		assertEquals(d, distance());
		assertTrue(host.runUntil(() -> distance() > d, 10));
	}

	@Test
	public void resumeAndBackKeyGoOnAfterAFreshCountdown() {
		startRun();
		pause();
		host.tap(400, 150);
		assertResumesAfterCountdown();

		pause();
		host.back();
		assertResumesAfterCountdown();
		assertSame(gs, host.game.screen);
	}

	/** Pause, Main Menu: the run is suspended and the Play button of the given screen reads Resume. */
	private void leaveForMenu() {
		pause();
		host.tap(400, 240);
		assertTrue(host.shown("MenuScreen"));
		assertSame(gs, host.game.getResumeScreen());
	}

	private void assertPlayReadsResume() {
		assertEquals(host.game.getString(R.string.ui_resume), Inspect.field(Inspect.field(host.game.screen, "mbPlay"), "label"));
	}

	@Test
	public void mainMenuSuspendsTheRunAndMenuOrStoreResumesIt() {
		startRun();
		leaveForMenu();
		assertPlayReadsResume();
		host.tap(295, 225);
		assertTrue(host.shown("GameScreen"));
		assertSame(gs, host.game.screen);
		assertEquals(null, host.game.getResumeScreen());
		assertResumesAfterCountdown();

		leaveForMenu();
		host.tap(505, 225);
		assertTrue(host.shown("StoreScreen"));
		assertPlayReadsResume();
		host.tap(680, 425);
		assertTrue(host.shown("GameScreen"));
		assertSame(gs, host.game.screen);
		assertResumesAfterCountdown();
	}

	@Test
	public void endRunOpensCarnageWithTheRunsStats() {
		startRun();
		pause();
		int d = distance();
		host.tap(400, 330);
		// Back while the buttons slide out must not turn the request into a resume.
		host.back();
		assertTrue(host.shown("CarnageScreen"));
		assertEquals(1, host.game.saveData.getDataItem(SaveData.StatSaveDataItem.DEATHS));
		assertEquals(d, host.game.saveData.getDataItem(SaveData.StatSaveDataItem.TOTAL_DISTANCE));
		assertEquals((float) d, (Float) Inspect.field(host.game.screen, "mTargetDistance"), 0);
		host.back();
		assertTrue(host.shown("MenuScreen"));
	}
}
