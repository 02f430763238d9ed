/*
 * Serves AdMob interstitial and banner ads for one placement, and keeps a single preloaded
 * interstitial that callers can take. preload starts a background load, and InterstitialListener
 * writes its result into loaded, loadedAd, loadedAtMillis and loading. loadAd then does one of
 * three things: hands out the cached ad, queues the caller in pendingShowCallback while a preload
 * runs, or starts a separate direct load. isAllowed gates preloading using enabled, capLimit,
 * retryCount and per-name caps held in counter. canRequest is cleared while a direct load is
 * pending, which keeps preload from starting another request until that load ends.
 */
package app.ads

import android.view.ViewGroup
import ads.selector.AdResultListener
import ads.selector.AppSession
import ads.selector.Logger
import app.ads.view.AdController
import app.ads.gson.UsageCounter
import app.ads.sdk.tracking.StatsLogger
import app.ads.text.StringDecryptor
import app.analytics.FlurryLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.video.chat.sweeted.iouayt.ADSize
import java.util.concurrent.Future

internal class InterstitialManager : AdController {
    private val placement = StringDecryptor.decrypt("")
    private var enabled = true
    private var priority = 1
    private var loadAttempts = -1
    private var capLimit = -1
    private var retryCount = -1
    private val includes = ArrayList<String>()
    private val excludes = ArrayList<String>()

    /**
     * Cleared while a direct load from loadAd is in flight and set again when it ends, whether it
     * succeeds or fails; preload checks it before starting a request.
     */
    @Volatile private var canRequest = true

    /**
     * Error codes 0 to 3 map to text appended to failure messages; any other code falls back to a
     * default string through the elvis operator.
     */
    internal val errorMessages = HashMap<Int, String>()
    init {
        errorMessages[0] = StringDecryptor.decrypt("")
        errorMessages[1] = StringDecryptor.decrypt("")
        errorMessages[2] = StringDecryptor.decrypt("")
        errorMessages[3] = StringDecryptor.decrypt("")
    }

    private val counter = UsageCounter(placement)
    @Volatile internal var loaded = false
    @Volatile internal var loading = false
    @Volatile internal var loadedAd: InterstitialAd? = null
    @Volatile internal var loadedAtMillis = 0L
    /**
     * Set by loadAd while a preload runs; InterstitialListener calls it once, with the ad and 0 or
     * with null and the error code, and then clears it.
     */
    internal var pendingShowCallback: ((InterstitialAd?, Int) -> Unit)? = null
    /**
     * Holds the delayed RetryTask scheduled after a failed preload; preload cancels it, without
     * interrupting, before anything else.
     */
    internal var timeoutTask: Future<Any>? = null
    /**
     * Checks run in this order. A disabled manager returns false. For any name but one fixed name,
     * a total count at or over a non-negative capLimit blocks. A count over a non-negative
     * retryCount blocks. After that, a negative per-name cap allows; otherwise the count keyed by
     * the name must stay under the cap. Example: with a cap of 3, a count of 2 allows and a count
     * of 3 blocks.
     */
    override fun isAllowed(name: String): Boolean {
        if (!enabled) { Logger.log(name, StringDecryptor.decrypt("")); return false }
        if (name != StringDecryptor.decrypt("") && capLimit >= 0 &&
            counter.getTotalCount() >= capLimit) { Logger.log(name, StringDecryptor.decrypt("")); return false }
        val cap = AppSession.AdConfig.placements().lookupOverride(name, this)
        Logger.log(name, StringDecryptor.decrypt("") + cap)
        Logger.log(name, StringDecryptor.decrypt("") + retryCount)
        if (retryCount >= 0 && counter.getCount(StringDecryptor.decrypt("")) > retryCount) { Logger.log(name, StringDecryptor.decrypt("")); return false }
        return if (cap < 0) true
        else (counter.getCount(StringDecryptor.decrypt("") + name) < cap)
    }
    /**
     * Every call is counted first. A cached ad is offered to listener.onAction and stays cached
     * only when onAction returns false.
     */
    override fun loadAd(placementId: String, adUnitId: String, listener: AdResultListener) {
        counter.increment(StringDecryptor.decrypt(""))
        if (loaded && loadedAd != null) {
            val age = System.currentTimeMillis() - loadedAtMillis
            // A cached ad older than two hours is dropped and a fresh one is requested
            if (age > 2 * 60 * 60 * 1000L) {
                // The recursive call runs with loaded cleared, so it falls to the queue branch or
                // the direct-load branch depending on loading.
                loaded = false; loadedAd = null; loadAd(placementId, adUnitId, listener)
                StatsLogger.log(StringDecryptor.decrypt(""), placement)
            } else {
                StatsLogger.log(StringDecryptor.decrypt(""), placement)
                if (listener.onAction(InterstitialAdWrapper(placementId, loadedAd!!, counter))) {
                    loaded = false; loadedAd = null
                }
            }
        } else if (loading) {
            // Only one caller can wait at a time; a newer caller replaces the earlier one, which
            // is first failed with code 0.
            pendingShowCallback?.invoke(null, 0) // a caller already waiting gets a failure
            pendingShowCallback = { ad, errorCode ->
                if (ad == null) listener.onFailure(errorCode, "$errorCode" + StringDecryptor.decrypt("") +
                        (errorMessages[errorCode] ?: StringDecryptor.decrypt("")))
                else { if (listener.onAction(InterstitialAdWrapper(placementId, ad, counter))) { loaded = false; loadedAd = null } }
            }
        } else {
            val loadStart = System.currentTimeMillis()
            canRequest = false
            val ad = InterstitialAd(AppSession.AdConfig.context); ad.setAdUnitId(adUnitId)
            ad.setAdListener(object : AdListener() {
                // Example: a load taking 7,300 ms gives (7300 / 5000 + 1) * 5 = 10, and one taking
                // 0 ms gives 5.
                override fun onAdFailedToLoad(errorCode: Int) {
                    // Load time counted in 5-second steps
                    val elapsedSeconds = ((System.currentTimeMillis() - loadStart) / 5000 + 1) * 5
                    canRequest = true
                    val failureMsg = "$errorCode" + StringDecryptor.decrypt("") +
                            (errorMessages[errorCode] ?: StringDecryptor.decrypt(""))
                    FlurryLogger.logEventWithNumber(placementId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""), failureMsg, elapsedSeconds)
                    listener.onFailure(errorCode, failureMsg)
                }
                override fun onAdLoaded() {
                    val elapsedSeconds = ((System.currentTimeMillis() - loadStart) / 5000 + 1) * 5
                    canRequest = true
                    FlurryLogger.logEventWithNumber(placementId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""), "", elapsedSeconds)
                    // An ad the listener declines becomes the cached ad for a later loadAd call.
                    if (!listener.onAction(InterstitialAdWrapper(placementId, ad, counter))) {
                        loaded = true; loadedAd = ad; loadedAtMillis = System.currentTimeMillis()
                    }
                }
            })
            FlurryLogger.logEventWithNumber(placementId, placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            ad.loadAd(AdRequest.Builder().build())
        }
    }



    // AdController interface implementation
    override fun getCount(): Int = priority
    override fun getPosition(): Int = priority
    override fun setPosition(value: Int) { priority = value }
    /**
     * Status reads and writes capLimit, which isAllowed uses as the cap on the total count.
     */
    override fun getStatus(): Int = capLimit
    override fun setStatus(value: Int) { capLimit = value }
    /**
     * The live lists are returned, so changes made by callers reach this object.
     */
    override fun getNames(): ArrayList<String> = includes
    override fun getHistory(): ArrayList<String> = excludes
    override fun isEnabled(): Boolean = enabled
    override fun setEnabled(value: Boolean) { enabled = value }
    override fun isLoaded(): Boolean { return loaded }
    override fun setRetryCount(value: Int) { retryCount = value }
    /**
     * loadAttempts is only stored and reported, through getLoadAttempts and toString.
     */
    override fun setMaxCount(count: Int) { loadAttempts = count }
    /**
     * Any pending retry is cancelled first. A load starts only when nothing is cached or loading,
     * isAllowed passes for a fixed name, and no direct load is pending. An attempt of 3 or more
     * does nothing, so a chain of RetryTask retries, each adding one, stops there.
     */
    override fun preload(unitId: String, attempt: Int) {
        timeoutTask?.cancel(false)
        if (!loaded && !loading && isAllowed(StringDecryptor.decrypt("")) && canRequest) {
            if (attempt < 3) {
                loading = true
                val iad = InterstitialAd(AppSession.AdConfig.context)
                iad.adUnitId = unitId
                iad.adListener = InterstitialListener(this, iad, unitId, attempt)
                FlurryLogger.logEventWithNumber(StringDecryptor.decrypt(""), placement, StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""))
                iad.loadAd(AdRequest.Builder().build())
                counter.increment(StringDecryptor.decrypt(""))
            }
        }
    }
    fun getLoadAttempts(): Int { return loadAttempts }
    override fun isLoading(): Boolean { return loading }
    override fun getAdUnitId(): String { return placement }

    /**
     * Banner loads bypass the interstitial cache and canRequest; each call builds a new AdView and
     * reports straight to the listener.
     */
    override fun loadAdInto(placementId: String, adUnitId: String, size: ADSize, container: ViewGroup, listener: AdResultListener) {
        val banner = AdView(container.context)
        banner.adUnitId = adUnitId
        // SMALL and MEDIUM map to fixed sizes; every other ADSize value gets a medium rectangle.
        banner.adSize = when (size) {
            ADSize.SMALL -> AdSize.SMART_BANNER
            ADSize.MEDIUM -> AdSize.LARGE_BANNER
            else -> AdSize.MEDIUM_RECTANGLE
        }
        banner.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                val msg = "$errorCode" + StringDecryptor.decrypt("") +
                        (errorMessages[errorCode] ?: StringDecryptor.decrypt(""))
                FlurryLogger.logEventWithNumber(placementId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), msg)
                listener.onFailure(errorCode, msg)
            }
            override fun onAdLoaded() {
                FlurryLogger.logEventWithNumber(placementId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""))
                listener.onAction(BannerAdWrapper(placementId, banner, container, counter))
            }
        })
        FlurryLogger.logEventWithNumber(placementId, placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        counter.increment(StringDecryptor.decrypt(""))
        banner.loadAd(AdRequest.Builder().build())
    }

    override fun toString(): String {
        return StringDecryptor.decrypt("") + placement + StringDecryptor.decrypt("") + enabled +
            StringDecryptor.decrypt("") + priority + StringDecryptor.decrypt("") + getLoadAttempts() +
            StringDecryptor.decrypt("") + capLimit + StringDecryptor.decrypt("") + retryCount +
            StringDecryptor.decrypt("") + includes + StringDecryptor.decrypt("") + excludes + ")"
    }
}
