package com.dalrenix.reflex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrenix.reflex.screens.MenuScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private ReflexStart host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void loadsInStagesThenOpensTheMenu() {
		host = ReflexStart.launch(true);
		assertTrue(host.game.screen instanceof MenuScreen);
		assertEquals(ReflexGame.LOADSTAGE_COUNT, ReflexGame.LOADSTAGE);
		assertTrue(host.game.gameLoop.isAlive());
		// Resumed with no new surface yet (as behind a lock screen); close() then pauses again.
		host.controller.pause().resume();
	}
}
