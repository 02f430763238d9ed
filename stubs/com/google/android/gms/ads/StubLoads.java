// Stand-in for Google Mobile Ads (play-services-ads, not served here): how the stand-in loads.
// A load completes on the main looper, without network; a test sets fail to make loads fail.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StubLoads {
    public static volatile boolean fail;

    private StubLoads() {
    }

    static void complete(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }
}
