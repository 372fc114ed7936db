// Stand-in for the Play Games leaderboards client: keeps the best score per leaderboard id in
// memory; the leaderboards Intent carries them as extras (leaderboard id -> score).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {

    /**
     * One map serves every account and is gone with the process. Play Games keeps scores per
     * player on its servers.
     */
    private static final HashMap<String, Long> bestScores = new HashMap<>();

    /** The Intent that shows all leaderboards. */
    public Task<Intent> a() {
        Intent intent = new Intent();
        for (Map.Entry<String, Long> entry : bestScores.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue().longValue());
        }
        return Tasks.forResult(intent);
    }

    /** Submits a score to a leaderboard. */
    public void a(String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
    }
}
