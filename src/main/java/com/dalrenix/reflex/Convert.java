/*
 * Turns pixel lengths into meters at 33.5 pixels per meter, so 67 pixels give 2 meters.
 */
package com.dalrenix.reflex;

public class Convert {
    public static final float PIXELS_PER_METER = 33.5f;
    static public float toMeters(float pixels) { return pixels / PIXELS_PER_METER; }
}
