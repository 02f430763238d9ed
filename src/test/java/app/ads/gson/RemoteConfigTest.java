/*
 * Checks how RemoteConfig reads ad settings. Loading the bundled raw config fills its lookups for
 * each placement and network. Text that fails to parse leaves every lookup falling back to the
 * network's own values, and shows one toast.
 */
package app.ads.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ads.selector.AdSelector;
import app.ads.view.AdController;

import com.video.chat.sweeted.iouayt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void theShippedConfigFillsTheCachesWithEachPlacement() {
        RemoteConfig config = RemoteConfig.ConfigLoader.loadRaw(R.raw.ad_config);
        // Index 0 of the selector's pool is the network used for these lookups; the second test
        // uses index 1 instead.
        AdController network = AdSelector.INSTANCE.getAdPool().get(0);

        assertEquals("unit-insert-main", config.pickRandomValue("insert_main", network.getAdUnitId()));
        assertEquals("unit-native-successvideo", config.pickRandomValue("NATIVE_SuccessVideo", network.getAdUnitId()));
        assertEquals(1, config.lookupIntValue("insert_main", network));
        // lookupOverride returns a per-placement number separate from lookupIntValue's: here 15
        // for one placement and 30 for another.
        assertEquals(15, config.lookupOverride("insert_main", network));
        assertEquals(30, config.lookupOverride("native_call", network));
    }

    @Test
    public void aConfigThatIsNotJsonKeepsTheDefaultsAndShowsItsToast() {
        RemoteConfig config = RemoteConfig.ConfigLoader.parse("not json");
        // The toast is posted to the main looper, so it is only counted once the looper has been
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        AdController network = AdSelector.INSTANCE.getAdPool().get(1);

        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertNull(config.pickRandomValue("insert_main", network.getAdUnitId()));
        // With nothing parsed, lookupIntValue returns the network's getCount and lookupOverride
        // returns its getStatus.
        assertEquals(network.getCount(), config.lookupIntValue("insert_main", network));
        assertEquals(network.getStatus(), config.lookupOverride("insert_main", network));
    }
}
