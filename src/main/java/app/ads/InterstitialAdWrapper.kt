/*
 * Wraps a loaded Google interstitial with its ad unit and a usage counter. The listener set in
 * init logs each click, open and close to FlurryLogger under adUnitId, then runs the matching
 * callback and clears it, so each callback runs at most once. An open also bumps the counter for
 * this unit. show only asks the SDK to display the ad, on the main thread.
 */
package app.ads

import app.ads.callback.AdCallbacks
import app.ads.gson.UsageCounter
import app.ads.text.StringDecryptor
import app.ads.wrap.ThreadUtil
import app.analytics.FlurryLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

/** A loaded Google interstitial: show() puts it on screen; what setOnDismiss gave runs once it is closed. */
class InterstitialAdWrapper(
    val adUnitId: String,
    val interstitial: InterstitialAd,
    val tracker: UsageCounter
) : AdCallbacks {

    private var onDismissed: (() -> Unit)? = null
    private var onClicked: (() -> Unit)? = null
    private var onShown: (() -> Unit)? = null

    init {
        // Assigning adListener replaces any listener already set on this interstitial.
        interstitial.adListener = object : AdListener() {
            override fun onAdClicked() {
                FlurryLogger.logEventWithNumber(adUnitId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                onClicked?.invoke()
                onClicked = null
            }

            override fun onAdOpened() {
                FlurryLogger.logEventWithNumber(adUnitId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                // Counted on open, when the ad is on screen, not when show is called.
                tracker.increment(StringDecryptor.decrypt("") + adUnitId)
                onShown?.invoke()
                onShown = null
            }

            override fun onAdClosed() {
                FlurryLogger.logEventWithNumber(adUnitId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                onDismissed?.invoke()
                onDismissed = null
            }
        }
    }

    override fun show() {
        ThreadUtil.runOnMain { interstitial.show() }
    }

    override fun setOnDismiss(onDismiss: (() -> Unit)?) {
        this.onDismissed = onDismiss
    }

    /**
     * The close pair shares onClicked, so that callback runs on a click, while closing the ad runs
     * the dismiss callback.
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
