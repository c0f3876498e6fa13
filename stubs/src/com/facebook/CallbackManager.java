// Stand-in for the Facebook SDK's callback manager: hands a screen's result to the callback registered for its request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

public class CallbackManager {
    /** Extra of a result Intent that carries an error message. */
    public static final String EXTRA_ERROR = "error";

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, BiConsumer<Integer, Intent>> mCallbacks = new HashMap<>();

    private CallbackManager() {
    }

    /** Registers callback for requestCode; a success hands it a new result from success. */
    public <RESULT> void registerCallback(int requestCode, final FacebookCallback<RESULT> callback,
            final Supplier<RESULT> success) {
        mCallbacks.put(requestCode, (resultCode, data) -> {
            if (data != null && data.hasExtra(EXTRA_ERROR)) {
                callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(success.get());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> callback = mCallbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.accept(resultCode, data);
        return true;
    }
}
