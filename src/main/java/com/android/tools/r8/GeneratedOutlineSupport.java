package com.android.tools.r8;

import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import app.ads.core.analytics.EventReporter;

/**
 * Steps shared by several ad classes: start a log line, build an event's parameters, log a line,
 * set one parameter and log the event.
 */
public final class GeneratedOutlineSupport {
    private GeneratedOutlineSupport() {
    }

    public static StringBuilder outline17(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }

    public static HashMap<String, String> outline22(EventReporter reporter, String event, String adUnit, String key, String value) {
        return reporter.buildParams(event, adUnit, key, value);
    }

    public static void outline24(String tag, StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        Log.d(tag, builder.toString());
    }

    public static void outline25(String key, Map<String, String> params, String value, String event, Map<String, String> logged) {
        params.put(key, value);
        FlurryAgent.logEvent(event, logged);
    }
}
