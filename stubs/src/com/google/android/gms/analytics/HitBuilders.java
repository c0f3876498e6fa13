// Stand-in for Google Analytics' hit builders: each build() gives the hit's parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> mHit = new HashMap<>();

        public EventBuilder(String category, String action) {
            mHit.put("&t", "event");
            mHit.put("&ec", category);
            mHit.put("&ea", action);
        }

        public EventBuilder setAll(Map<String, String> params) {
            mHit.putAll(params);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mHit);
        }
    }
}
