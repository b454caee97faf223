package com.dalrenix.reflex;

import android.app.Activity;

import com.dalrenix.reflex.io.DatabaseManager;
import com.dalrenix.reflex.io.SaveData;

import java.lang.reflect.Field;

/** What the tests read that the game keeps to itself: private fields, and the saved database. */
final class Inspect {

	/** The named field of o, searching its superclasses too; when o is a Class, its static field. */
	static Object field(Object o, String name) {
		Object owner = o instanceof Class ? null : o;
		try {
			for (Class<?> c = owner == null ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass())
				for (Field f : c.getDeclaredFields())
					if (f.getName().equals(name)) {
						f.setAccessible(true);
						return f.get(owner);
					}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalArgumentException(name);
	}

	/** SaveData as the next launch loads it from the database. */
	static SaveData saved(Activity activity) {
		SaveData sd = new SaveData();
		try (DatabaseManager dbm = new DatabaseManager(activity, sd)) {
			dbm.loadData(sd);
		}
		return sd;
	}
}
