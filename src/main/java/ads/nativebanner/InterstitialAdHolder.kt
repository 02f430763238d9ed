/*
 * Ties a Facebook interstitial to the callbacks given through AdCallbacks. The listener set in
 * init logs each click, display and dismissal to FlurryLogger for placement, then runs the
 * matching callback once. A display also bumps stats for this placement. After dismissal the
 * interstitial is destroyed on the main thread.
 */
package ads.nativebanner

import app.ads.callback.AdCallbacks
import app.ads.gson.UsageCounter
import app.ads.text.StringDecryptor
import app.ads.wrap.ThreadUtil
import app.analytics.FlurryLogger
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

/** A loaded Facebook interstitial: show() puts it on screen; what setOnDismiss gave runs once it is closed. */
class InterstitialAdHolder(
    val placement: String,
    val interstitial: InterstitialAd,
    val stats: UsageCounter
) : AdCallbacks {

    private var onDismissed: (() -> Unit)? = null
    private var onClicked: (() -> Unit)? = null
    private var onShown: (() -> Unit)? = null

    init {
        // Setting the listener replaces any other listener on this InterstitialAd. Errors, loads
        // and impressions are ignored here.
        interstitial.setAdListener(object : InterstitialAdListener {
            override fun onError(ad: Ad?, adError: AdError?) {}
            override fun onAdLoaded(ad: Ad?) {}
            override fun onLoggingImpression(ad: Ad?) {}

            override fun onAdClicked(ad: Ad?) {
                FlurryLogger.logEventWithNumber(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                onClicked?.invoke()
                // Cleared after the call, so a callback runs at most once for each setOnClose.
                onClicked = null
            }

            override fun onInterstitialDisplayed(ad: Ad?) {
                FlurryLogger.logEventWithNumber(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                // The counter key ends with the placement, so each placement is counted on its
                // own.
                stats.increment(StringDecryptor.decrypt("") + placement)
                onShown?.invoke()
                onShown = null
            }

            override fun onInterstitialDismissed(ad: Ad?) {
                FlurryLogger.logEventWithNumber(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                onDismissed?.invoke()
                onDismissed = null
                // The dismiss callback has already run by this point, so it runs before the ad is
                // destroyed.
                ThreadUtil.runOnMain { interstitial.destroy() }
            }
        })
    }

    override fun show() {
        ThreadUtil.runOnMain { interstitial.show() }
    }

    override fun setOnDismiss(onDismiss: (() -> Unit)?) {
        this.onDismissed = onDismiss
    }

    /**
     * getOnClose and setOnClose share onClicked, so the close callback runs on the first click,
     * not on dismissal.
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
