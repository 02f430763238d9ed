/*
 * Copies each image in one assets folder to external storage as Base64 text. run() lists the
 * folder, decodes each entry to a Bitmap, re-encodes it as PNG, Base64-encodes the bytes and
 * writes them to a file named after the entry. An entry that cannot be opened or decoded is
 * skipped. An IOException while listing or writing ends the whole run, so later entries are not
 * written.
 */
package com.pelvalix.recorder.video.sdhuir.utilsv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

/**
 * Writes every image under the given assets folder to external storage
 * as a Base64-encoded PNG text file.
 */
public final class AssetEncryptTask implements Runnable {
    private final Context context;
    private final String path;

    public AssetEncryptTask(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            String[] names = context.getAssets().list(path);
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                name = name.replace("file:///android_asset/" + path + "/", "");
                String imgPath = path + "/" + name;
                String base64;
                try (InputStream in = context.getAssets().open(imgPath)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // A subfolder or a file that isn't an image is skipped like an unreadable one.
                    if (bitmap == null) continue;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 90 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                    // Base64.DEFAULT breaks the output into lines of 76 characters, and these line
                    // breaks are written to the file.
                    base64 = new String(Base64.encode(stream.toByteArray(), Base64.DEFAULT));
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }
                // Removes every ".png" in the name, so "a.png" becomes "secret_a.disk" while
                // "b.jpg" becomes "secret_b.jpg.disk".
                name = name.replace(".png", "");
                File file = new File(Environment.getExternalStorageDirectory() + "/加密文件/"
                        + "secret_" + name + ".disk");
                // The folder is created on the first write; later iterations find it already
                // there.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                BufferedReader bufReader = new BufferedReader(new StringReader(base64));
                BufferedWriter out = new BufferedWriter(new FileWriter(file));
                char[] buffer = new char[1024];
                int len = 0;
                // Copies the text in 1024-char chunks; the Base64 text is ASCII, so the writer's
                // charset does not change the bytes.
                while ((len = bufReader.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
                bufReader.close();
                out.close();
                // i counts skipped entries too, so the logged numbers can have gaps.
                Log.e("save", "startSaveAssets: 已完成：" + i);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
