/*
 * Holds two separate lookup tables, each indexed by ADSize ordinal, sized to the enum and filled
 * the same way: BIG maps to 1, and any other size stays 0.
 */
package ads.selector;

import com.video.chat.sweeted.iouayt.ADSize;

public final class SizeSwitchMap {
    public static final int[] $SwitchMap$com$video$chat$sweeted$iouayt$ADSize = new int[ADSize.values().length];
    /**
     * This is a blank final, so the static block below must assign it exactly once.
     */
    public static final int[] $SwitchMap$com$video$chat$sweeted$iouayt$ADSize$;

    static {
        $SwitchMap$com$video$chat$sweeted$iouayt$ADSize[ADSize.BIG.ordinal()] = 1;
        $SwitchMap$com$video$chat$sweeted$iouayt$ADSize$ = new int[ADSize.values().length];
        $SwitchMap$com$video$chat$sweeted$iouayt$ADSize$[ADSize.BIG.ordinal()] = 1;
    }
}
