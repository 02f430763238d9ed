/*
 * The one entry point the screens use for ads, delegating to AdSelector. loadBanner asks for a
 * banner or native ad in a container and logs failures. showThenDoSth shows an interstitial and
 * defers the caller's navigation until it is dismissed, or runs it at once on failure. The showing
 * flag is kept here, and reportUsage counts daily use through UsageCounter, then restarts
 * AdSelector's preload refresh.
 */
package com.video.chat.sweeted.iouayt

import android.view.ViewGroup
import ads.selector.AdResultListener
import ads.selector.AdSelector
import ads.selector.Logger
import app.ads.callback.AdCallbacks
import app.ads.gson.UsageCounter

/** What the screens call: a banner for a slot, and an interstitial before each navigation. */
object ADAdapter {
    private const val TAG = "ADAdapter"

    /** A positive delay lets AdSelector load an interstitial now when none is preloaded. */
    private const val LOAD_DELAY = 1L

    private val usage = UsageCounter(TAG)

    /**
     * Volatile, so a read from another thread sees the latest value set by the show or dismiss
     * callbacks.
     */
    @Volatile
    private var showing = false

    /** Places a banner (SMALL, MEDIUM) or native ad (BIG) of the placement in the container. */
    @JvmStatic
    fun loadBanner(placement: String, size: ADSize, container: ViewGroup) {
        AdSelector.showBanner(placement, size, container, object : AdResultListener {
            override fun onAction(callbacks: AdCallbacks): Boolean {
                callbacks.show()
                return true
            }

            override fun onFailure(errorCode: Int, error: String) {
                Logger.warn(TAG, "$placement: no banner ($errorCode $error)")
            }
        })
    }

    /** Shows the placement's interstitial, then runs then(); runs it at once when no ad can be had. */
    @JvmStatic
    fun showThenDoSth(placement: String, then: () -> Any?) {
        AdSelector.requestAd(placement, object : AdResultListener {
            override fun onAction(callbacks: AdCallbacks): Boolean {
                showing = true
                // then() runs only after dismissal, so the navigation happens behind the ad and
                // not during it. The refresh afterwards preloads the next interstitial.
                callbacks.setOnDismiss {
                    showing = false
                    then()
                    AdSelector.startRefresh()
                }
                callbacks.show()
                return true
            }

            override fun onFailure(errorCode: Int, error: String) {
                Logger.warn(TAG, "$placement: no interstitial ($errorCode $error)")
                // Failure runs then() directly. An unknown placement fails before requestAd
                // returns, so the caller's action still happens.
                then()
            }
        }, LOAD_DELAY)
    }

    /** True once the networks are set up. */
    @JvmStatic
    fun isReady(): Boolean = AdSelector.adPool.isNotEmpty()

    /** Counts one use of the app for the day and refreshes the preloaded ad. */
    @JvmStatic
    fun reportUsage() {
        // Counts under the USE key, then refreshes the preload.
        usage.increment(USE)
        AdSelector.startRefresh()
    }

    /** True while an interstitial is on screen (no preloading then). */
    @JvmStatic
    fun isShowing(): Boolean = showing

    const val USE = "use"
}
