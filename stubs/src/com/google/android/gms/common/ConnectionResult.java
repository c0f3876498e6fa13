// Stand-in for Play services' connection result: an error code and the screen that resolves it, if any.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
    private final int mErrorCode;
    private final Intent mResolution;

    public ConnectionResult(int errorCode, Intent resolution) {
        mErrorCode = errorCode;
        mResolution = resolution;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public boolean hasResolution() {
        return mResolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (mResolution == null) {
            throw new IntentSender.SendIntentException("no resolution");
        }
        activity.startActivityForResult(mResolution, requestCode);
    }
}
