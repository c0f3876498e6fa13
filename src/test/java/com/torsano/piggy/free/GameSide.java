package com.torsano.piggy.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native game's part: calls the helpers' native* entry points and records their callbacks. */
final class GameSide {
    /** The callbacks the helpers made into the game, in order. */
    static final List<String> calls = new ArrayList<>();

    private GameSide() {
    }

    /** Calls a private static entry point as JNI does, then runs what it posted. */
    static void call(Class<?> helper, String name, Object... args) throws Exception {
        for (Method method : helper.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                method.invoke(null, args);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Reads a private field of an object. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    @Implements(GPGSHelper.class)
    public static class ShadowGPGSHelper {
        @Implementation
        protected void onAdShowe() {
            calls.add("onAdShowe");
        }

        @Implementation
        protected void onAdClose() {
            calls.add("onAdClose");
        }
    }

    @Implements(FbHelper.class)
    public static class ShadowFbHelper {
        @Implementation
        protected void notifyLoginSuccess() {
            calls.add("notifyLoginSuccess");
        }
    }
}
