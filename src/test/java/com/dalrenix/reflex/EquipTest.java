package com.dalrenix.reflex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dalrenix.reflex.io.SaveData;
import com.dalrenix.reflex.level.Level;
import com.dalrenix.reflex.screens.GameScreen;
import com.dalrenix.reflex.screens.StoreScreen;
import com.dalrenix.reflex.weapon.Pistol;
import com.dalrenix.reflex.weapon.Smg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EquipTest {

	private ReflexStart host;

	@After
	public void close() {
		if (host != null) {
			host.close();
		}
	}

	private void assertToast(int id) {
		assertEquals(host.activity.getString(id), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void equipsGunsAndSkinForTheNextRunButNotDuringOne() {
		host = ReflexStart.launch(true);
		host.back();
		host.activity.signInUser();
		SaveData sd = host.game.saveData;
		sd.setPurchasedGuns("110100000000");
		sd.setPurchasedSkins("11");
		assertTrue(host.tapTo(505, 225, "StoreScreen"));
		assertTrue(host.tapTo(120, 425, "EquipScreen"));

		// Rows: weapon 1 Pistol, SMG, Shotgun; weapon 2 none, Pistol, SMG, Shotgun; skin Ninja, Army.
		host.tap(454, 280);
		assertToast(R.string.al_gun_in_slot1);
		assertEquals(-1, sd.getWeapon2());
		host.tap(454, 160);
		host.tap(454, 280);
		host.tap(285, 160);
		assertToast(R.string.al_gun_in_slot2);
		assertEquals(1, sd.getWeapon1());
		host.tap(285, 280);
		assertEquals(-1, sd.getWeapon2());
		host.tap(454, 280);
		assertEquals(0, sd.getWeapon2());
		host.tap(454, 400);
		assertEquals(1, sd.getSkin());
		host.tap(765, 35);
		assertFalse(sd.getSkinMale());
		assertTrue(host.activity.client.unlocked.contains(host.activity.getString(R.string.ach_operation)));

		host.back();
		assertTrue(host.shown("StoreScreen"));
		assertTrue(host.tapTo(680, 425, "GameScreen"));
		Level level = ((GameScreen) host.game.screen).getLevel();
		assertTrue(level.weapon1 instanceof Smg);
		assertTrue(level.weapon2 instanceof Pistol);

		// Leaving the run suspends it; the store then refuses the equipment screen.
		host.back();
		assertTrue(host.shown("MenuScreen"));
		assertTrue(host.tapTo(505, 225, "StoreScreen"));
		host.tap(120, 425);
		assertToast(R.string.al_finish_game);
		host.run(0.6);
		assertTrue(host.game.screen instanceof StoreScreen);
	}

	/** At GAME_SCALE 2, a box scrolled under the current-equip panel takes no taps; beside it, it does. */
	@Test
	public void boxesScrolledUnderTheCurrentEquipTakeNoTaps() {
		host = ReflexStart.launch(true);
		host.back();
		SaveData sd = host.game.saveData;
		sd.setPurchasedGuns("111111100000");
		host.game.onSurfaceChanged(null, 1600, 960);
		assertTrue(host.tapTo(505, 225, "StoreScreen")); // the menu keeps its 800x480 layout
		assertTrue(host.tapTo(240, 850, "EquipScreen"));

		// Weapon 1 row dragged fully left: its fourth box (Shotgun, id 3) spans x 250-550, and
		// the panel reaches 380.
		host.touch(MotionEvent.ACTION_DOWN, 1500, 320);
		for (int x = 1400; x >= 100; x -= 100) {
			host.touch(MotionEvent.ACTION_MOVE, x, 320);
			host.step();
		}
		host.touch(MotionEvent.ACTION_UP, 100, 320);
		host.run(0.5);
		host.tap(300, 320);
		assertEquals(0, sd.getWeapon1());
		host.tap(500, 320);
		assertEquals(3, sd.getWeapon1());
	}
}
