/*
 * Three mutable global flags, all false until some code sets them.
 */
package com.dalrenix.reflex;

public class Cheats {
    public static boolean UNLIMITED_FUNDS = false;
    public static boolean AUTO_JUMP = false;
    public static boolean INVINCIBLE = false;
}
