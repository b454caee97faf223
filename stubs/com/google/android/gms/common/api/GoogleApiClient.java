// Stand-in for the Play Games API client (not rebuilt here). It keeps, on this machine, what the
// game sent: unlocked achievements, achievement increments and submitted leaderboard scores.
package com.google.android.gms.common.api;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleApiClient {

    public volatile boolean connected = false;

    public final Set<String> unlocked = ConcurrentHashMap.newKeySet();
    public final Map<String, Integer> increments = new ConcurrentHashMap<String, Integer>();
    public final Map<String, Long> scores = new ConcurrentHashMap<String, Long>();
}
