// Stand-in for Play services' sign-in client: connect() connects on the main looper; there is no real sign-in service.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private ConnectionCallbacks mCallbacks;

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks = callbacks;
            return this;
        }

        /**
         * Drops the listener, so connection failures are never reported, unlike Play services.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mCallbacks);
        }
    }

    private final ConnectionCallbacks mCallbacks;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mConnecting;
    private boolean mConnected;

    private GoogleApiClient(ConnectionCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * Connects on the next main-looper turn with a null hint, without the sign-in flow Play
     * services may start.
     */
    public void connect() {
        if (mConnected || mConnecting) {
            return;
        }
        mConnecting = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mConnecting) {
                    mConnecting = false;
                    mConnected = true;
                    mCallbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        mConnecting = false;
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }
}
