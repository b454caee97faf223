package com.dalrenix.reflex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
