// Stand-in for the MoPub SDK, whose ad services are not rebuilt here: a load error.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NETWORK_NO_FILL(3);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
