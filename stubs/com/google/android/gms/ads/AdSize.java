// Stand-in for Google Mobile Ads (play-services-ads, not served here): a banner size, by its height in dp.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Real getHeight gives -2 here, for auto height.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);
    public static final AdSize LARGE_BANNER = new AdSize(100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(250);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
