/*
 * Robolectric tests cover ChatActivity: sending text and emotion codes, picking and sending
 * images, the bottom panel with its function and emotion pages, and image rows of ChatAdapter.
 * Each test builds the activity with start(), acts through its views or by calling its callbacks,
 * and drains the main looper with idle() where clicks post work. storeHead puts a head path into
 * the "share_date" preferences, and every sent ChatBean must carry it as headurl. reset clears the
 * static isShowData flag that some tests set, because it outlives the activity.
 */
package com.raltemex.chat_libry.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.raltemex.chat_libry.R;
import com.raltemex.chat_libry.chat.fragment.ChatEmotionFragment;
import com.raltemex.chat_libry.chat.fragment.ChatFunctionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ChatActivityTest {
    /**
     * Compared with each sent message's headurl; no such file needs to exist.
     */
    static final String HEAD = "/sdcard/head.png";
    /**
     * The permissions the album tile asks for, in the order the tests grant or answer them.
     */
    static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void storeHead() {
        // As DetailActivityAD's send-message stores it.
        RuntimeEnvironment.getApplication().getSharedPreferences("share_date", Context.MODE_PRIVATE)
                .edit().putString("SP_HEAD_KEY", HEAD).commit();
    }

    @After
    public void reset() {
        ChatActivity.isShowData = false;
    }

    static ChatActivity start() {
        return Robolectric.buildActivity(ChatActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the TextView with the given id from the row at that position; the holder is null if
     * the row is not laid out.
     */
    static CharSequence rowText(ChatActivity a, int position, int id) {
        RecyclerView.ViewHolder holder = a.rv.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText();
    }

    static void send(ChatActivity a, String text) {
        a.etContent.setText(text);
        a.btnSend.performClick();
        idle();
    }

    @Test
    public void sendTextAddsMessageWithHeadAndReply() {
        ChatActivity a = start();
        a.etContent.setText("hello");
        // Once there is text, the add button gives way to the send button.
        assertEquals(View.GONE, a.ivAdd.getVisibility());
        assertEquals(View.VISIBLE, a.btnSend.getVisibility());

        a.btnSend.performClick();
        idle();
        assertEquals("", a.etContent.getText().toString());
        assertEquals(View.VISIBLE, a.ivAdd.getVisibility());
        // One send gives two rows: the sent message at 0 and, at 1, a reply taken from
        // receiverChats.
        assertEquals(2, a.datas.size());
        ChatBean sent = a.datas.get(0);
        assertTrue(sent.isSend);
        assertEquals("hello", sent.content);
        assertEquals(HEAD, sent.headurl);
        assertEquals("hello", rowText(a, 0, R.id.tv_content_send).toString());
        assertEquals(a.receiverChats.get(0), a.datas.get(1));
        assertEquals(a.receiverChats.get(0).content, rowText(a, 1, R.id.tv_content_receiver).toString());

        // With isShowData set, the rows are hello, its reply, again and its reply, so the reply at
        // index 3 must be one of the first 12 receiverChats entries.
        ChatActivity.isShowData = true;
        send(a, "again");
        assertTrue(a.receiverChats.size() >= 12);
        int reply = a.receiverChats.indexOf(a.datas.get(3));
        assertTrue(reply >= 0 && reply < 12);
    }

    static GridView emotionGrid(ChatActivity a) {
        CommonFragmentPagerAdapter pages = (CommonFragmentPagerAdapter) a.vpPanel.getAdapter();
        // Page 1 of the panel pager is the emotion fragment; the first grid holds its first page
        // of cells.
        return ((ChatEmotionFragment) pages.getItem(1)).emotionPagerAdapter.gvs.get(0);
    }

    static void tapCell(GridView grid, int position) {
        // performItemClick passes the position as the id too and calls the grid's item listener
        // directly.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void emotionPanelInsertsDeletesAndShowsImages() {
        ChatActivity a = start();
        a.ivEmotion.performClick();
        idle();
        assertEquals(View.VISIBLE, a.llPanel.getVisibility());
        // The emotion button opens the panel on page 1 and leaves the soft keyboard hidden.
        assertEquals(1, a.vpPanel.getCurrentItem());
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertFalse(shadowOf(imm).isSoftInputVisible());

        GridView grid = emotionGrid(a);
        tapCell(grid, 0);
        tapCell(grid, 1);
        assertEquals("[smile][laugh]", a.etContent.getText().toString());
        // The last cell deletes the whole last code "[laugh]", not a single character.
        tapCell(grid, grid.getAdapter().getCount() - 1);
        assertEquals("[smile]", a.etContent.getText().toString());

        a.etContent.append("hi");
        a.btnSend.performClick();
        idle();
        Spanned shown = (Spanned) rowText(a, 0, R.id.tv_content_send);
        ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, shown.getSpanStart(spans[0]));
        // "[smile]" is 7 characters long, so the image span covers 0 to 7 and "hi" stays plain
        // text.
        assertEquals(7, shown.getSpanEnd(spans[0]));

        a.ivAdd.performClick();
        assertEquals(0, a.vpPanel.getCurrentItem());
        // The first back press only closes the panel; the second finishes the activity.
        a.onBackPressed();
        assertEquals(View.GONE, a.llPanel.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    static ChatFunctionFragment openFunctionPanel(ChatActivity a) {
        a.ivAdd.performClick();
        idle();
        assertEquals(View.VISIBLE, a.llPanel.getVisibility());
        assertEquals(0, a.vpPanel.getCurrentItem());
        return (ChatFunctionFragment) ((CommonFragmentPagerAdapter) a.vpPanel.getAdapter()).getItem(0);
    }

    /** The picker intent, skipping the permission requests started before it; null if none. */
    static Intent picker(ShadowActivity shadow) {
        // Pops started-for-result intents in order, so a later call sees only those started after
        // this one returned.
        for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
            if (Intent.ACTION_PICK.equals(next.intent.getAction())) return next.intent;
        }
        return null;
    }

    @Test
    public void recycledImageRowKeepsNoEarlierLoad() throws InterruptedException {
        ChatActivity a = start();
        String picture = new File("src/main/res/drawable/iv_camera.png").getAbsolutePath();
        // Both are sent image messages (type 1): the first points to a real file, the second to a
        // path that does not exist.
        ChatAdapter adapter = new ChatAdapter(a, Arrays.asList(new ChatBean(true, 1, "", "", picture, ""),
                new ChatBean(true, 1, "", "", "/sdcard/missing.png", "")));
        // One holder is bound to position 0 and then rebound to 1, as a recycled row would be.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(a.rv, adapter.type_send);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        ImageView image = row.itemView.findViewById(R.id.iv_imag_send);
        // Taken right after the second bind. The loop then gives pending loads about 2 s (40 × 50
        // ms) to post back, and the drawable must stay the same object, so nothing started by the
        // first bind may land on the rebound row.
        Drawable camera = image.getDrawable();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            idle();
        }
        assertSame(camera, image.getDrawable());
    }

    static void tapTile(ChatFunctionFragment f, int position) {
        f.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void albumAsksPermissionsThenSendsPickedImage() {
        ChatActivity a = start();
        ChatFunctionFragment f = openFunctionPanel(a);
        // Without isShowData only the album tile is shown.
        assertEquals(1, f.controlAdapter.getItemCount());
        tapTile(f, 0);
        ShadowActivity shadow = shadowOf(a);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // Request code 1111 for three permissions; while they are unanswered no picker starts, so
        // picker returns null.
        assertEquals(1111, asked.requestCode);
        assertEquals(3, asked.requestedPermissions.length);
        assertNull(picker(shadow));

        shadowOf(a.getApplication()).grantPermissions(PERMS);
        a.onRequestPermissionsResult(1111, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent picker = picker(shadow);

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // RESULT_OK with a content Uri adds an image message (type 1) whose imageurl is the Uri's
        // string form.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        ChatBean sent = a.datas.get(a.datas.size() - 1);
        assertEquals(1, sent.type);
        assertEquals(picked.toString(), sent.imageurl);
        assertEquals(HEAD, sent.headurl);
    }

    @Test
    public void samplesFromAssetsAndRawAreShownAndSent() {
        ChatActivity.isShowData = true;
        ChatActivity a = start();
        ChatFunctionFragment f = openFunctionPanel(a);
        // Five tiles with sample data. Tile 4 shows a play icon and sends datas entry 3, so the
        // tiles run one place ahead of datas.
        assertEquals(5, f.recyclerView.getAdapter().getItemCount());
        assertEquals("c/sample_1.png", f.datas.get(0).imageurl);
        assertEquals(HEAD, f.datas.get(0).headurl);
        assertEquals("android.resource://" + a.getPackageName() + "/" + R.raw.c, f.datas.get(3).videourl);
        assertEquals(View.VISIBLE, f.recyclerView.findViewHolderForAdapterPosition(4).itemView
                .findViewById(R.id.iv_play).getVisibility());

        tapTile(f, 4);
        idle();
        assertEquals(f.datas.get(3), a.datas.get(a.datas.size() - 1));
    }

    @Test
    public void deniedOrCancelledAlbumSendsNothing() {
        ChatActivity a = start();
        a.checkPermission();
        ShadowActivity shadow = shadowOf(a);
        // One denied permission is enough to keep the picker closed, even with CAMERA granted.
        a.onRequestPermissionsResult(1111, PERMS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(picker(shadow));

        shadowOf(a.getApplication()).grantPermissions(PERMS);
        // With all three already granted, checkPermission goes straight to the picker.
        a.checkPermission();
        Intent picker = picker(shadow);
        // A cancelled pick with no data intent adds no message.
        shadow.receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertTrue(a.datas.isEmpty());
    }

    @Test
    public void emotionButtonClosesPanelAfterBackFromFunctionPage() {
        ChatActivity a = start();
        a.ivAdd.performClick();
        a.onBackPressed();
        // After the function page is closed with back, this press opens the emotion page; the next
        // press closes the panel instead of switching pages.
        a.ivEmotion.performClick();
        assertEquals(1, a.vpPanel.getCurrentItem());
        a.ivEmotion.performClick();
        assertEquals(View.GONE, a.llPanel.getVisibility());
    }

    @Test
    public void unknownBracketNameStaysText() {
        ChatActivity a = start();
        // "[nope]" is not a known code and stays text; "[cry]" begins at index 7, after "[nope] ",
        // and is the only image.
        send(a, "[nope] [cry]");
        Spanned shown = (Spanned) rowText(a, 0, R.id.tv_content_send);
        ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(7, shown.getSpanStart(spans[0]));
    }
}
