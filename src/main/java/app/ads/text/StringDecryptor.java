package app.ads.text;

import com.github.megatronking.stringfog.xor.StringFogImpl;

public final class StringDecryptor {

    /**
     * A single shared instance decodes every constant.
     */
    public static final StringFogImpl decryptor = new StringFogImpl();

    // Decodes a StringFog-obfuscated constant using the app package as key
    public static String decrypt(String cipher) {
        // Every encoded constant depends on this exact key string, so changing it breaks decoding.
        return decryptor.decrypt(cipher, "com.video.chat.sweeted.iouayt");
    }
}
