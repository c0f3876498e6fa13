// Stand-in for the Facebook SDK's set-up: keeps the application context the other stand-ins read the device from.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context sApplicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
