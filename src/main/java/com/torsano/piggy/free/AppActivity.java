/*
 * Creates the Play Games and Facebook helpers and an analytics helper in onCreate, then relays
 * each later lifecycle step and every activity result to the two helpers it keeps, always after
 * the superclass call. Only the Play Games helper follows start and stop, only the Facebook helper
 * receives the saved state, and the analytics helper gets nothing after it is constructed.
 */
package com.torsano.piggy.free;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts the helpers that link the native game to the services, and forwards
 * the lifecycle and activity results to them as they ask.
 */
public class AppActivity extends Cocos2dxActivity {
    private GPGSHelper mGPGSHelper;
    private FbHelper mFbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGPGSHelper = new GPGSHelper(this);
        mFbHelper = FbHelper.create(this);
        mFbHelper.onCreate(savedInstanceState);
        // No reference is kept, so nothing here relays later callbacks to this helper.
        new GGAnalyticsHelper(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGPGSHelper.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGPGSHelper.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGPGSHelper.onResume();
        mFbHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGPGSHelper.onPause();
        mFbHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGPGSHelper.onDestroy();
        mFbHelper.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both helpers receive every result whatever its request code, so each has to pass over
        // codes it did not start.
        mGPGSHelper.onActivityResult(requestCode, resultCode, data);
        mFbHelper.onActivityResult(requestCode, resultCode, data);
    }
}
