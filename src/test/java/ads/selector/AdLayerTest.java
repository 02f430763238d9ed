/*
 * Drives the ad layer under Robolectric. Real AddPeopleActivitysga screens and ADAdapter calls run
 * against stubbed network loads, and StubLoads.fail switches every network between success and
 * failure. Daily counts are read back from the SharedPreferences that DailyPrefsStore writes. The
 * main looper is idled by hand, so each test chooses whether a check sees the state before or
 * after queued loads and dismissals.
 */
package ads.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import app.ads.callback.AdCallbacks;
import app.ads.gson.RemoteConfig;
import app.ads.view.AdController;

import com.pelvalix.recorder.video.sdhuir.uidssda.homedsf.AddPeopleActivitysga;
import com.video.chat.sweeted.iouayt.ADAdapter;
import com.video.chat.sweeted.iouayt.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Banner slots and interstitials of a screen, through ADAdapter, AdSelector, RemoteConfig and the networks. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86_400_000L;

    @After
    public void loadsSucceedAgain() {
        // Resets the shared stub flag, so a test that made loads fail does not leak failures into
        // the next one.
        failLoads(false);
    }

    static void failLoads(boolean fail) {
        com.facebook.ads.StubLoads.fail = fail;
        com.mopub.mobileads.StubLoads.fail = fail;
        com.google.android.gms.ads.StubLoads.fail = fail;
    }

    static void idle() {
        // Runs every task queued on the main looper, including stub load results and ad
        // dismissals.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The day's counts, as DailyPrefsStore keeps them (the hidden names read "" here). */
    static SharedPreferences counts() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
    }

    static int countOn(String placement, long day) {
        // Count keys are "_" + placement + "_" + formatted date. A missing key reads as 0.
        return Integer.parseInt(counts().getString("_" + placement + "_" + Logger.INSTANCE.formatDate(day), "0"));
    }

    static AddPeopleActivitysga addScreen() {
        AddPeopleActivitysga screen = Robolectric.buildActivity(AddPeopleActivitysga.class).setup().get();
        idle();
        return screen;
    }

    static void configure(String placement, int weight, int showCount) {
        // Replaces the session config with one placement that has one network entry, unit
        // "unit-1", the given weight and the given daily cap.
        AppSession.AdConfig.INSTANCE.setConfig(RemoteConfig.ConfigLoader.parse("{\"\": {\"" + placement
                + "\": [{\"platform\": \"\", \"priority\": " + weight + ", \"showCount\": " + showCount
                + ", \"id\": \"[\\\"unit-1\\\"]\"}]}}"));
    }

    /** A caller of an interstitial network: writes down each answer it gets. */
    static class Caller implements AdResultListener {
        final StringBuilder answers = new StringBuilder();

        @Override
        public boolean onAction(AdCallbacks callbacks) {
            answers.append("ad ");
            return false;
        }

        @Override
        public void onFailure(int errorCode, String error) {
            answers.append("failure ");
        }
    }

    @Test
    public void aScreenSlotGetsABannerAndTheRequestIsCountedForTheDay() {
        AddPeopleActivitysga screen = addScreen();

        ViewGroup slot = screen.findViewById(R.id.adRoot);
        // One child means the banner was placed. The request is also counted under today's date.
        assertEquals(1, slot.getChildCount());
        assertEquals(1, countOn("native_add_people", System.currentTimeMillis()));
    }

    @Test
    public void backShowsTheInterstitialAndFinishesOnlyAfterItIsDismissed() {
        AddPeopleActivitysga screen = addScreen();

        screen.onBackPressed();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!ADAdapter.isShowing() && !looper.isIdle()) looper.runOneTask();
        assertTrue(ADAdapter.isShowing());
        assertFalse(screen.isFinishing());

        // Draining the queue dismisses the ad. The deferred callback then finishes the screen.
        idle();
        assertFalse(ADAdapter.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAnAdTheCallbackStillRuns() {
        int[] ran = {0};
        // An unknown placement fails at once, so the callback has run before this line without
        // idling.
        ADAdapter.showThenDoSth("no_such_placement", () -> ran[0]++);
        assertEquals(1, ran[0]);

        // With loads failing, no banner is placed, and back still finishes the screen because the
        // failure runs the callback.
        failLoads(true);
        AddPeopleActivitysga screen = addScreen();
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.adRoot)).getChildCount());
        screen.onBackPressed();
        idle();
        assertFalse(ADAdapter.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onceTheDaysShowCountIsReachedThePlacementIsSkipped() {
        configure("insert_x", 1, 1);
        // Five shows yesterday do not count against today's cap of 1.
        counts().edit().putString("_insert_x_" + Logger.INSTANCE.formatDate(System.currentTimeMillis() - DAY), "5").apply();
        Robolectric.buildActivity(AddPeopleActivitysga.class).setup();
        int[] ran = {0};

        ADAdapter.showThenDoSth("insert_x", () -> ran[0]++);
        // The load is asynchronous, so the callback has not run until the looper is idled.
        assertEquals(0, ran[0]);
        idle();
        assertEquals(1, ran[0]);
        assertTrue(countOn("insert_x", System.currentTimeMillis()) >= 1);

        // Today's cap is reached, so the placement is skipped and the callback runs at once,
        // bringing ran to 2.
        ADAdapter.showThenDoSth("insert_x", () -> ran[0]++);
        assertEquals(2, ran[0]);
    }

    @Test
    public void aPlacementWeightedZeroGetsNoBanner() {
        // A weight of 0 gives no banner and no count.
        configure("native_add_people", 0, -1);
        AddPeopleActivitysga screen = addScreen();

        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.adRoot)).getChildCount());
        assertEquals(0, countOn("native_add_people", System.currentTimeMillis()));
    }

    @Test
    public void aCallerWaitingOnAPreloadThatFailsIsNotAnsweredAgainByTheNextPreload() {
        Robolectric.buildActivity(Activity.class).setup();
        for (AdController network : AdSelector.INSTANCE.getAdPool()) {
            Caller waiting = new Caller();
            // A caller waits on an in-flight preload that then fails. It must be answered "failure
            // " exactly once, and the later successful preload must not answer it a second time.
            network.preload("unit-1", 0);
            network.loadAd("insert_x", "unit-1", waiting);
            failLoads(true);
            idle();
            failLoads(false);
            network.preload("unit-1", 0);
            idle();
            assertEquals(network.getClass().getSimpleName(), "failure ", waiting.answers.toString());
        }
    }

    @Test
    public void twoCallersWaitingOnOnePreloadAreEachAnswered() {
        Robolectric.buildActivity(Activity.class).setup();
        // Facebook and MoPub
        AdController[] networks = {AdSelector.INSTANCE.getAdPool().get(0), AdSelector.INSTANCE.getAdPool().get(2)};
        for (AdController network : networks) {
            // Both callers wait on one preload. The later caller gets the ad and the earlier one
            // gets a failure, so each is answered exactly once.
            Caller first = new Caller();
            Caller second = new Caller();
            network.preload("unit-1", 0);
            network.loadAd("insert_x", "unit-1", first);
            network.loadAd("insert_x", "unit-1", second);
            idle();
            assertEquals(network.getClass().getSimpleName(), "failure ", first.answers.toString());
            assertEquals(network.getClass().getSimpleName(), "ad ", second.answers.toString());
        }
    }

    @Test
    public void afterALoadOnRequestEachNetworkPreloadsAgain() {
        Robolectric.buildActivity(Activity.class).setup();
        // On-request loads that fail leave no stale state. Once loads succeed again, a new preload
        // starts on every network.
        failLoads(true);
        for (AdController network : AdSelector.INSTANCE.getAdPool()) network.loadAd("insert_x", "unit-1", new Caller());
        idle();
        failLoads(false);
        for (AdController network : AdSelector.INSTANCE.getAdPool()) {
            network.preload("unit-1", 0);
            assertTrue(network.getClass().getSimpleName(), network.isLoading());
        }
    }
}
