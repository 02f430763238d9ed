/*
 * Robolectric tests run AssetEncryptTask over one assets folder and check the files it writes to a
 * fixed folder under external storage. The task writes one secret_<name>.disk file per image,
 * named after the asset with ".png" removed and holding Base64 text. The first test uses the app's
 * own "c" assets. The second builds a zip of assets and serves it through a ContextWrapper, so the
 * task meets entries that are not images.
 */
package com.pelvalix.recorder.video.sdhuir.utilsv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Environment;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class AssetEncryptTaskTest {

    @Test
    public void writesEachImageOfTheFolderAsASecretDiskTextFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // At least three assets, so the loop below checks several outputs; run() executes the task
        // synchronously.
        String[] names = context.getAssets().list("c");
        assertTrue(names.length >= 3);

        new AssetEncryptTask(context, "c").run();

        File folder = new File(Environment.getExternalStorageDirectory() + "/加密文件/");
        for (String name : names) {
            // For example, an asset named a.png is expected as secret_a.disk.
            File file = new File(folder, "secret_" + name.replace(".png", "") + ".disk");
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
            // Base64 of a PNG starts with the encoded signature, broken into lines of 76.
            assertTrue(text.startsWith("iVBORw0KGgo"));
            assertEquals(76, text.indexOf('\n'));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes like a device: a text file gives no bitmap
    public void skipsASubfolderAndAFileThatIsNoImageAndGoesOn() throws Exception {
        // An assets folder "x" holding a picture, a text file, a subfolder and another picture.
        File apk = File.createTempFile("assets", ".apk");
        // A real PNG from the app's drawables fills both image entries so they decode; notes.txt
        // holds its own name as ASCII text.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/iv_camera.png"));
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String entry : new String[]{"a.png", "notes.txt", "sub/", "z.png"}) {
                out.putNextEntry(new ZipEntry("assets/x/" + entry));
                // Entries ending in "/" are directories and get no bytes.
                if (!entry.endsWith("/")) out.write(entry.endsWith(".png") ? png : entry.getBytes(StandardCharsets.US_ASCII));
            }
        }
        // AssetManager's hidden constructor and addAssetPath are reached by reflection, so the zip
        // becomes its only asset source.
        AssetManager assets = ReflectionHelpers.callConstructor(AssetManager.class);
        ReflectionHelpers.callInstanceMethod(assets, "addAssetPath", ClassParameter.from(String.class, apk.getPath()));
        // Only getAssets is overridden; storage and everything else still come from the
        // application.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };

        new AssetEncryptTask(context, "x").run();

        File folder = new File(Environment.getExternalStorageDirectory() + "/加密文件/");
        assertTrue(new File(folder, "secret_a.disk").exists());
        // Only ".png" is stripped from names, so notes.txt would have become
        // secret_notes.txt.disk. Its absence shows the text file was skipped. secret_z.disk shows
        // the task carried on past it and past the subfolder.
        assertFalse(new File(folder, "secret_notes.txt.disk").exists());
        assertTrue(new File(folder, "secret_z.disk").exists());
    }
}
