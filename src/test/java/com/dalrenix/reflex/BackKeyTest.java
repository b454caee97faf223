/*
 * Robolectric tests that drive the game through a ReflexStart host by tapping screen coordinates
 * and pressing back. They then check which screen is shown or whether the activity is finishing.
 * Each test starts with launch, which opens the menu and dismisses the first-run prompt. The After
 * hook closes the host after each test if one was launched.
 */
package com.dalrenix.reflex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalrenix.reflex.ui.DialogueYesNo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

	private ReflexStart host;

	@After
	public void close() {
		if (host != null)
			host.close();
	}

	private void launch() {
		host = ReflexStart.launch(true);
		assertTrue(host.shown("MenuScreen"));
		// Closes the first-run sign-in prompt.
		host.back();
		assertFalse(host.activity.isFinishing());
	}

	/**
	 * Presses back once and asserts that the named screen is shown, using the name as the failure
	 * message.
	 */
	private void backTo(String screen) {
		host.back();
		assertTrue(screen, host.shown(screen));
	}

	@Test
	public void backIsIgnoredWhileLoadingThenFinishesFromTheMenu() {
		launch();
		// Leaving the app and coming back loads everything again behind the intro screen.
		host.controller.pause();
		host.controller.resume();
		// Calling the surface callbacks with null GL arguments restarts loading, so LOADSTAGE must
		// rise above zero within the limit of 10.
		host.game.onSurfaceCreated(null, null);
		host.game.onSurfaceChanged(null, ReflexStart.WIDTH, ReflexStart.HEIGHT);
		assertTrue(host.runUntil(() -> ReflexGame.LOADSTAGE > 0, 10));
		host.back();
		assertFalse(host.activity.isFinishing());
		assertTrue(host.runUntil(() -> ReflexGame.LOADSTAGE == ReflexGame.LOADSTAGE_COUNT, 10));
		host.run(0.1);
		host.back();
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void backLeadsEachScreenToItsParent() {
		launch();
		assertTrue(host.tapTo(505, 225, "StoreScreen"));
		backTo("MenuScreen");
		assertTrue(host.tapTo(505, 225, "StoreScreen"));
		assertTrue(host.tapTo(220, 240, "PurchaseScreen"));
		backTo("StoreScreen");
		assertTrue(host.tapTo(120, 425, "EquipScreen"));
		backTo("StoreScreen");
		backTo("MenuScreen");
		assertTrue(host.tapTo(505, 305, "StatsScreen"));
		host.tap(510, 275);
		// StatsScreen switches between states internally, so back moves from Stats to Options
		// without leaving the screen.
		assertTrue(host.runUntil(() -> Inspect.field(host.game.screen, "mState").toString().equals("Stats"), 5));
		host.back();
		assertEquals("Options", Inspect.field(host.game.screen, "mState").toString());
		assertTrue(host.game.screen.shown());
		backTo("MenuScreen");
		// Credits has no show transition; its pages turn every 2-3 s.
		host.tap(400, 385);
		assertTrue(host.waitForScreen("CreditsScreen", 10));
		host.run(0.3);
		backTo("MenuScreen");
	}

	@Test
	public void backFromARunSuspendsItAndLeavingAsksFirst() {
		launch();
		host.game.saveData.setShowGameTut(false);
		assertTrue(host.tapTo(295, 225, "GameScreen"));
		Object gs = host.game.screen;
		backTo("MenuScreen");
		// Back from a run opens the menu and keeps that same GameScreen object as the resume
		// target.
		assertSame(gs, host.game.getResumeScreen());
		host.back();
		// With a run suspended, back from the menu opens a yes/no dialogue instead of finishing
		// the activity.
		assertTrue(((DialogueYesNo) Inspect.field(host.game.screen, "mDialogue")).open());
		assertFalse(host.activity.isFinishing());
		// Ok of the "are you sure" dialogue.
		host.tap(290, 320);
		assertTrue(host.activity.isFinishing());
	}
}
