/*
 * Owns the projection, the virtual display and the recorder for one recording at a time; a
 * non-null mMediaRecorder marks a recording in progress. A start command brings the service to the
 * foreground, turns the grant into a MediaProjection and starts recording. onDestroy, reached
 * through stopSelf or an outside stop, finalizes the file and hands it on. Nothing binds to the
 * service: onBind returns null.
 */
package com.pelvalix.recorder.video.sdhuir.servicesdg;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationCompat;

import com.pelvalix.recorder.video.sdhuir.adapterffq.CallBean;
import com.pelvalix.recorder.video.sdhuir.uidssda.homedsf.SuccessVideoActivityKJldsag;
import com.video.chat.sweeted.iouayt.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records the screen while the fake call plays. CallActivitysh starts it with the screen-capture
 * grant (extras "recorder_intent_data" and "recorder_intent_result"); a VirtualDisplay mirrors the
 * screen onto the MediaRecorder's surface. Stopping the service (AppUtils.stop) ends the
 * recording, posts the CallBean that CallActivitysh.uiSave waits for and opens
 * SuccessVideoActivityKJldsag with the file under "path".
 */
public class RecorderServiceKO extends Service {
    /**
     * Only an intent with this action starts a recording; other intents are ignored.
     */
    public static final String ACTION_START = "com.coolapps.screenrecorder.services.action.startrecording";
    private static final String CHANNEL_ID = "recorder";
    private static final int NOTIFICATION_ID = 1003;

    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private MediaRecorder mMediaRecorder;
    /** The recording being written */
    private String mPath;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start during a recording is dropped, since mMediaRecorder is still set.
        if (intent != null && ACTION_START.equals(intent.getAction()) && mMediaRecorder == null) {
            // Android 10+ hands out a projection only to a service already in the foreground.
            startForeground();
            Intent data = intent.getParcelableExtra("recorder_intent_data");
            // Defaults to RESULT_CANCELED when the extra is absent.
            int result = intent.getIntExtra("recorder_intent_result", Activity.RESULT_CANCELED);
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            mMediaProjection = manager.getMediaProjection(result, data);
            startRecording();
        }
        // Not sticky, so if the system kills the service it is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    private void startForeground() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NotificationChannel exists from Android 8 on, and creating an existing channel again
            // changes nothing. IMPORTANCE_LOW posts without sound.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.recorder_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // Ongoing, so the user cannot swipe the notification away while recording.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.call_record_notify)
                .setContentTitle(getString(R.string.recorder_notification_title))
                .setOngoing(true)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The three-argument form declares the media-projection type, which Android 10+ checks
            // before granting a projection.
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    private void startRecording() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "screenrecorder");
        dir.mkdirs();
        // MPEG-4 under ".mp4", the suffix VideosListActivitysa.isVideoFile keeps.
        mPath = new File(dir, "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4").getPath();
        // The setters run in the order MediaRecorder requires: sources, then output format, then
        // file, encoders and sizes, with prepare last.
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setOutputFile(mPath);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Records at the full screen size in pixels, matching the virtual display created below.
        mMediaRecorder.setVideoSize(metrics.widthPixels, metrics.heightPixels);
        mMediaRecorder.setVideoFrameRate(30);
        // 5 * 1024 * 1024 = 5,242,880 bits per second.
        mMediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
        try {
            mMediaRecorder.prepare();
        } catch (IOException e) {
            // Rethrown unchecked, so a failed prepare ends onStartCommand with an exception and no
            // recording starts.
            throw new IllegalStateException(e);
        }
        // Android 14+ wants a callback before the capture starts; a projection revoked by the
        // system ends the recording like a hang-up.
        mMediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopSelf();
            }
        }, null);
        // Created after prepare, when the recorder's surface exists. AUTO_MIRROR puts the default
        // display's content on that surface.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("screenrecorder", metrics.widthPixels,
                metrics.heightPixels, metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mMediaRecorder.getSurface(), null, null);
        mMediaRecorder.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No recorder means no recording started, so there is nothing to finalize or report.
        if (mMediaRecorder == null) return;
        // stop finalizes the MP4 before the display and projection are released.
        mMediaRecorder.stop();
        mMediaRecorder.release();
        mMediaRecorder = null;
        mVirtualDisplay.release();
        mMediaProjection.stop();
        // true also removes the notification along with the foreground state.
        stopForeground(true);
        // uiSave runs on this post; the success screen then opens above the home screen it starts.
        EventBus.getDefault().postSticky(new CallBean(new File(mPath).getName()));
        Intent intent = new Intent(this, SuccessVideoActivityKJldsag.class);
        // Needed because a service is not an activity, so the screen must start in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("path", mPath);
        startActivity(intent);
    }
}
