/*
 * Wraps a loaded Facebook native ad together with the view built for it and the slot it goes in.
 * Callers set callbacks through AdCallbacks and read them back with the getters. show is the only
 * step that touches the screen.
 */
package ads.nativebanner

import android.view.View
import android.view.ViewGroup
import app.ads.callback.AdCallbacks
import app.ads.wrap.ThreadUtil
import com.facebook.ads.NativeAdBase

/** A loaded Facebook native banner (or native ad): show() places its view in the slot. AdManager reports its clicks and impressions. */
open class BannerAdController(
    val bannerAd: NativeAdBase,
    val adView: View,
    val container: ViewGroup
) : AdCallbacks {

    private var onClose: (() -> Unit)? = null
    private var onShow: (() -> Unit)? = null

    override fun show() {
        // Adding a view that already has a parent throws, so show must run only once for each
        // adView.
        ThreadUtil.runOnMain { container.addView(adView) }
    }

    override fun setOnDismiss(onDismiss: (() -> Unit)?) {
        // a banner or a native ad in a slot is not dismissed
    }

    override fun getOnClose(): (() -> Unit)? = onClose

    override fun setOnClose(onClose: (() -> Unit)?) {
        this.onClose = onClose
    }

    override fun getOnShow(): (() -> Unit)? = onShow

    override fun setOnShow(onShow: (() -> Unit)?) {
        this.onShow = onShow
    }
}
