package com.pelvalix.recorder.video.sdhuir.utilsv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetEncryptTaskTest {

    @Test
    public void writesEachImageOfTheFolderAsASecretDiskTextFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[] names = context.getAssets().list("c");
        assertTrue(names.length >= 3);

        new AssetEncryptTask(context, "c").run();

        File folder = new File(Environment.getExternalStorageDirectory() + "/加密文件/");
        for (String name : names) {
            File file = new File(folder, "secret_" + name.replace(".png", "") + ".disk");
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
            // Base64 of a PNG starts with the encoded signature, broken into lines of 76.
            assertTrue(text.startsWith("iVBORw0KGgo"));
            assertEquals(76, text.indexOf('\n'));
        }
    }
}
