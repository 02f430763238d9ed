/*
 * Receives the result of an interstitial load started by InterstitialManager.preload and writes it
 * into the manager's shared state. On success it caches the ad with its load time and hands it to
 * any waiting show callback. On failure it clears loading, then either reports the error to a
 * waiting callback or schedules a delayed RetryTask.
 */
package app.ads

import app.analytics.FlurryLogger
import app.ads.wrap.ThreadUtil
import app.ads.text.StringDecryptor
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

internal class InterstitialListener(
    val manager: InterstitialManager,
    val interstitialAd: InterstitialAd,
    val adUnitId: String,
    val attempt: Int
) : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        manager.loading = false
        val failureMsg = "$errorCode" + StringDecryptor.decrypt("") + (manager.errorMessages[errorCode]
                ?: StringDecryptor.decrypt(""))
        FlurryLogger.logEventWithNumber(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), failureMsg)
        val cb = manager.pendingShowCallback
        if (cb != null) {
            // The waiting caller gets the failure and this branch schedules no retry.
            cb(null, errorCode)
            manager.pendingShowCallback = null
        } else {
            // Retry with the next attempt after 30 seconds
            manager.timeoutTask = ThreadUtil.submitDelayed(30000L, RetryTask(this))
        }
    }

    override fun onAdLoaded() {
        FlurryLogger.logEventWithNumber(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        manager.loadedAd = interstitialAd
        manager.loadedAtMillis = System.currentTimeMillis()
        manager.loaded = true
        manager.loading = false
        val cb = manager.pendingShowCallback
        // The ad stays cached in loadedAd whatever the callback does with it, and the callback is
        // cleared either way.
        if (cb != null) cb(interstitialAd, 0)
        manager.pendingShowCallback = null
    }
}
