/*
 * Plays the video file whose path arrives in the "path" intent extra in a looping VideoView. A
 * progress dialog stays up until the player is prepared. Playback follows the lifecycle: onPause
 * pauses it and onResume starts it again. The back key and the left, delete and share icons all
 * run their action through ADAdapter.showThenDoSth with the insert_preview_video key. Delete
 * removes the file at path before finishing, and share sends the URI that AppUtils.getFileUri
 * returns through a chooser.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelvalix.recorder.video.sdhuir.utilsv.AppUtils;

import butterknife.ButterKnife;

import com.pelvalix.recorder.video.sdhuir.uidssda.BaseActivity;
import com.video.chat.sweeted.iouayt.ADAdapter;
import com.video.chat.sweeted.iouayt.ADSize;
import com.video.chat.sweeted.iouayt.R;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public class PreviewVideoActivityKldg extends BaseActivity {
    public FrameLayout adRoot;
    public ImageView ivLeft;
    public TextView tvTitle;
    public ImageView ivRight;
    public VideoView videoView;
    public ImageView ivPlay;
    public ImageView ivShare;

    /**
     * File path taken from the intent and used for playback, deletion and sharing; getStringExtra
     * gives null when the extra was not supplied.
     */
    public String path;
    /**
     * Created and shown only when videoView is bound; the prepared callback cancels it once
     * playback can begin.
     */
    public ProgressDialog progressDialog;

    @Override
    public void initData() {
        setContentView(R.layout.activity_preview_video);
        ButterKnife.bind(this);
        ADAdapter.loadBanner("native_preview_video",ADSize.SMALL,findViewById(R.id.adRoot));
        ivRight.setImageDrawable(getDrawable(R.drawable.delete));
        tvTitle.setText(getString(R.string.preview_title));

        path = getIntent().getStringExtra("path");

        if (videoView != null) {
            videoView.setVideoPath(path);
            // This start comes before the media is prepared; the prepared listener below starts
            // playback again with looping on.
            videoView.start();

            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("please await...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);//设置循环播放：
                // start is repeated here because the earlier call came before the player was
                // prepared.
                mp.start();
                progressDialog.cancel();
            }
        });

    }

    @Override
    public void onBackPressed() {
        ADAdapter.showThenDoSth("insert_preview_video", new Function0() {
            @Override
            public Object invoke() {
                PreviewVideoActivityKldg.this.finish();
                return null;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: playback pauses while the screen is hidden and starts again when
        // it returns.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            ADAdapter.showThenDoSth("insert_preview_video", new Function0() {
                @Override
                public Object invoke() {
                    PreviewVideoActivityKldg.this.finish();
                    return null;
                }
            });
        } else if (id == R.id.iv_right) {
            // Deletion waits for the ad callback; a file that is already gone is skipped, and the
            // screen still closes.
            ADAdapter.showThenDoSth("insert_preview_video", new Function0() {
                @Override
                public Object invoke() {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                    PreviewVideoActivityKldg.this.finish();
                    return null;
                }
            });
        } else if (id == R.id.iv_share) {
            ADAdapter.showThenDoSth("insert_preview_video", new Function0() {
                @Override
                public Object invoke() {
                    // ACTION_SEND_MULTIPLE with a one-element list sends the single file under
                    // EXTRA_STREAM, and FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read
                    // that URI.
                    ArrayList<Uri> uriArrayList = new ArrayList<>();
                    uriArrayList.add(AppUtils.getFileUri(PreviewVideoActivityKldg.this, path));
                    Intent intent = new Intent()
                            .setAction(Intent.ACTION_SEND_MULTIPLE)
                            .setType("video/*")
                            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);

                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_intent_notification_title)));
                    return null;
                }
            });
        }
    }
}
