/*
 * Checks Google sign-in from the menu: signing in, the leaderboard scores and achievements that a
 * signed-in run reports to the activity's client once it reaches the carnage screen, and signing
 * out with the same button. The run gets no input and ends on its own within the wait.
 */
package com.dalrenix.reflex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrenix.reflex.io.SaveData;
import com.dalrenix.reflex.io.SaveData.StatSaveDataItem;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/** Centre of the Google button, bottom right of the menu. */
	private static final float GX = 704, GY = 437;

	private ReflexStart host;

	@After
	public void close() {
		if (host != null)
			host.close();
	}

	private String s(int id) {
		return host.activity.getString(id);
	}

	@Test
	public void signedInRunIsReportedThenSignOut() {
		host = ReflexStart.launch(true);
		assertTrue(host.runUntil(() -> host.game.screen.shown(), 10));
		host.back(); // closes the first-run sign-in prompt
		// A short run after the back key lets the menu settle before the Google button is tapped.
		host.run(0.3);

		host.tap(GX, GY);
		assertTrue(host.activity.isSignedIn());
		assertEquals(s(R.string.welcome), ShadowToast.getTextOfLatestToast());

		host.game.saveData.setShowGameTut(false);
		host.tap(295, 225);
		assertTrue(host.waitForScreen("CarnageScreen", 60));
		assertTrue(host.runUntil(() -> host.game.screen.shown(), 10));
		GoogleApiClient client = host.activity.client;
		SaveData sd = host.game.saveData;
		int kills = sd.getDataItem(StatSaveDataItem.KILLS);
		int distance = sd.getDataItem(StatSaveDataItem.HIGHSCORE_DISTANCE);
		// Leaderboards carry the saved totals as Long values: high-score distance, lifetime coins
		// and kills.
		assertEquals(Long.valueOf(distance), client.scores.get(s(R.string.lb_distance)));
		assertEquals(Long.valueOf(sd.getDataItem(StatSaveDataItem.LIFETIME_COINS)), client.scores.get(s(R.string.lb_coins)));
		assertEquals(Long.valueOf(kills), client.scores.get(s(R.string.lb_kills)));
		// Achievements depend on the run: first blood and the two kill increments come only with
		// at least one kill, the increments by the kill count, and the run-cycle achievement at a
		// distance of 1000 or more.
		assertEquals(kills > 0, client.unlocked.contains(s(R.string.ach_first_blood)));
		assertEquals(kills > 0 ? Integer.valueOf(kills) : null, client.increments.get(s(R.string.ach_dangerous)));
		assertEquals(kills > 0 ? Integer.valueOf(kills) : null, client.increments.get(s(R.string.ach_unstoppable)));
		assertEquals(distance >= 1000, client.unlocked.contains(s(R.string.ach_run_cycle_dot_gif)));

		host.back();
		assertTrue(host.waitForScreen("MenuScreen", 10));
		assertTrue(host.runUntil(() -> host.game.screen.shown(), 10));
		host.run(0.3);
		// The same button now signs out.
		host.tap(GX, GY);
		assertFalse(host.activity.isSignedIn());
		assertEquals(s(R.string.signed_out), ShadowToast.getTextOfLatestToast());
	}
}
