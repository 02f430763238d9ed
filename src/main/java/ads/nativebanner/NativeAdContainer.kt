package ads.nativebanner

import android.view.View
import android.view.ViewGroup
import com.facebook.ads.NativeAd

/** A loaded Facebook native ad: placed in its slot like a native banner. */
class NativeAdContainer(nativeAd: NativeAd, adView: View, container: ViewGroup) :
    BannerAdController(nativeAd, adView, container)
