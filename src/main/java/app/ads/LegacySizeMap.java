/*
 * Lookup table indexed by ADSize ordinal: SMALL maps to 1, MEDIUM to 2, and any other size keeps
 * the default 0.
 */
package app.ads;

import com.video.chat.sweeted.iouayt.ADSize;

public final class LegacySizeMap {
    public static final int[] $SwitchMap$com$video$chat$sweeted$iouayt$ADSize = new int[ADSize.values().length];

    static {
        $SwitchMap$com$video$chat$sweeted$iouayt$ADSize[ADSize.SMALL.ordinal()] = 1;
        $SwitchMap$com$video$chat$sweeted$iouayt$ADSize[ADSize.MEDIUM.ordinal()] = 2;
    }
}
