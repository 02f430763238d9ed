package com.pelvalix.recorder.video.sdhuir.utilsv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belsavel.ratedialog.RateListener;

/**
 * Opens the app's store page when a rating star is clicked.
 */
public final class RateStarListener implements RateListener {
    private final Context context;

    public RateStarListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClickStar() {
        // The link is built from the running app's own package name, so it opens this app's store
        // listing.
        String url = "market://details?id="
                + context.getApplicationInfo().packageName;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        context.startActivity(i);
    }
}
