// Stand-in for ExoPlayer v1's Util: the one member the game reads.
package com.google.android.exoplayer.util;

import android.os.Build;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
