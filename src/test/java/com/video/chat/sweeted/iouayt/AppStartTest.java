/*
 * Launches whichever activity the manifest marks as launcher, then prints its visible view tree
 * and saves a PNG of it. It then checks that the tree names the search field, list and ad root by
 * id. launcherName parses the manifest directly, so the class is never named in code. describe
 * walks the decor view depth first. Native graphics mode makes draw produce real pixels.
 */
package com.video.chat.sweeted.iouayt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The start: launches the manifest's launcher activity, prints what it shows and pictures it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void launcherShowsTheHomeScreen() throws Exception {
        Class<? extends Activity> launcher = Class.forName(launcherName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        // Runs work posted during setup, so the screen has its content and final layout before it
        // is described and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();

        StringBuilder screen = new StringBuilder();
        describe(root, "", screen);
        System.out.println("Screen of " + launcher.getSimpleName() + ":\n" + screen);

        // Sized from the decor view's layout; with the 360dp by 640dp xhdpi qualifiers that is at
        // most 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; the target folder must already exist, or
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());

        String shown = screen.toString();
        // On failure the whole dump is the message; each id appears as " #name" in it.
        assertTrue(shown, shown.contains("et_search") && shown.contains("rlv_list") && shown.contains("adRoot"));
    }

    private static String launcherName() throws Exception {
        NodeList activities = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            NodeList categories = activity.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                // The first activity with a LAUNCHER category wins; its name must be fully
                // qualified for Class.forName to load it.
                if ("android.intent.category.LAUNCHER".equals(((Element) categories.item(j)).getAttribute("android:name"))) {
                    return activity.getAttribute("android:name");
                }
            }
        }
        throw new IllegalStateException("no launcher activity in the manifest");
    }

    private static void describe(View view, String indent, StringBuilder out) {
        // A view that is not VISIBLE is left out together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(view.getClass().getSimpleName());
        // Skips NO_ID (-1) and ids from View.generateViewId, which stay below 0x01000000 and have
        // no resource entry; framework ids such as 0x01020002 still pass.
        if (view.getId() > 0x01000000) {
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof EditText) {
            out.append(" hint=\"").append(((EditText) view).getHint()).append('"');
        }
        // An EditText is also a TextView, so it can print both its hint and its text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
