/*
 * Wraps a MoPub interstitial behind AdCallbacks. init attaches a listener, and show() logs a
 * request and asks the interstitial to show on the main thread. MoPub's shown, clicked and
 * dismissed events then log analytics and run the stored callbacks. Each of the three callbacks is
 * cleared after it fires, so one assignment runs at most once. Dismissal also destroys the
 * interstitial, so a wrapper serves a single display.
 */
package app.ads.interstitial

import app.ads.callback.AdCallbacks
import app.ads.gson.UsageCounter
import app.ads.text.StringDecryptor
import app.ads.wrap.ThreadUtil
import app.analytics.FlurryLogger
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

class InterstitialAdWrapper(
    val adUnitId: String,
    val interstitial: MoPubInterstitial,
    val tracker: UsageCounter
) :
    AdCallbacks {

    /**
     * Set by setOnDismiss and run on dismissal, before the interstitial is destroyed.
     */
    private var onDismissed: (() -> Unit)? = null
    /**
     * Filled through setOnShow and returned by getOnClose; run on the first click only.
     */
    private var onClicked: (() -> Unit)? = null
    /**
     * Filled through setOnClose and run when MoPub reports the ad shown.
     */
    private var onShown: (() -> Unit)? = null

    private val interstitialDialogListener = object : MoPubInterstitial.InterstitialAdListener {
        // 广告加载成功
        override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
        }

        // 广告加载失败
        override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {
        }

        // 广告点击事件
        override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
            FlurryLogger.logEventWithNumber(
                adUnitId,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
            FlurryLogger.logEventWithValues(adUnitId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "")
            onClicked?.invoke()
            onClicked = null
        }

        // 广告关闭事件
        override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
            FlurryLogger.logEventWithNumber(
                adUnitId,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
            FlurryLogger.logEventWithValues(adUnitId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "")
            onDismissed?.invoke()
            onDismissed = null
            // Destroy is posted to the main thread after the callback has run, so the callback
            // still sees a live interstitial.
            ThreadUtil.runOnMain { this@InterstitialAdWrapper.interstitial.destroy() }
        }

        // 广告展示事件
        override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
            FlurryLogger.logEventWithNumber(
                adUnitId,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
            FlurryLogger.logEventWithValues(adUnitId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "")
            // Impressions are counted here, on MoPub's shown event, rather than in show(). The key
            // is a decrypted prefix plus the ad unit id.
            tracker.increment(StringDecryptor.decrypt("") + adUnitId)
            onShown?.invoke()
            onShown = null
        }
    }

    init {
        interstitial.interstitialAdListener = interstitialDialogListener
    }

    override fun show() {
        // Logs the show request before display; the impression is logged later in
        // onInterstitialShown.
        FlurryLogger.logEventWithNumber(
            adUnitId,
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        )
        // MoPub's show() is posted to the main thread, so this method returns before the ad
        // appears.
        ThreadUtil.runOnMain { interstitial.show() }
    }

    override fun setOnDismiss(onDismiss: (() -> Unit)?) {
        this.onDismissed = onDismiss
    }

    override fun getOnClose(): (() -> Unit)? {
        return onClicked
    }

    override fun setOnClose(onClose: (() -> Unit)?) {
        this.onShown = onClose
    }

    override fun getOnShow(): (() -> Unit)? {
        return onShown
    }

    override fun setOnShow(onShow: (() -> Unit)?) {
        this.onClicked = onShow
    }
}
