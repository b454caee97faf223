/*
 * Hosts the game view fullscreen, passes pause and resume on to it, and wraps Google Play Games
 * sign-in, sign-out and the achievements and leaderboards screens, plus opening a URL in another
 * app. The game view keeps a reference back to this activity and uses its client and methods. Both
 * links are cut when the activity finishes.
 */
package com.dalrenix.reflex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

public class ReflexActivity extends BaseGameActivity {
	
	public static String log = "";

	public GoogleApiClient client;
	private ReflexGame game;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ReflexGame's constructor casts this context to ReflexActivity and stores it, so the view
        // must be built by this class.
        game = new ReflexGame(this);
        setContentView(game);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Kept for the sign-in helpers and for ReflexGame's achievement and leaderboard calls;
        // signInUser and signOutUser do nothing while it is null.
        client = getApiClient();
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (game != null) {
            game.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (game != null) {
            game.onPause();
        }
        // The links are cut only on a final pause, so afterwards the null checks in onResume and
        // onPause skip the view.
        if (isFinishing()) {
            if (game != null) {
                game.activity = null;
            }
            game = null;
        }
    }

    public void signInUser() {
        if (client != null) {
            this.beginUserInitiatedSignIn();
        }
    }

    public void signOutUser() {
        if (client != null) {
            signOut();
            Toast.makeText(this, this.getString(R.string.signed_out),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSignInFailed() { }

    @Override
    public void onSignInSucceeded() {
        Toast.makeText(this, this.getString(R.string.welcome), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isSignedIn() {
        return super.isSignedIn();
    }

    public void openAchievements() {
        // A signed-out user gets a toast instead of the Play Games screen; every launch here uses
        // request code 0.
        if (this.isSignedIn()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 0);
        } else {
            Toast.makeText(this, "Please sign in to view achievements", Toast.LENGTH_SHORT).show();
        }
    }

    public void openLeaderboards() {
        if (this.isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(client), 0);
        } else {
            Toast.makeText(this, "Please sign in to view leaderboards", Toast.LENGTH_SHORT).show();
        }
    }

    public void openWebPage(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        this.startActivityForResult(i, 0);
    }

	public static void writeWarningLog(String thread, String string) {
	}

	public static void writeLog(String thread, String string) {
	}

	public static void writeLog(String string) {
	}


}
