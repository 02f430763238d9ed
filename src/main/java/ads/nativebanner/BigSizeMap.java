/*
 * Maps each ADSize ordinal to a case number: BIG gives 1, and every other size keeps the array
 * default of 0.
 */
package ads.nativebanner;

import com.video.chat.sweeted.iouayt.ADSize;

public final class BigSizeMap {
    public static final int[] $SwitchMap$com$video$chat$sweeted$iouayt$ADSize = new int[ADSize.values().length];

    static {
        $SwitchMap$com$video$chat$sweeted$iouayt$ADSize[ADSize.BIG.ordinal()] = 1;
    }
}
