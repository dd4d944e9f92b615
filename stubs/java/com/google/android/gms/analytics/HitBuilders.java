// Stand-in for the Google Analytics v4 class of the same name: builds hits for Tracker.send as
// maps of the values given.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        private final Map<String, String> hit = new LinkedHashMap<>();

        public ScreenViewBuilder() {
            hit.put("hitType", "screenview");
        }

        public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
            hit.put("campaignUrl", url);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(hit);
        }
    }
}
