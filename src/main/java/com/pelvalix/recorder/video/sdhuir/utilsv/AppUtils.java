/*
 * Static helpers shared by the screens, with no state of their own. They read saved people through
 * LitePal, check permissions through EasyPermissions, and read typed values from the "share_date"
 * preferences. They also box-blur bitmaps with two separable passes over one pixel array, turn
 * picked Uris back into file paths by querying the _data column, and build FileProvider Uris.
 * Every method takes its Context or Activity from the caller, so each can run from any screen.
 */
package com.pelvalix.recorder.video.sdhuir.utilsv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.belsavel.ratedialog.RateDialog;
import com.pelvalix.recorder.video.sdhuir.adapterffq.MainBeanAdads;
import com.pelvalix.recorder.video.sdhuir.servicesdg.RecorderServiceKO;
import com.video.chat.sweeted.iouayt.R;

import org.litepal.LitePal;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The app's helpers: people, permissions, preferences, images, files and the rate dialog.
 */
public class AppUtils {

    /** Replaces the list's content with the people saved with LitePal, oldest first. */
    public static void initPeopleData(List<MainBeanAdads> list) {
        // Clearing and refilling keeps the same list object, so an adapter that already holds it
        // sees the new rows once it is notified.
        list.clear();
        list.addAll(LitePal.findAll(MainBeanAdads.class));
    }

    public static boolean havePermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        // Passing the screens as receivers lets EasyPermissions call their @AfterPermissionGranted
        // methods for this request code once every permission is granted, and their denial
        // callbacks otherwise.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void setLoveStyle(Context context, ImageView imageView, boolean isLove) {
        imageView.setImageResource(isLove ? R.drawable.home_love_on : R.drawable.home_love_off);
    }

    /** A star tap opens the app's store page (RateStarListener). */
    public static void showRateDialog(Activity activity) {
        RateDialog dialog = new RateDialog(activity, 0);
        dialog.rateListener = new RateStarListener(activity);
        dialog.show();
    }

    public static int dip2px(Context context, float dpValue) {
        // The added 0.5 rounds to the nearest pixel instead of truncating. For example, 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Reads a value of the default's type from the "share_date" preferences. */
    public static Object getParam(Context context, String key, Object defaultObject) {
        // The default's runtime type picks the getter, and the result has that type: a String
        // default returns a String, an Integer default an Integer. A default of any other type, or
        // null, returns null, so callers cast to the type of the default they passed.
        SharedPreferences sp = context.getSharedPreferences("share_date", Context.MODE_PRIVATE);
        if (defaultObject instanceof String) return sp.getString(key, (String) defaultObject);
        if (defaultObject instanceof Integer) return sp.getInt(key, (Integer) defaultObject);
        if (defaultObject instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultObject);
        if (defaultObject instanceof Float) return sp.getFloat(key, (Float) defaultObject);
        if (defaultObject instanceof Long) return sp.getLong(key, (Long) defaultObject);
        return null;
    }

    /** Blurs the (mutable) bitmap in place. */
    public static void blurBitmap(Context context, Bitmap bitmap, int radius) {
        doBlur(bitmap, radius, true);
    }

    /** Box blur over each row, then each column; works on a copy unless reuse is set. */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // With reuse set, the caller's bitmap itself is written. Otherwise a mutable ARGB_8888
        // copy is blurred and returned, and the original stays as it was.
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // The first pass walks each row: a line of w pixels, a step of 1 between neighbours, and w
        // between rows. The second walks each column: a line of h pixels, a step of w, and 1
        // between columns. Together they blur in both directions.
        boxPass(pix, w, h, radius, 1, w);
        boxPass(pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxPass(int[] pix, int len, int lines, int radius, int step, int stride) {
        // Each line gets prefix sums per 8-bit channel, with sum[ch][0] always 0, so any window's
        // total is one subtraction. The arrays are reused for every line because each entry from 1
        // to len is rewritten before it is read.
        long[][] sum = new long[4][len + 1];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int c = pix[line * stride + i * step];
                for (int ch = 0; ch < 4; ch++) sum[ch][i + 1] = sum[ch][i] + ((c >>> (ch * 8)) & 0xff);
            }
            for (int i = 0; i < len; i++) {
                // The window is clipped at both ends and averaged over its real width. With len 5
                // and radius 1, pixel 0 averages pixels 0 to 1 (lo 0, hi 2), pixel 2 averages 1 to
                // 3, and pixel 4 averages 3 to 4.
                int lo = Math.max(0, i - radius), hi = Math.min(len, i + radius + 1), c = 0;
                // Each channel's average stays within 0 to 255, so shifting it back to bits ch*8
                // and OR-ing rebuilds the ARGB int without channels overlapping.
                for (int ch = 0; ch < 4; ch++) c |= (int) ((sum[ch][hi] - sum[ch][lo]) / (hi - lo)) << (ch * 8);
                pix[line * stride + i * step] = c;
            }
        }
    }

    /** The file path behind a picked Uri (file, content or document Uri), or null. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) return null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A document id has the form type:id. split[0] chooses the volume or media collection,
            // and split[1] is the relative path or the row id.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // The media row is looked up by its _id in the collection that matches the
                // document's type. Any type other than video or audio is treated as an image.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) return getDataColumn(context, uri, null, null);
        return uri.getPath();
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // A null cursor, or one with no rows, falls through to null. try-with-resources closes the
        // cursor on every path, including the early return.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        }
        return null;
    }

    /** A content Uri for the file, through the app's FileProvider. */
    public static Uri getFileUri(Context context, String path) {
        return FileProvider.getUriForFile(context, "com.video.chat.sweeted.iouayt.fileprovider", new File(path));
    }

    /** Ends the screen recording. */
    public static void stop(Context context) {
        context.stopService(new Intent(context, RecorderServiceKO.class));
    }

    /** ".disk" images are not decoded here (null); plain image files are. */
    public static Bitmap encodeReadForBitmap(Context context, String path) {
        // A null path returns null before decodeFile is reached. A file BitmapFactory cannot
        // decode also yields null.
        if (path == null || path.endsWith(".disk")) return null;
        return BitmapFactory.decodeFile(path);
    }
}
