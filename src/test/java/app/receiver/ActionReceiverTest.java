/*
 * Drives ActionReceiver with a broadcast and checks three effects. A usage count stored under the
 * "ADAdapter" counter rises by one for each broadcast. An info log entry is written. The sync work
 * in WorkScheduler is replaced, which cancels the earlier future.
 */
package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import app.ads.gson.UsageCounter;
import app.scheduler.WorkScheduler;

import com.video.chat.sweeted.iouayt.ADAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class ActionReceiverTest {

    /** Its actions are hidden constants, which read "" here. */
    private static void send() {
        Application app = RuntimeEnvironment.getApplication();
        // setClass makes the intent explicit, so it reaches the receiver whatever its filter;
        // idling the main looper then delivers it before the method returns.
        app.sendBroadcast(new Intent("").setClass(app, ActionReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void itsActionReportsUsageLogsTheEventAndReschedulesTheSyncWork() {
        send();
        // The first future is kept to prove that the second broadcast cancels it rather than
        // leaving two sync jobs.
        Future<Object> first = WorkScheduler.INSTANCE.getWorks().get(WorkScheduler.SYNC_WORK);
        // A fresh UsageCounter instance reads the same count, so the count is not held in one
        // counter object.
        assertEquals(1, new UsageCounter("ADAdapter").getCount(ADAdapter.USE));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.INFO && l.tag.isEmpty() && l.msg.isEmpty()));

        send();
        assertEquals(2, new UsageCounter("ADAdapter").getCount(ADAdapter.USE));
        assertTrue(first.isCancelled());
        // The replacement future is still pending after rescheduling.
        assertFalse(WorkScheduler.INSTANCE.getWorks().get(WorkScheduler.SYNC_WORK).isDone());
    }
}
