/*
 * Drives the launched game through ReflexStart and checks its audio: clicks and the countdown in
 * the UI and sfx sound pools, the state of the music player, the sound and music switches as
 * saved, and the volume keys. Private players are reached by field name through Inspect.field and
 * read through Robolectric shadows. close turns the static Sounds.playSounds back on, so a test
 * that switches sounds off does not leave them off for the next test.
 */
package com.dalrenix.reflex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;

import com.dalrenix.reflex.io.SaveData;
import com.dalrenix.reflex.missions.MissionStats;
import com.dalrenix.reflex.screens.GameScreen;
import com.dalrenix.reflex.sounds.Sounds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;


@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	private ReflexStart host;

	@After
	public void close() {
		if (host != null)
			host.close();
		Sounds.playSounds = true;
	}

	/** Whether the FXPlayer Sounds.UI or Sounds.sfx played the raw resource. */
	private static boolean played(String player, int res) {
		SoundPool pool = (SoundPool) Inspect.field(Inspect.field(Sounds.class, player), "mSoundPool");
		try {
			// A false here may only mean "not yet", which is why callers poll this through
			// runUntil.
			return shadowOf(pool).wasResourcePlayed(res);
		} catch (RuntimeException e) {
			return false; // the sound thread added a playback meanwhile; ask again
		}
	}

	/** State of the MediaPlayer behind ReflexGame's ExoMusicPlayer and its ExoPlayer. */
	private State music() {
		// The chain reads three private fields by name, so renaming any of them in the game breaks
		// this lookup.
		MediaPlayer mp = (MediaPlayer) Inspect.field(Inspect.field(Inspect.field(host.game, "mMusicPlayer"), "player"), "mPlayer");
		return shadowOf(mp).getState();
	}

	private AudioManager launch() {
		host = ReflexStart.launch(true);
		return (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
	}

	private void openMenu() {
		launch();
		assertTrue(host.runUntil(() -> host.game.screen.shown(), 10));
		host.back(); // closes the first-run sign-in prompt
		host.run(0.3);
		// The tests that follow tap play and expect GameScreen next, so the tutorial flag is
		// cleared first.
		host.game.saveData.setShowGameTut(false);
	}

	@Test
	public void musicOnlyDuringARunWithClickAndCountdownSounds() {
		openMenu();
		// Music is prepared at the menu but not started; it starts only once the run is shown, and
		// on return to the menu it goes to PAUSED, not STOPPED.
		assertEquals(State.PREPARED, music());
		host.tap(295, 225);
		assertTrue(host.runUntil(() -> played("UI", R.raw.click4), 5));
		assertTrue(host.waitForScreen("GameScreen", 10));
		assertTrue(host.runUntil(() -> music() == State.STARTED, 10));
		assertTrue(host.runUntil(() -> played("sfx", R.raw.countdown), 10));
		host.back();
		assertTrue(host.waitForScreen("MenuScreen", 10));
		assertTrue(host.runUntil(() -> music() == State.PAUSED, 5));
	}

	@Test
	public void switchesAreSavedAndObeyed() {
		openMenu();
		host.tap(115, 435); // sounds
		host.tap(45, 435); // music
		assertFalse(Sounds.playSounds);
		assertFalse(host.game.saveData.getPlaySounds());
		assertFalse(host.game.saveData.getPlayMusic());
		host.run(0.2);
		// The 0.2 wait lets any clicks from the two switch taps reach the pool before it is
		// cleared, so the checks below see only what the run played.
		shadowOf((SoundPool) Inspect.field(Inspect.field(Sounds.class, "UI"), "mSoundPool")).clearPlayed();

		host.tap(295, 225);
		assertTrue(host.waitForScreen("GameScreen", 10));
		MissionStats ms = ((GameScreen) host.game.screen).getMissionStats();
		// A growing distance shows the run is well past its countdown before the test checks that
		// nothing played.
		assertTrue(host.runUntil(() -> ms.getStat(MissionStats.StatItem.DISTANCE) > 0, 20));
		// With music switched off, the player stays PREPARED through the run.
		assertEquals(State.PREPARED, music());
		assertFalse(played("UI", R.raw.click4));
		assertFalse(played("sfx", R.raw.countdown));

		ReflexStart h = host;
		// host is cleared first so the @After close does not close it a second time.
		host = null;
		h.close(); // pauses, which saves
		// Inspect.saved reads what the activity stored, so this proves the switches reached
		// storage and not only the in-memory SaveData.
		SaveData saved = Inspect.saved(h.activity);
		assertFalse(saved.getPlaySounds());
		assertFalse(saved.getPlayMusic());
	}

	@Test
	public void volumeKeysMoveTheMusicStream() {
		AudioManager am = launch();
		int before = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		host.key(KeyEvent.KEYCODE_VOLUME_UP);
		// This needs the starting volume below the maximum, or the up key could not raise it; up
		// then down must leave the music stream where it started.
		assertTrue(am.getStreamVolume(AudioManager.STREAM_MUSIC) > before);
		host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(before, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
