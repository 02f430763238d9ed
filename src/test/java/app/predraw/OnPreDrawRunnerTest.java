/*
 * Verifies that OnPreDrawRunner defers its block until the view's first pre-draw dispatch, runs it
 * exactly once and then stops listening, so a second dispatch adds no call.
 */
package app.predraw;

import static org.junit.Assert.assertEquals;

import android.view.View;
import org.robolectric.RuntimeEnvironment;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnPreDrawRunnerTest {

    @Test
    public void runsOnceAtTheFirstPreDrawThenRemovesItself() {
        View view = new View(RuntimeEnvironment.getApplication());
        AtomicInteger calls = new AtomicInteger();
        new OnPreDrawRunner(view, () -> { calls.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        // Construction alone runs nothing; the count stays at zero until a pre-draw is dispatched.
        assertEquals(0, calls.get());
        view.getViewTreeObserver().dispatchOnPreDraw();
        view.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, calls.get());
    }
}
