// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here (it loads its code
// from a packed dex at run time, which this host cannot): an ad.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
