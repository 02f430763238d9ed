/*
 * Exercises the incoming-call screen under Robolectric. Launched with a person, it shows the name,
 * vibrates and loads a picture into the background. Answering asks for overlay permission and then
 * for a screen-capture grant, request 1003. It then starts the recorder service and plays the
 * person's video under a seconds timer. Hanging up while recording stops the service; once the
 * service is destroyed, the success screen opens and then home. Every launched screen is tracked
 * so closeScreens can destroy it and its EventBus registration does not reach later tests.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.pelvalix.recorder.video.sdhuir.adapterffq.CallBean;
import com.pelvalix.recorder.video.sdhuir.adapterffq.MainBeanAdads;
import com.pelvalix.recorder.video.sdhuir.servicesdg.RecorderServiceKO;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CallActivityshTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each launch is added here so closeScreens can tear down any screen a test left open.
     */
    private final List<ActivityController<CallActivitysh>> screens = new ArrayList<>();

    /**
     * EventBus outlives a test: each screen is closed, as the app closes it, to unregister. Idling
     * first lets ButterKnife's debouncing listener re-enable clicks for the next test.
     */
    @After
    public void closeScreens() {
        idle();
        for (ActivityController<CallActivitysh> screen : screens) {
            // Screens a test already destroyed itself are skipped.
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
    }

    /** A person as AddPeopleActivitysga saves one: picture file and video Uri. */
    private MainBeanAdads person() throws Exception {
        MainBeanAdads bean = new MainBeanAdads();
        bean.setName("Anna");
        File head = new File(app.getCacheDir(), "head.png");
        // The picture is copied from the default head drawable only when absent, because
        // Files.copy without a replace option throws if the target exists.
        if (!head.exists()) Files.copy(Paths.get("src/main/res/drawable/call_head_default.png"), head.toPath());
        bean.setHeadPath(head.getPath());
        // This is a file Uri string; the answering test expects the player to receive it as a
        // plain path without the file scheme.
        bean.setVideoPath("file:///sdcard/anna.mp4");
        return bean;
    }

    private ActivityController<CallActivitysh> launch() throws Exception {
        // The screen reads its person from the MAIN_BEAN_KEY extra; one test launches with no
        // extra at all.
        Intent intent = new Intent(app, CallActivitysh.class).putExtra("MAIN_BEAN_KEY", person());
        // setup drives the activity through create, start and resume, so its views and vibration
        // are live before the test looks.
        ActivityController<CallActivitysh> screen = Robolectric.buildActivity(CallActivitysh.class, intent).setup();
        screens.add(screen);
        return screen;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times at 10 ms, about three seconds, idling the main looper each round
        // so work posted by Glide or the timer can run. The final assert fails if the condition
        // never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** What the capture dialog hands back when the user allows it: the projection token. */
    private static Intent grant() {
        Bundle extras = new Bundle();
        // Only the projection extra is set; a later test checks that it reaches the service intent
        // unchanged.
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Binder());
        return new Intent().putExtras(extras);
    }

    /** Accepts with the overlay permission and answers the capture request with the result. */
    private static void answer(CallActivitysh call, int result) {
        // With overlay granted, the tap goes straight to the capture request instead of the
        // settings page.
        ShadowSettings.setCanDrawOverlays(true);
        call.ivCallStart.performClick();
        ShadowActivity.IntentForResult capture = shadowOf(call).getNextStartedActivityForResult();
        // The screen must use 1003 for the capture request; a later step calls onActivityResult
        // with that code directly.
        assertEquals(1003, capture.requestCode);
        // A refused capture carries no data intent; only an allowed one carries the token.
        shadowOf(call).receiveResult(capture.intent, result, result == Activity.RESULT_OK ? grant() : null);
    }

    @Test
    public void ringsWithThePersonAndHangingUpLeavesAfterTheInterstitial() throws Exception {
        CallActivitysh call = launch().get();
        assertEquals("Anna", call.tvName.getText().toString());
        // Android reads this pattern as wait, vibrate, pause, and so on, in milliseconds: wait
        // 200, buzz 2000, pause 2000, buzz 200, pause 200, buzz 200. Repeat index 0 loops it from
        // the start.
        assertArrayEquals(new long[]{200, 2000, 2000, 200, 200, 200}, shadowOf(call.vibrator).getPattern());
        assertEquals(0, shadowOf(call.vibrator).getRepeat());
        assertEquals(View.VISIBLE, call.ivBackground.getVisibility());
        // The picture arrives through Glide, blurred into the background.
        waitFor(() -> call.ivBackground.getDrawable() != null);

        call.ivCallStop.performClick();
        // Idling lets the step after the hang-up tap run, after which the screen is finishing.
        idle();
        assertTrue(call.isFinishing());
    }

    @Test
    public void answeringAsksOverlayThenCaptureAndPlaysUnderTheTimer() throws Exception {
        CallActivitysh call = launch().get();
        // With overlay denied, the first tap only opens the overlay settings page and makes no
        // capture request.
        ShadowSettings.setCanDrawOverlays(false);
        call.ivCallStart.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(call).getNextStartedActivity().getAction());
        idle();

        // answer grants overlay this time, so the second tap goes on to the capture request.
        answer(call, Activity.RESULT_OK);
        assertEquals(View.GONE, call.ivCallStart.getVisibility());
        assertEquals(View.GONE, call.ivBackground.getVisibility());
        assertEquals(View.INVISIBLE, call.ivHead.getVisibility());
        assertEquals(View.INVISIBLE, call.tvName.getVisibility());
        // Once capture is granted, the ringing views are hidden and the vibration is cancelled.
        assertTrue(shadowOf(call.vibrator).isCancelled());
        // The capture result code and data intent are passed on in the service start intent, under
        // recorder_intent_result and recorder_intent_data.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RecorderServiceKO.class.getName(), service.getComponent().getClassName());
        assertEquals(RecorderServiceKO.ACTION_START, service.getAction());
        assertEquals(Activity.RESULT_OK, service.getIntExtra("recorder_intent_result", 0));
        assertNotNull(((Intent) service.getParcelableExtra("recorder_intent_data"))
                .getExtras().getBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION));
        assertEquals("/sdcard/anna.mp4", shadowOf(call.videoView).getVideoPath());
        assertTrue(call.videoView.isPlaying());
        // The timer text is two-digit minutes and seconds joined by " : "; the first two
        // one-second ticks fall within the polling window.
        waitFor(() -> "00 : 01".equals(call.tvTime.getText().toString()));
        waitFor(() -> "00 : 02".equals(call.tvTime.getText().toString()));
        // A capture result that arrives again restarts the clock; the earlier timer is stopped.
        Timer first = call.mTimer;
        // A repeated capture result cancels the old Timer. Timer.schedule on a cancelled timer
        // throws IllegalStateException, which is how the cancellation is detected.
        call.onActivityResult(1003, Activity.RESULT_OK, grant());
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            @Override public void run() {}
        }, 0));
        // A video the player can't open doesn't leave the waiting dialog up.
        shadowOf(call.videoView).getOnErrorListener().onError(null, 1, 0);
        assertFalse(call.progressDialog.isShowing());

        // A second screen whose capture is refused finishes instead of recording.
        CallActivitysh refused = launch().get();
        answer(refused, Activity.RESULT_CANCELED);
        assertTrue(refused.isFinishing());
    }

    @Test
    public void withoutAPersonAcceptingNeitherPlaysNorRecords() {
        // Built without extras, the screen has no person to play or record.
        ActivityController<CallActivitysh> screen = Robolectric.buildActivity(CallActivitysh.class).setup();
        screens.add(screen);
        answer(screen.get(), Activity.RESULT_OK);
        // No service was started, so the accept path stopped before recording.
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(screen.get().videoView.isPlaying());
    }

    @Test
    public void hangingUpWhileRecordingSavesAndOpensTheSuccessScreen() throws Exception {
        CallActivitysh call = launch().get();
        answer(call, Activity.RESULT_OK);
        ServiceController<RecorderServiceKO> recorder = Robolectric
                .buildService(RecorderServiceKO.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Recording runs in the foreground with a notification.
        assertNotNull(shadowOf(recorder.get()).getLastForegroundNotification());
        idle();

        call.ivCallStop.performClick();
        // Hanging up shows the waiting dialog and asks the service to stop; the save only
        // completes once the service is destroyed.
        assertTrue(call.progressDialog.isShowing());
        assertEquals(RecorderServiceKO.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        recorder.destroy(); // the system ends the stopped service

        // Destroying the service makes the screen drop the dialog and start the next screens.
        assertFalse(call.progressDialog.isShowing());
        Intent success = shadowOf(app).getNextStartedActivity();
        assertEquals(SuccessVideoActivityKJldsag.class.getName(), success.getComponent().getClassName());
        // The success screen starts first and home second; getNextStartedActivity takes them in
        // that order.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivityAsq.class.getName(), home.getComponent().getClassName());
        // Home returns as the one screen below, closing the call; the recorder may write its folder.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(home.getComponent(), 0).launchMode);
        assertTrue(app.getApplicationInfo().hasRequestedLegacyExternalStorage());
        File saved = new File(success.getStringExtra("path"));
        // The recording lands in a screenrecorder folder at the external storage root, which is
        // why the manifest requests legacy external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "screenrecorder"), saved.getParentFile());
        // isVideoFile accepts the saved name, so the videos list treats it as a video.
        assertTrue(VideosListActivitysa.isVideoFile(saved.getPath()));
        // The success screen plays the file named by the path extra.
        SuccessVideoActivityKJldsag screen = Robolectric.buildActivity(SuccessVideoActivityKJldsag.class, success).setup().get();
        assertEquals(saved.getPath(), shadowOf(screen.videoView).getVideoPath());
    }

    @Test
    public void aClosedCallScreenNoLongerTicksNorTakesTheSavedEvent() throws Exception {
        ActivityController<CallActivitysh> controller = launch();
        CallActivitysh call = controller.get();
        answer(call, Activity.RESULT_OK);
        waitFor(() -> "00 : 01".equals(call.tvTime.getText().toString()));
        // Destroyed here directly; closeScreens later skips it.
        controller.pause().stop().destroy();
        idle();
        // Launches from before destruction are cleared, so only a reaction to the event could show
        // up.
        shadowOf(app).clearNextStartedActivities();
        String shown = call.tvTime.getText().toString();

        // A CallBean posted now must start nothing, which shows the destroyed screen is no longer
        // registered on EventBus.
        EventBus.getDefault().post(new CallBean("x"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // 1.2 s covers more than one tick, so a timer still running would have changed the text.
        Thread.sleep(1200);
        idle();
        assertEquals(shown, call.tvTime.getText().toString());
    }
}
