// Stand-in for the Play Games Games API (not rebuilt here): achievements and leaderboards are kept
// on the GoogleApiClient stand-in, and their screens are plain Intents that the activity starts.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();

    public static final class Achievements {

        public void unlock(GoogleApiClient client, String id) {
            client.unlocked.add(id);
        }

        public void increment(GoogleApiClient client, String id, int steps) {
            client.increments.merge(id, steps, Integer::sum);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    public static final class Leaderboards {

        public void submitScore(GoogleApiClient client, String id, long score) {
            client.scores.merge(id, score, Math::max);
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }
    }
}
