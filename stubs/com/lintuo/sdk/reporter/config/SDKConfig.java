// Stand-in for the data reporter's settings.
package com.lintuo.sdk.reporter.config;

import com.lintuo.sdk.reporter.provider.AsyncDataProvider;
import com.lintuo.sdk.reporter.provider.ExtraDataProvider;
import com.lintuo.sdk.reporter.provider.OAIDProvider;
import com.lintuo.sdk.reporter.utils.SDKLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKConfig {
    private final Builder builder;

    private SDKConfig(Builder builder) {
        this.builder = builder;
    }

    public boolean isPageLifecycleTrackingEnabled() {
        return Boolean.TRUE.equals(builder.settings.get("pageLifecycleTracking"));
    }

    /** The page name mapped to an activity's class name, or null. */
    public String getPageName(String className) {
        return builder.pageNames.get(className);
    }

    public List<AsyncDataProvider<String>> getProviders() {
        return builder.providers;
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();
        private final Map<String, String> pageNames = new HashMap<>();
        private final List<AsyncDataProvider<String>> providers = new ArrayList<>();

        private Builder set(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder serverUrl(String url) {
            return set("serverUrl", url);
        }

        public Builder autoTimeTrackingEnabled(boolean enabled) {
            return set("autoTimeTracking", enabled);
        }

        public Builder pageLifecycleTrackingEnabled(boolean enabled) {
            return set("pageLifecycleTracking", enabled);
        }

        public Builder defaultReportMode(ReportMode mode) {
            return set("reportMode", mode);
        }

        public Builder logLevel(SDKLogger.LogLevel level) {
            return set("logLevel", level);
        }

        public Builder debounceEnabled(boolean enabled) {
            return set("debounce", enabled);
        }

        public Builder autoCrashTrackingEnabled(boolean enabled) {
            return set("autoCrashTracking", enabled);
        }

        public Builder sessionTrackingEnabled(boolean enabled) {
            return set("sessionTracking", enabled);
        }

        public Builder registerPageNameMapping(String className, String pageName) {
            pageNames.put(className, pageName);
            return this;
        }

        public Builder registerOAIDProvider(OAIDProvider provider) {
            providers.add(provider);
            return this;
        }

        public Builder registerExtraDataProvider(ExtraDataProvider provider) {
            providers.add(provider);
            return this;
        }

        public SDKConfig build() {
            return new SDKConfig(this);
        }
    }
}
