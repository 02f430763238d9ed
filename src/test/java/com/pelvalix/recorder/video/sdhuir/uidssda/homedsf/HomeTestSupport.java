/*
 * Shared helpers for the home-area tests. app() and idle() reach the Robolectric application and
 * main looper, and click taps then idles so callbacks posted by the tap run. person saves a
 * MainBeanAdads with a real picture file. names and row lay a RecyclerView out at 480×1600 so its
 * visible rows exist to read or tap. Before each test, ButterKnife's shared click gate is forced
 * open.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.pelvalix.recorder.video.sdhuir.adapterffq.MainBeanAdads;
import com.video.chat.sweeted.iouayt.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the home-area tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestSupport {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** ButterKnife drops clicks until its main-looper re-enable runs; a test may end before it does. */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so setBoolean takes a null receiver. Without this, a flag left
        // false by an earlier tap would drop this test's first click.
        enabled.setBoolean(null, true);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps, then lets the interstitial close and its callback run. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static File imageFile(String name) throws Exception {
        // Files.copy is not told to replace, so the same name used twice in one files directory
        // would throw.
        File file = new File(app().getFilesDir(), name + ".png");
        // The bytes of the home_love_on drawable serve as the picture.
        try (InputStream in = app().getResources().openRawResource(R.drawable.home_love_on)) {
            Files.copy(in, file.toPath());
        }
        return file;
    }

    /** Saves a person as the add screen does. */
    static MainBeanAdads person(String name) throws Exception {
        MainBeanAdads bean = new MainBeanAdads();
        bean.setName(name);
        bean.setDescribe(name + " is a friend");
        bean.setHeadPath(imageFile(name).getPath());
        // The video Uri points at a name.mp4 in the files directory; no such file is written here.
        bean.setVideoPath(Uri.fromFile(new File(app().getFilesDir(), name + ".mp4")).toString());
        bean.setPosition(-1);
        // save persists the bean, so a screen that loads saved people shows it if the screen is
        // set up afterwards.
        bean.save();
        return bean;
    }

    /** Measures and lays out the view at exactly this size. */
    static void layOut(View view, int width, int height) {
        // EXACTLY specs force this size whatever the layout params are, so the list creates rows
        // to fill the height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** The names the list shows, after a layout pass. */
    static List<String> names(RecyclerView list) {
        layOut(list, 480, 1600);
        List<String> names = new ArrayList<>();
        // Only attached children are read, so rows that do not fit in 1600 px are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Row i of the list, laid out at a fixed size. */
    static View row(RecyclerView list, int i) {
        // names is called only for its layout pass; i indexes the visible children.
        names(list);
        return list.getChildAt(i);
    }

    static void assertOpened(Activity from, Class<?> screen, String personName) {
        // This takes the next started activity, so repeated calls check launches in the order they
        // happened.
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        MainBeanAdads bean = next.getParcelableExtra("MAIN_BEAN_KEY");
        org.junit.Assert.assertEquals(personName, bean.getName());
    }
}
