/*
 * Robolectric tests cover the recorder's video list, preview and success screens. They use real
 * files made in a "screenrecorder" folder of the emulated external storage. Each test creates
 * recordings with chosen modified times, builds the activity, and drains the main looper with
 * idle() so posted work and clicks finish before it asserts. Started activities are read back from
 * the application shadow in start order. Share intents are unwrapped from their chooser by
 * chooserTarget and checked by assertSharesFile.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvalix.recorder.video.sdhuir.adapterffq.VideoRecyclerAdapter;
import com.video.chat.sweeted.iouayt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    /**
     * The shadow of this application records every activity started; getNextStartedActivity pops
     * them in order, so each assertion consumes exactly one.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Files put here reach the screens: the list picks them up on refresh, and preview and success
     * get them by path.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "screenrecorder");

    /**
     * The list's scan runs inline; FileProvider's static root cache is dropped, since Robolectric
     * gives every test a new external storage folder.
     */
    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Without this, the provider's cached roots would still point at the previous test's
        // storage, and a Uri for a file in the new folder could not be built.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Lets ButterKnife's debouncing listener re-enable clicks for the next test. */
    @After
    public void idleAfter() {
        idle();
    }

    /**
     * Creates an empty file with a set modification time; the list orders by that time, newest
     * first, as the first test shows. mkdirs runs each time because every test starts with fresh
     * storage.
     */
    private File recording(String name, long modified) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    /**
     * Runs everything queued on the paused main looper; work posted by clicks, such as sharing or
     * deleting, only takes effect after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that the started intent is a chooser and returns the intent it wraps in EXTRA_INTENT,
     * or null when that extra is missing.
     */
    private static Intent chooserTarget(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The shared file goes out as a FileProvider content Uri, readable by the receiver. */
    private static void assertSharesFile(Intent share) {
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("video/*", share.getType());
        // Masked, so other flags on the intent do not fail the check; only the read grant must be
        // set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Only the first stream is checked; its authority is the app package followed by
        // ".fileprovider".
        assertEquals("content", streams.get(0).getScheme());
        assertEquals("com.video.chat.sweeted.iouayt.fileprovider", streams.get(0).getAuthority());
    }

    @Test
    public void listShowsKeptRecordingsNewestFirstRefreshesAndOpensPreview() throws Exception {
        VideosListActivitysa empty = Robolectric.buildActivity(VideosListActivitysa.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, empty.message.getVisibility());
        assertEquals(View.GONE, empty.videoRV.getVisibility());

        // Of these four entries only the two .mp4 files count. The .mp3 is left out although it is
        // the newest, and so is a directory named like a video, so the count below is 2.
        recording("old.mp4", 1_000_000_000_000L);
        File newest = recording("new.mp4", 1_600_000_000_000L);
        recording("other.mp3", 1_700_000_000_000L);
        new File(folder, "dir.mp4").mkdirs();
        // The pull-to-refresh listener is read from SwipeRefreshLayout's private field and called
        // directly instead of simulating a swipe.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(empty.swipeRefreshLayout, "mListener");
        pull.onRefresh();
        idle();
        assertEquals(View.VISIBLE, empty.videoRV.getVisibility());
        VideoRecyclerAdapter adapter = (VideoRecyclerAdapter) empty.videoRV.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // new.mp4 (1.6e12 ms) is later than old.mp4 (1.0e12 ms), so it takes position 0.
        assertEquals(newest, adapter.datas.get(0).file);

        RecyclerView rv = empty.videoRV;
        // Gives the recycler a 480 by 800 size first, because findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        HomeTestSupport.layOut(rv, 480, 800);
        VideoRecyclerAdapter.ViewHolder tile = (VideoRecyclerAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(0);
        assertNotNull(tile.playIv);
        tile.itemView.performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewVideoActivityKldg.class.getName(), preview.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), preview.getStringExtra("path"));
    }

    @Test
    public void previewPlaysSharesAndDeletes() throws Exception {
        File file = recording("call.mp4", System.currentTimeMillis());
        Intent intent = new Intent(app, PreviewVideoActivityKldg.class).putExtra("path", file.getPath());
        PreviewVideoActivityKldg preview = Robolectric.buildActivity(PreviewVideoActivityKldg.class, intent).setup().get();
        // ShadowVideoView records the path handed to the player; setup alone must both set it and
        // start playback.
        assertEquals(file.getPath(), shadowOf(preview.videoView).getVideoPath());
        assertTrue(preview.videoView.isPlaying());

        preview.ivShare.performClick();
        idle();
        assertSharesFile(chooserTarget(shadowOf(app).getNextStartedActivity()));

        // On this screen ivRight deletes: after the queued work runs, the file is gone and the
        // screen finishes.
        preview.ivRight.performClick();
        idle();
        assertFalse(file.exists());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void successPlaysOpensPreviewSharesAndGoesHome() throws Exception {
        File file = recording("done.mp4", System.currentTimeMillis());
        Intent intent = new Intent(app, SuccessVideoActivityKJldsag.class).putExtra("path", file.getPath());
        ActivityController<SuccessVideoActivityKJldsag> screen = Robolectric.buildActivity(SuccessVideoActivityKJldsag.class, intent).setup();
        SuccessVideoActivityKJldsag success = screen.get();
        assertEquals(file.getPath(), shadowOf(success.videoView).getVideoPath());

        long now = SystemClock.uptimeMillis();
        // The screen reacts to the touch itself, so a raw ACTION_UP at (5, 5) is dispatched rather
        // than calling performClick.
        success.videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(file.getPath(), shadowOf(app).getNextStartedActivity().getStringExtra("path"));
        // Back from the preview, the video is reopened and asked to play again.
        screen.pause().resume();
        // The shadow keeps only the current and previous player call, so RESUME followed by START
        // is the order the screen must use on resume.
        assertEquals(ShadowVideoView.RESUME, shadowOf(success.videoView).getPrevVideoState());
        assertEquals(ShadowVideoView.START, shadowOf(success.videoView).getCurrentVideoState());

        for (int id : new int[]{R.id.share_01, R.id.share_02, R.id.share_03}) {
            success.findViewById(id).performClick();
            idle();
            assertSharesFile(chooserTarget(shadowOf(app).getNextStartedActivity()));
        }

        // Here ivRight leads to MainActivityAsq and finishes, unlike the preview screen, where it
        // deletes the file.
        success.ivRight.performClick();
        idle();
        assertEquals(MainActivityAsq.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(success.isFinishing());

        SuccessVideoActivityKJldsag back = Robolectric.buildActivity(SuccessVideoActivityKJldsag.class, intent).setup().get();
        back.onBackPressed();
        idle();
        assertEquals(MainActivityAsq.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());

        // A recording the player can't open also goes home, closing the waiting dialog.
        SuccessVideoActivityKJldsag broken = Robolectric.buildActivity(SuccessVideoActivityKJldsag.class, intent).setup().get();
        // Calls the registered error listener with no player, what 1 and extra 0; it must return
        // true.
        assertTrue(shadowOf(broken.videoView).getOnErrorListener().onError(null, 1, 0));
        assertFalse(broken.progressDialog.isShowing());
        assertEquals(MainActivityAsq.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(broken.isFinishing());
    }
}
