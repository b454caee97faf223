// Stand-in for the Play Games BaseGameActivity (BaseGameUtils), a sign-in service that is not
// rebuilt here. Sign-in succeeds at once on this machine; nothing leaves the device.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

    private GoogleApiClient mClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClient = new GoogleApiClient();
    }

    public GoogleApiClient getApiClient() {
        return mClient;
    }

    public void beginUserInitiatedSignIn() {
        mClient.connected = true;
        onSignInSucceeded();
    }

    public void signOut() {
        mClient.connected = false;
    }

    public boolean isSignedIn() {
        return mClient != null && mClient.connected;
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
