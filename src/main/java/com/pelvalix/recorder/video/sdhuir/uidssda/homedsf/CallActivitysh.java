/*
 * Shows a call screen for the person passed in the launching intent, then records the screen while
 * that person's video plays once the call is accepted. initData fills the screen, starts a looping
 * vibration and loads a round head plus a blurred background. The accept button checks overlay
 * permission and asks for screen capture; onActivityResult then starts RecorderServiceKO with the
 * grant, plays the video and runs a call clock. Stopping while the video plays calls AppUtils.stop
 * and waits behind a progress dialog until a CallBean event reaches uiSave, which opens
 * MainActivityAsq; otherwise the screen closes after an ad step.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelvalix.recorder.video.sdhuir.utilsv.AppUtils;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pelvalix.recorder.video.sdhuir.adapterffq.CallBean;
import com.pelvalix.recorder.video.sdhuir.adapterffq.MainBeanAdads;
import com.pelvalix.recorder.video.sdhuir.servicesdg.RecorderServiceKO;
import com.pelvalix.recorder.video.sdhuir.uidssda.BaseActivity;
import com.video.chat.sweeted.iouayt.ADAdapter;
import com.video.chat.sweeted.iouayt.ADSize;
import com.video.chat.sweeted.iouayt.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CallActivitysh extends BaseActivity {

    /** Contact shown in the call: name, head, video */
    public MainBeanAdads bean;
    /** Views bound by ButterKnife */
    public ImageView ivBackground, ivCallStop, ivCallStart, ivHead;
    public VideoView videoView;
    public TextView tvName, tvTime;

    /** 1. Screen recording service */
    public MediaProjectionManager mProjectionManager;
    /** Save file path */
    private String mSaveRecorderPath = Environment.getExternalStorageDirectory() + File.separator + "screenrecorder";
    /** 2. Time 3. Vibrate */
    public Timer mTimer;
    /**
     * Seconds since the call was accepted; reset to 0 in onActivityResult and raised once per
     * timer tick on the UI thread.
     */
    public int time = 0;
    public Vibrator vibrator;
    public ProgressDialog progressDialog;

    @Override public void initData() {
        setContentView(R.layout.activity_call);
        // The person arrives as a Parcelable under MAIN_BEAN_KEY, the key DetailActivityAD uses;
        // it may be null, and initData and onActivityResult both check for that.
        bean = getIntent().getParcelableExtra("MAIN_BEAN_KEY");
        // Binding must follow setContentView, because CallActivitysh_ViewBinding looks the views
        // up in the inflated layout and fills the view fields used below.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so uiSave receives CallBean events only
        // while this screen exists.
        EventBus.getDefault().register(this);
        ADAdapter.loadBanner("native_call", ADSize.SMALL, findViewById(R.id.adRoot));
        //1. Screen recording service
        mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        //3. Vibrate
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Android reads the array as alternating off and on times in milliseconds: wait 200, buzz
        // 2000, pause 2000, buzz 200, pause 200, buzz 200; repeat index 0 loops the whole pattern
        // until cancel() runs on accept or in onDestroy.
        long[] pattern = {200, 2000, 2000, 200, 200, 200};
        vibrator.vibrate(pattern, 0);
        //Show the hang-up button
        ivCallStop.setVisibility(View.VISIBLE);
        if (bean != null) {
            tvName.setText(bean.getName());
            RequestOptions mRequestOptions = new RequestOptions();
            // mRequestOptions is used only for the round head; the background uses its own options
            // without the crop.
            mRequestOptions.transform(new CircleCrop());
            ivBackground.setVisibility(View.VISIBLE);
            if(bean.isOwn()){
                //own
                Bitmap bitmap = AppUtils.encodeReadForBitmap(this,  bean.getHeadPath() );
                Glide.with(this).load(bitmap).apply(mRequestOptions).into(ivHead);

                /** Background map, blur image */
                RequestOptions requestOptions = new RequestOptions().override(50, 50);
                RequestBuilder<Bitmap> builder= Glide.with(this)
                        .asBitmap()
                        .load(bitmap)
                        .apply(requestOptions);
                builder.addListener(new RequestListener<Bitmap>() {
                    @Override public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) { return false; }
                    @Override public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Glide's resource may be shared or immutable, so a mutable ARGB_8888 copy
                        // is taken and blurred in place; returning false lets Glide finish the
                        // request as usual.
                        Bitmap blurredImage=resource.copy(Bitmap.Config.ARGB_8888, true);
                        if (blurredImage != null) AppUtils.blurBitmap(CallActivitysh.this, blurredImage, 25);
                        runOnUiThread(() -> ivBackground.setImageBitmap(blurredImage));
                        return false;
                    }
                });
                // submit() has no view target, so the listener alone places the blurred result. It
                // runs on Glide's worker thread, so the view is set on the UI thread.
                builder.submit();
            }else{
                // Other entries hand the head path straight to Glide, which resolves it itself.
                Glide.with(this)
                        .asBitmap()
                        .load( bean.getHeadPath() )
                        .apply(mRequestOptions)
                        .into(ivHead);

                /** Background map, blur image */
                RequestOptions requestOptions = new RequestOptions().override(50, 50);
                // Same blurred background as the own branch, loaded from the path instead of from
                // a decoded Bitmap.
                RequestBuilder<Bitmap> builder= Glide.with(this)
                        .asBitmap()
                        .load(bean.getHeadPath())
                        .apply(requestOptions);
                builder.addListener(new RequestListener<Bitmap>() {
                    @Override public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) { return false; }
                    @Override public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        Bitmap blurredImage=resource.copy(Bitmap.Config.ARGB_8888, true);
                        if (blurredImage != null) AppUtils.blurBitmap(CallActivitysh.this, blurredImage, 25);
                        runOnUiThread(() -> ivBackground.setImageBitmap(blurredImage));
                        return false;
                    }
                });
                builder.submit();
            }
        }
    }

    /**
     * Created once and reused by the accept and hang-up paths. It cannot be dismissed by the user;
     * only onPrepared, onError or uiSave cancels it.
     */
    public final void initDialog() {
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("please await...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }


    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED means capture was refused, which ends the call screen. 1003 is the
        // request code used in onViewClicked. Without a person there is nothing to play or record.
        if (resultCode == RESULT_CANCELED && requestCode == 1003) {
            //Screen capture refused
            mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            finish();
        } else if (requestCode == 1003 && bean != null) {
            // The capture grant, both the result code and the returned Intent, goes to
            // RecorderServiceKO with ACTION_START under recorder_intent_data and
            // recorder_intent_result.
            Intent recorderIntent = new Intent(this, RecorderServiceKO.class);
            recorderIntent.setPackage(getPackageName());
            recorderIntent.setAction(RecorderServiceKO.ACTION_START);
            recorderIntent.putExtra("recorder_intent_data", data);
            recorderIntent.putExtra("recorder_intent_result", resultCode);
            startService(recorderIntent);
            if (videoView != null) {
                if(bean.isOwn()){
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + bean.getVideoRes()));
                }else{
                    // Other videos are stored as a Uri string, and AppUtils.getImageAbsolutePath
                    // turns it into a file path for VideoView.
                    Uri uri = Uri.parse(bean.getVideoPath());
                    videoView.setVideoPath(  AppUtils.getImageAbsolutePath(this, uri));
                }
                videoView.start();
                //Monitor the start of the video preview
                initDialog();
                // The dialog covers the wait between start and onPrepared; onError cancels it too,
                // so a video that fails does not leave the screen blocked.
                progressDialog.show();
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override public void onPrepared(MediaPlayer mp) {
                        // Looping keeps the video running for as long as the call lasts.
                        mp.setLooping(true);
                        progressDialog.cancel();
                    }
                });
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override public boolean onError(MediaPlayer mp, int what, int extra) {
                        progressDialog.cancel();
                        // Returning false leaves VideoView's own error handling in place.
                        return false;
                    }
                });
            }

            //2. Time
            time = 0;
            // Any clock left from an earlier grant is cancelled first, so only one timer ticks.
            if (mTimer != null) mTimer.cancel();
            mTimer = null;
            if (mTimer == null) mTimer = new Timer();
            // With delay 0 and period 1000 ms the first tick runs at once, so the clock shows 00 :
            // 01 immediately and then gains one second per tick.
            mTimer.schedule(new TimerTask() {
                @Override public void run() {
                    // TimerTask runs on the Timer's own thread, so the count and the TextView are
                    // touched only inside this UI-thread Runnable.
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            time++;
                            // Example: time 75 gives minutes 1 and seconds 15, shown as 01 : 15;
                            // past 99 minutes the minute part simply grows to three digits.
                            int seconds = time % 60;
                            int minutes = time / 60;
                            Log.i("getTimeFormat", "getTimeFormat: " + time);
                            String minuteStr = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                            String secondStr = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
                            StringBuffer sb = new StringBuffer();
                            sb.append(minuteStr).append(" : ").append(secondStr);
                            String timeStr = sb.toString();//Formatted time
                            tvTime.setText(timeStr);
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    /**
     * Back stops the call
     */
    @Override public void onBackPressed() {
        stop();
    }

    /**
     * Handles a CallBean event from EventBus; this bean is the event, not the person shown. A
     * non-null event closes the dialog left by stop() and opens MainActivityAsq, and removing the
     * sticky copy keeps a later registration from receiving the same event again.
     */
    @Subscribe
    public void uiSave(CallBean bean){
        if(bean != null){
            if(progressDialog != null){
                progressDialog.cancel();
            }
            startActivity(new Intent(CallActivitysh.this, MainActivityAsq.class));
        }
        EventBus.getDefault().removeStickyEvent(bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A Timer thread keeps ticking after the screen is gone unless cancelled, so it is stopped
        // here as well.
        if (mTimer != null) mTimer.cancel();
        //Stop vibrating
        if(vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    @Override public void onPause() {
        super.onPause();
        //Stop recording while the video plays
        if(videoView!=null && videoView.isPlaying()){
            AppUtils.stop(this);
        }
        //Pause the video
        if (  videoView != null)
            videoView.pause();
    }

    @Override public void onResume() {
        super.onResume();
        if (  videoView != null)
            videoView.resume();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_call_start:
                //1. Permission
                boolean canDraw = false;
                // Accept needs permission to draw over other apps. From Android M the Settings
                // check answers directly; earlier releases ask AppOpsManager.checkOp through
                // reflection, and any exception there ends the click with nothing shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    canDraw = Settings.canDrawOverlays(CallActivitysh.this);
                } else {
                    try {
                        AppOpsManager mAppOpsManager = (AppOpsManager) this.getSystemService(APP_OPS_SERVICE);
                        Method mMethod = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
                        int result = (int) mMethod.invoke(mAppOpsManager, 24, Binder.getCallingUid(), this.getApplicationContext().getPackageName());
                        if (result == AppOpsManager.MODE_ALLOWED) {
                            canDraw = true;
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
                // Without the permission, Android M and later open the overlay settings page for
                // this package under request code 7300, which onActivityResult does not act on, so
                // the user must press accept again after granting it; older releases just return.
                if (!canDraw) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(this)) {
                            Intent mIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(mIntent, 7300);
                        }
                    }
                    return;
                }
                //Hide buttons, background, head and name so they are not recorded
                ivCallStart.setVisibility(View.GONE);
                ivBackground.setVisibility(View.GONE);
                ivHead.setVisibility(View.INVISIBLE);
                tvName.setVisibility(View.INVISIBLE);
                //Stop vibrating
                if(vibrator != null) vibrator.cancel();
                //Ask for screen capture
                startActivityForResult(mProjectionManager.createScreenCaptureIntent(), 1003);
                break;

                case R.id.iv_call_stop: stop(); break;

        }
    }

    /** stop */
    public final void stop() {
        // While the video plays, recording is stopped through AppUtils.stop and the dialog stays
        // up until uiSave takes over; when it is not playing, as before acceptance, the ad step
        // runs and its callback finishes the activity.
        if (videoView != null && videoView.isPlaying()) {
            AppUtils.stop(this);
            //show dialog
            initDialog();
            progressDialog.show();
        } else {
            ADAdapter.showThenDoSth("insert_call", new Function0<Object>(){
                @Override
                public Object invoke() {
                    finish();
                    return null;
                }
            });

        }
    }
}
