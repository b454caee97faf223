/*
 * Checks two menu screens through taps on the launched game. The stats screen's achievements and
 * leaderboards buttons give only a toast until the user signs in and afterwards start view
 * intents, and its stats list shows every StatSaveDataItem total. The credits screen turns its
 * pages by tap or by time, opens the site from its button and returns to the menu after the last
 * page. nextStarted turns the next started intent into "action data" text, or null when none was
 * started.
 */
package com.dalrenix.reflex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalrenix.reflex.io.SaveData.StatSaveDataItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatsCreditsTest {

	private ReflexStart host;

	@After
	public void close() {
		if (host != null) {
			host.close();
		}
	}

	private void start() {
		host = ReflexStart.launch(true);
		// The back press closes the first-run sign-in prompt, as in the other launch tests.
		host.back();
	}

	private String nextStarted() {
		Intent i = shadowOf(host.activity).getNextStartedActivity();
		return i == null ? null : i.getAction() + " " + i.getDataString();
	}

	@Test
	public void statsListAllTotalsAndAskForSignInBeforePlayGames() {
		start();
		StatSaveDataItem[] items = StatSaveDataItem.values();
		for (StatSaveDataItem item : items) {
			// Each item gets its own value, 100 plus its ordinal (ordinal 3 stores 103), so every
			// line below can be matched to one item.
			host.game.saveData.setDataItem(item, 100 + item.ordinal());
		}
		assertTrue(host.tapTo(505, 305, "StatsScreen"));

		host.tap(355, 275);
		assertEquals("Please sign in to view achievements", ShadowToast.getTextOfLatestToast());
		host.tap(265, 275);
		assertEquals("Please sign in to view leaderboards", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		// This tap signs the user in; the welcome toast shows the sign-in went through before the
		// buttons are tried again.
		host.tap(704, 437);
		assertEquals(host.activity.getString(R.string.welcome), ShadowToast.getTextOfLatestToast());
		host.tap(355, 275);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS null", nextStarted());
		host.tap(265, 275);
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS null", nextStarted());

		host.tap(510, 275);
		assertTrue(host.runUntil(() -> Inspect.field(host.game.screen, "mState").toString().equals("Stats"), 5));
		String[] lines = (String[]) Inspect.field(host.game.screen, "statsString");
		assertEquals(items.length, lines.length);
		for (StatSaveDataItem item : items) {
			// Exactly one line must end in ": " and the item's value, so no total is missing or
			// listed twice.
			assertEquals(item.name(), 1, Arrays.stream(lines).filter(l -> l.endsWith(": " + (100 + item.ordinal()))).count());
		}
	}

	@Test
	public void creditsTurnByTapOrTimeOpenTheSiteAndEndAtTheMenu() {
		start();
		host.tap(400, 385);
		assertTrue(host.waitForScreen("CreditsScreen", 10));
		host.run(0.3);
		host.tap(400, 435);
		assertEquals("android.intent.action.VIEW http://www.studio.example", nextStarted());
		assertEquals(0, Inspect.field(host.game.screen, "mIndex"));
		host.tap(400, 100);
		assertEquals(1, Inspect.field(host.game.screen, "mIndex"));
		// With no tap, the page turns on its own from 1 to 2 within the wait.
		assertTrue(host.runUntil(() -> (int) Inspect.field(host.game.screen, "mIndex") == 2, 5));
		// Up to six more taps, stopping as soon as index 6, the last page, is reached.
		for (int i = 0; i < 6 && (int) Inspect.field(host.game.screen, "mIndex") < 6; i++) {
			host.tap(400, 100);
		}
		assertEquals(6, Inspect.field(host.game.screen, "mIndex"));
		// The last page has no site: a tap on the button only turns the page, to the menu.
		host.tap(400, 435);
		assertTrue(host.waitForScreen("MenuScreen", 5));
		assertNull(nextStarted());
	}
}
