// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here (it loads its code
// from a packed dex at run time, which this host cannot): how the stand-in loads.
// A load completes on the main looper, without network; a test sets fail to make loads fail.
package com.facebook.ads;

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
