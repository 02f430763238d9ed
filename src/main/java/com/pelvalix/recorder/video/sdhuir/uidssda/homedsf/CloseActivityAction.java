/*
 * Wraps finishing a VideosListActivitysa as a no-argument Function0 callback, so code that takes a
 * Function0 can close that screen.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import kotlin.jvm.functions.Function0;

public class CloseActivityAction implements Function0 {
    private final VideosListActivitysa activity;

    public CloseActivityAction(VideosListActivitysa activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        activity.finish();
        return null;
    }
}
