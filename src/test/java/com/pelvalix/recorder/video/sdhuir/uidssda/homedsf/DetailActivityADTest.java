/*
 * Tests the person detail screen. It shows the name, description and picture from the intent's
 * bean, toggles the love icon between off and on, and starts a call. It stores the picture path in
 * shared preferences and opens the chat. On opening it also shows a rate dialog whose fifth star
 * opens the store page. With a null person, love does nothing visible but the chat still opens.
 */
package com.pelvalix.recorder.video.sdhuir.uidssda.homedsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.belsavel.ratedialog.RateDialog;
import com.pelvalix.recorder.video.sdhuir.adapterffq.MainBeanAdads;
import com.raltemex.chat_libry.chat.ChatActivity;
import com.video.chat.sweeted.iouayt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DetailActivityADTest extends HomeTestSupport {

    private DetailActivityAD open(MainBeanAdads bean) {
        Intent intent = new Intent(app(), DetailActivityAD.class).putExtra("MAIN_BEAN_KEY", bean);
        // The bean goes under MAIN_BEAN_KEY; passing null gives the screen no person.
        return Robolectric.buildActivity(DetailActivityAD.class, intent).setup().get();
    }

    private static int loveIcon(DetailActivityAD detail) {
        // getCreatedFromResId reports which drawable resource the icon currently shows, so it can
        // be compared to resource ids.
        return shadowOf(detail.iv_love.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsThePersonTogglesLoveCallsAndSendsAMessage() throws Exception {
        MainBeanAdads anna = person("Anna");
        DetailActivityAD detail = open(anna);
        assertEquals("Anna", detail.tvName.getText().toString());
        assertEquals("Anna is a friend", detail.tvDescribe.getText().toString());
        // The picture loads asynchronously; this polls up to 200 times at 10 ms while idling the
        // looper.
        for (int i = 0; i < 200 && detail.ivHead.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(detail.ivHead.getDrawable());

        assertEquals(R.drawable.home_love_off, loveIcon(detail));
        click(detail.iv_love);
        assertEquals(R.drawable.home_love_on, loveIcon(detail));
        click(detail.iv_love);
        // A second tap returns the icon to off, so love is a toggle rather than a one-way set.
        assertEquals(R.drawable.home_love_off, loveIcon(detail));

        click(detail.ivCall);
        assertOpened(detail, CallActivitysh.class, "Anna");

        click(detail.findViewById(R.id.iv_send_message));
        // Sending a message first stores the picture path under SP_HEAD_KEY in the share_date
        // preferences file.
        assertEquals(anna.getHeadPath(), app().getSharedPreferences("share_date", Context.MODE_PRIVATE)
                .getString("SP_HEAD_KEY", null));
        assertEquals(ChatActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAPersonLoveStaysAndSendStillOpensTheChat() throws Exception {
        DetailActivityAD detail = open(null);
        // With no person the love tap must not throw; nothing it changes is checked.
        click(detail.iv_love);
        click(detail.findViewById(R.id.iv_send_message));
        assertEquals(ChatActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateDialogStarOpensTheStorePageAndCancelClosesIt() throws Exception {
        DetailActivityAD detail = open(person("Anna"));
        // The rate dialog is already showing when the screen opens, and no activity has been
        // started yet.
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Child 4 is the fifth star; tapping it starts an ACTION_VIEW for this package's store
        // listing.
        rate.ratingBar.getChildAt(4).performClick();
        Intent store = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + detail.getPackageName(), store.getDataString());

        click(rate.findViewById(R.id.img_cancel));
        assertFalse(rate.isShowing());
    }
}
