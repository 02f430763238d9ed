// Stand-in for StringFog's xor StringFogImpl (the served 5.0.0 has only decrypt(byte[], byte[])).
// By the house rule on hidden strings it decodes nothing: it hands the text back unchanged.
package com.github.megatronking.stringfog.xor;

public final class StringFogImpl {

    public String decrypt(String data, String key) {
        return data;
    }
}
