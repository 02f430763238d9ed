/*
 * Builds a share chooser for the video file held by a SuccessVideoActivityKJldsag and starts it
 * when invoked. Packaging it as a Function0 lets the success screen hand it to
 * ADAdapter.showThenDoSth rather than run it directly.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import android.content.Intent;
import android.net.Uri;

import com.pelvalix.recorder.video.sdhuir.utilsv.AppUtils;

import com.video.chat.sweeted.iouayt.R;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public class ShareVideoAction implements Function0 {
    private final SuccessVideoActivityKJldsag activity;

    ShareVideoAction(SuccessVideoActivityKJldsag activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        // The activity's path field is turned into a Uri by AppUtils.getFileUri, giving a
        // one-element list.
        uris.add(AppUtils.getFileUri(activity,activity.path));
            // ACTION_SEND_MULTIPLE takes the list through EXTRA_STREAM, and
            // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the Uri it receives.
            Intent intent = new Intent()
                    .setAction(Intent.ACTION_SEND_MULTIPLE)
                    .setType("video/*")
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_intent_notification_title)));

        return null;

    }
}
