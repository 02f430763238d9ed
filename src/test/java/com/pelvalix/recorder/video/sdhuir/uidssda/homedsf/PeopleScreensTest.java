/*
 * Tests adding and listing people. On save, the add screen checks name, description, picture and
 * video in that order, and each missing one shows its own toast. Files are picked through result
 * intents. After the save, both the home and people lists show the new person once resumed. The
 * people list opens the add, detail and call screens.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.video.chat.sweeted.iouayt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class PeopleScreensTest extends HomeTestSupport {

    private static void pick(Activity screen, String type, Uri picked) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The picker may be wrapped in a chooser; the inner intent under EXTRA_INTENT then carries
        // the MIME type being checked.
        Intent asked = Intent.ACTION_CHOOSER.equals(request.intent.getAction())
                ? request.intent.getParcelableExtra(Intent.EXTRA_INTENT) : request.intent;
        assertEquals(type, asked.getType());
        // The result goes back against the request's own intent, chooser or not, with the picked
        // Uri as data.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private void saveExpecting(AddPeopleActivitysga add, String toast) {
        click(add.ivRight);
        // Each save tap reports only the first missing field, through the latest toast.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addScreenChecksEachFieldInOrderThenSavesThePersonShownOnReturn() throws Exception {
        ActivityController<MainActivityAsq> home = Robolectric.buildActivity(MainActivityAsq.class);
        // Permissions are granted before setup so the home list is usable.
        shadowOf(app()).grantPermissions(home.get().pres);
        home.setup();
        ActivityController<AddListPeopleActivitysAa> people = Robolectric.buildActivity(AddListPeopleActivitysAa.class).setup();
        AddPeopleActivitysga add = Robolectric.buildActivity(AddPeopleActivitysga.class).setup().get();

        saveExpecting(add, "Please enter name.");
        add.etName.setText("Mia");
        saveExpecting(add, "Please enter description.");
        add.etDescribing.setText("From work");
        saveExpecting(add, "Please upload your profile picture.");
        click(add.ivUploadHead);
        File head = imageFile("mia");
        pick(add, "image/*", Uri.fromFile(head));
        // The picked file Uri becomes a plain file path in headPath.
        assertEquals(head.getPath(), add.headPath);
        saveExpecting(add, "Please upload audio.");
        click(add.ivAddVideo);
        pick(add, "video/*", Uri.fromFile(new File(app().getFilesDir(), "mia.mp4")));
        // Picking a video shows the waiting dialog until the player is ready or fails.
        assertTrue(add.progressDialog.isShowing());
        // A video the player can't open doesn't leave the waiting dialog up.
        shadowOf(add.videoView).getOnErrorListener().onError(null, 1, 0);
        assertFalse(add.progressDialog.isShowing());
        click(add.ivRight);
        // With every field set, saving finishes the add screen.
        assertTrue(add.isFinishing());

        // Both lists were built before the person existed; pausing and resuming makes each reload
        // and show it.
        home.pause().resume();
        assertEquals(Collections.singletonList("Mia"), names(home.get().rlvList));
        people.pause().resume();
        assertEquals(Collections.singletonList("Mia"), names(people.get().rlvList));
    }

    @Test
    public void peopleListShowsThePeopleAndOpensAddDetailAndCall() throws Exception {
        person("Anna");
        person("Bob");
        AddListPeopleActivitysAa people = Robolectric.buildActivity(AddListPeopleActivitysAa.class).setup().get();
        // The people list shows saved people in the order they were saved.
        assertEquals(Arrays.asList("Anna", "Bob"), names(people.rlvList));

        click(people.ivRight);
        assertEquals(AddPeopleActivitysga.class.getName(),
                shadowOf(people).getNextStartedActivity().getComponent().getClassName());
        click(row(people.rlvList, 1));
        assertOpened(people, DetailActivityAD.class, "Bob");
        click(row(people.rlvList, 0).findViewById(R.id.iv_call));
        assertOpened(people, CallActivitysh.class, "Anna");
    }
}
