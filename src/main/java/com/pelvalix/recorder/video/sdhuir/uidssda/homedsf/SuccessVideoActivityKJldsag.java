/*
 * Shows a finished video looping in a VideoView, with three share buttons and a way back to
 * MainActivityAsq. initData reads the file path from the launching Intent's "path" extra and
 * starts playback behind a progress dialog. The prepared and error listeners both cancel that
 * shared dialog. Back press and both title-bar icons go through goBack, which passes
 * ADAdapter.showThenDoSth a callback that opens MainActivityAsq and finishes this screen. Share
 * clicks hand over a ShareVideoAction the same way, and a tap on the video opens
 * PreviewVideoActivityKldg with the same path.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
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

import kotlin.jvm.functions.Function0;

public class SuccessVideoActivityKJldsag extends BaseActivity {

    /**
     * Assigned by SuccessVideoActivityKJldsag_ViewBinding when ButterKnife.bind runs in initData.
     */
    public ImageView ivLeft;
    public TextView tvTitle;
    public ImageView ivRight;
    public VideoView videoView;
    public ImageView share01;
    public ImageView share02;
    public ImageView share03;
    public FrameLayout adRoot;

    /**
     * 分享出去的视频
     */
    public String path;
    /**
     * Created in initData only when videoView is non-null, and cancelled by the prepared or the
     * error listener.
     */
    public ProgressDialog progressDialog;

    @Override
    public void initData() {
        setContentView(R.layout.activity_success_video);
        // Must follow setContentView, because binding finds the views in the content just set and
        // fills the public view fields.
        ButterKnife.bind(this);

        // Two native ad slots, small in adRoot and big in adRoot2, share one placement name.
        ADAdapter.loadBanner("NATIVE_SuccessVideo", ADSize.SMALL, findViewById(R.id.adRoot));
        ADAdapter.loadBanner("NATIVE_SuccessVideo", ADSize.BIG, findViewById(R.id.adRoot2));

        ivRight.setImageDrawable(getResources().getDrawable(R.drawable.home_img));
        // The same string feeds setVideoPath, the preview screen's "path" extra and
        // ShareVideoAction.
        path = getIntent().getStringExtra("path");
        if(videoView!=null){
            videoView.setVideoPath(path);
            videoView.start();
            // Neither back nor an outside touch dismisses the dialog, so it stays up until the
            // player reports prepared or an error.
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("please await...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping keeps the video replaying until the user leaves the screen.
                mp.setLooping(true);
                progressDialog.cancel();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressDialog.cancel();
                startActivity(new Intent(SuccessVideoActivityKJldsag.this, MainActivityAsq.class));
                finish();
                // Handled here: the screen is finishing, so the player shows no error dialog of
                // its own over it.
                return true;
            }
        });

        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the finger-up event opens the preview. Returning true consumes every event,
                // down included, so the VideoView's own touch handling does not run.
                if(event.getAction()== MotionEvent.ACTION_UP){
                    Intent  intent = new Intent(SuccessVideoActivityKJldsag.this, PreviewVideoActivityKldg.class);
                    intent.putExtra("path",path);
                    startActivity(intent);
                }

                return true;
            }
        });

        AppUtils.showRateDialog(this);
    }


    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Shared by back press and both title-bar icons. MainActivityAsq is started before finish, so
     * the user lands there instead of on the previous screen.
     */
    public final void goBack(){
        ADAdapter.showThenDoSth("INSERT_SuccessVideo", new Function0() {
            @Override
            public Object invoke() {
                startActivity(new Intent(SuccessVideoActivityKJldsag.this, MainActivityAsq.class));
                finish();
                return null;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here and restarting in onResume ties playback to whether the screen is in the
        // foreground.
        if(videoView!=null){
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(videoView!=null){
            videoView.resume();
            // pause() left the player's target paused; playing is asked for again.
            videoView.start();
        }
    }

    /**
     * Reached through the click listeners set in the view binding, and dispatches on the clicked
     * view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                goBack();
                break;
            case R.id.iv_right:
                goBack();
                break;
            // All three share buttons behave the same. Sharing happens in ShareVideoAction.invoke,
            // which is passed to ADAdapter.showThenDoSth rather than called here.
            case R.id.share_01:
            case R.id.share_02:
            case R.id.share_03:
                ADAdapter.showThenDoSth("INSERT_SuccessVideo", new ShareVideoAction(SuccessVideoActivityKJldsag.this));
                break;
        }

    }

}
