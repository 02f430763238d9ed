/*
 * Tests the home screen. With its permissions granted, it lists saved people in save order and
 * filters them by case-sensitive search text. A row tap opens the detail screen and a row's call
 * icon opens the call screen. Without permissions, a tap only asks for them again. Also covers the
 * banner leaving the list room, the privacy link and the exit dialog.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.video.chat.sweeted.iouayt.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class MainActivityAsqTest extends HomeTestSupport {

    private MainActivityAsq start(boolean granted) {
        ActivityController<MainActivityAsq> controller = Robolectric.buildActivity(MainActivityAsq.class);
        // The permissions are granted before setup, taking pres from the not-yet-created activity,
        // so the start-up code already finds them.
        if (granted) shadowOf(app()).grantPermissions(controller.get().pres);
        return controller.setup().get();
    }

    @Test
    public void listsSavedPeopleFiltersByCaseSensitiveSearchAndOpensDetailAndCall() throws Exception {
        person("Anna");
        person("anne");
        person("Bob");
        MainActivityAsq home = start(true);
        assertEquals(Arrays.asList("Anna", "anne", "Bob"), names(home.rlvList));

        home.et_search.setText("An");
        // "An" keeps "Anna" but drops "anne", which shows the matching is case-sensitive.
        assertEquals(Arrays.asList("Anna"), names(home.rlvList));
        home.et_search.setText("");
        // Clearing the text restores the full list.
        assertEquals(Arrays.asList("Anna", "anne", "Bob"), names(home.rlvList));

        // Row 2 is the third saved person, and a tap on it opens the detail screen.
        click(row(home.rlvList, 2));
        assertOpened(home, DetailActivityAD.class, "Bob");
        click(row(home.rlvList, 0).findViewById(R.id.iv_call));
        assertOpened(home, CallActivitysh.class, "Anna");
    }

    @Test
    public void withoutThePermissionsATapAsksForThemAndOpensNothing() throws Exception {
        person("Anna");
        MainActivityAsq home = start(false);
        // Launch may already have made a request; the tap must record a new one.
        ShadowActivity.PermissionsRequest atStart = shadowOf(home).getLastRequestedPermission();

        click(row(home.rlvList, 0));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertNotSame(atStart, request);
        assertEquals(Arrays.asList(home.pres), Arrays.asList(request.requestedPermissions));
        // Each started activity must be the system permission prompt, so no detail or call screen
        // opened.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
    }

    @After
    public void loadsSucceedAgain() {
        // The StubLoads fail flags are static and shared across tests, so they are reset after
        // each test.
        com.google.android.gms.ads.StubLoads.fail = false;
        com.mopub.mobileads.StubLoads.fail = false;
    }

    @Test
    public void theFacebookBannerLeavesThePeopleListRoomToShow() throws Exception {
        person("Anna");
        com.google.android.gms.ads.StubLoads.fail = true;
        com.mopub.mobileads.StubLoads.fail = true;
        MainActivityAsq home;
        int opens = 0;
        do { // the selector picks a network by weight; only Facebook's loads succeed
            home = start(true);
            idle();
        } while (home.adRoot.getChildCount() == 0 && ++opens < 100);
        // The whole window is laid out at 480×800 so the banner and list get real heights; the
        // list must keep a nonzero height beside the banner.
        layOut(home.getWindow().getDecorView(), 480, 800);
        assertEquals(1, home.adRoot.getChildCount());
        assertTrue(home.rlvList.getHeight() > 0);
    }

    @Test
    public void privacyTextOpensItsWebPage() {
        MainActivityAsq home = start(true);
        click(home.tvPrivacypolicy);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://policy.example/privacy", page.getDataString());
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsStayOrLeave() {
        MainActivityAsq home = start(true);
        home.onBackPressed();
        idle();
        AlertDialog stay = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and home stays open.
        click(stay.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(stay.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        idle();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        // A second back press builds a new dialog rather than reusing the closed one.
        assertNotSame(stay, leave);
        click(leave.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(home.isFinishing());
    }
}
