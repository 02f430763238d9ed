/*
 * Wraps a loaded Google AdView with its ad unit, its slot and a usage counter. The listener set in
 * init logs clicks and runs the click callback once. On the main thread, show adds the view, logs
 * and counts the impression, and runs the show callback once. When the view's context is an
 * activity, an ActivityTracker removes and destroys the view together with that activity.
 */
package app.ads

import android.app.Activity
import android.view.ViewGroup
import ads.selector.ActivityTracker
import app.ads.callback.AdCallbacks
import app.ads.gson.UsageCounter
import app.ads.text.StringDecryptor
import app.ads.wrap.ThreadUtil
import app.analytics.FlurryLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView

/** A loaded Google banner: show() places it in the slot; it is destroyed with its activity. */
class BannerAdWrapper(
    val adUnitId: String,
    val bannerView: AdView,
    val container: ViewGroup,
    val tracker: UsageCounter
) : AdCallbacks {

    private var onShown: (() -> Unit)? = null
    private var onClicked: (() -> Unit)? = null

    init {
        bannerView.adListener = object : AdListener() {
            override fun onAdClicked() {
                FlurryLogger.logEventWithNumber(adUnitId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                onClicked?.invoke()
                onClicked = null
            }
        }
        // A view built from a non-activity context gets no tracker, so nothing here destroys it.
        val host = bannerView.context
        if (host is Activity) {
            object : ActivityTracker(host) {
                override fun onHostDestroyed() {
                    (bannerView.parent as? ViewGroup)?.removeView(bannerView)
                    // Removed from its parent first, so no slot keeps a destroyed view.
                    bannerView.destroy()
                }
            }
        }
    }

    override fun show() {
        ThreadUtil.runOnMain {
            container.addView(bannerView)
            FlurryLogger.logEventWithNumber(adUnitId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            tracker.increment(StringDecryptor.decrypt("") + adUnitId)
            onShown?.invoke()
            onShown = null
        }
    }

    override fun setOnDismiss(onDismiss: (() -> Unit)?) {
        // a banner is not dismissed
    }

    /**
     * getOnClose and setOnClose share onClicked, so the close callback runs on the first click.
     */
    override fun getOnClose(): (() -> Unit)? = onClicked

    override fun setOnClose(onClose: (() -> Unit)?) {
        this.onClicked = onClose
    }

    override fun getOnShow(): (() -> Unit)? = onShown

    override fun setOnShow(onShow: (() -> Unit)?) {
        this.onShown = onShow
    }
}
