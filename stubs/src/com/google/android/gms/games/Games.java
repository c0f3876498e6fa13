// Stand-in for the Play Games server: keeps each player's best scores and unlocked achievements, and builds their screens.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class Games {
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final AchievementsApi Achievements = new AchievementsApi();

    private Games() {
    }

    public static final class LeaderboardsApi {
        // Per signed-in client: leaderboard id to best score.
        private final Map<GoogleApiClient, Map<String, Long>> mBestScores = new WeakHashMap<>();

        /**
         * Records the score without checking that the client is connected, unlike Play Games,
         * which needs a connected client; the best score lives in memory only while the client
         * object does.
         */
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Map<String, Long> best = mBestScores.computeIfAbsent(client, c -> new HashMap<>());
            best.merge(leaderboardId, score, Math::max);
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                    .putExtra("leaderboardId", leaderboardId);
            Long best = mBestScores.getOrDefault(client, new HashMap<>()).get(leaderboardId);
            if (best != null) {
                intent.putExtra("score", best.longValue());
            }
            return intent;
        }
    }

    public static final class AchievementsApi {
        // Per signed-in client: the unlocked achievement ids, in order.
        private final Map<GoogleApiClient, ArrayList<String>> mUnlocked = new WeakHashMap<>();

        /**
         * Same here: no connection check.
         */
        public void unlock(GoogleApiClient client, String id) {
            ArrayList<String> unlocked = mUnlocked.computeIfAbsent(client, c -> new ArrayList<>());
            if (!unlocked.contains(id)) {
                unlocked.add(id);
            }
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")
                    .putStringArrayListExtra("unlocked", mUnlocked.getOrDefault(client, new ArrayList<>()));
        }
    }
}
