/*
 * Loads MoPub interstitials, either on demand or ahead of time, loads banners into a given view,
 * and decides whether a placement may show an ad. An interstitial request is served in one of
 * three ways: from a cached ad left by an earlier load (loaded, interstitial, loadedAt), by
 * waiting for a running preload through the single loadListener slot, or by starting a fresh load.
 * Every result reaches the AdResultListener wrapped with the shared UsageCounter. A true return
 * from onAction means the listener took the ad and the cache is cleared; a false return keeps the
 * ad cached. preload retries itself after 30 seconds, for up to three attempts, and is gated by
 * isAllowed, canLoad and the loading flag.
 */
package app.ads.interstitial

import ads.selector.AdResultListener
import ads.selector.AppSession
import ads.selector.Logger
import app.ads.core.analytics.EventReporter
import app.ads.gson.UsageCounter
import app.ads.view.AdController
import app.ads.wrap.ThreadUtil
import app.ads.text.StringDecryptor
import app.analytics.FlurryLogger
import android.util.Log
import android.view.ViewGroup
import com.flurry.android.FlurryAgent
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubView
import com.video.chat.sweeted.iouayt.ADSize
import java.util.concurrent.Future

class MoPubInterstitialManager : AdController {
    private val name = StringDecryptor.decrypt("")
    private val names = ArrayList<String>()
    private val bigIds = ArrayList<String>()
    /**
     * Returns the same list instance as bigIds, so callers that change it also change what
     * toString prints.
     */
    val bigSizeIds: ArrayList<String> get() = bigIds
    private val history = ArrayList<String>()

    /**
     * Set only by the load callbacks, and cleared when the ad is handed over or expires; Volatile
     * makes writes from callback threads visible to the threads that read them.
     */
    @Volatile
    private var loaded = false
    @Volatile
    private var loadedAt = 0L
    /**
     * Only preload sets this flag; a fresh load started by loadAd leaves it false, so isLoading
     * reports preloads only.
     */
    @Volatile
    private var loading = false

    private var interstitial: MoPubInterstitial? = null
    /**
     * Holds at most one waiting caller; preload's callbacks invoke it once and then null it.
     */
    private var loadListener: ((MoPubInterstitial?, MoPubErrorCode?) -> Unit)? = null

    /**
     * Cleared while loadAd runs its own fresh load and restored by either of that load's
     * callbacks; preload returns early while it is false, so the two loads never run at the same
     * time.
     */
    @Volatile
    private var canLoad = true

    private val frequencyCap = UsageCounter(name)

    override fun getAdUnitId(): String = name

    /**
     * The three branches are tried in order: cached ad, running preload, fresh load.
     */
    override fun loadAd(placementName: String, moPubAdUnitId: String, listener: AdResultListener) {
        // MoPubInterstitial needs an activity, so the request fails right away with code 0 when
        // there is none.
        if (AppSession.AdConfig.currentActivity() == null) {
            listener.onFailure(0, StringDecryptor.decrypt(""))
            return
        }
        // Counted before any branch, so an expired-cache call counts twice: once here and once in
        // the recursive call below.
        frequencyCap.increment(StringDecryptor.decrypt(""))

        if (loaded && interstitial != null) {
            // A cached interstitial older than two hours is dropped and loaded again
            if (System.currentTimeMillis() - loadedAt > 7_200_000L) {
                interstitial!!.destroy()
                loaded = false
                interstitial = null

                // The recursive call sees loaded as false, so it joins a running preload or starts
                // a fresh load; the logging below runs after that call returns.
                loadAd(placementName, moPubAdUnitId, listener)
                val event = StringDecryptor.decrypt("")
                val suffix = StringDecryptor.decrypt("")
                Log.d("", event + name + suffix)
                val params = EventReporter.buildParams(event, name, "", "")
                params[""] = name
                FlurryAgent.logEvent(event, params)
                return
            } else {
                val event = StringDecryptor.decrypt("")
                val suffix = StringDecryptor.decrypt("")
                Log.d("", event + name + suffix)
                val params = EventReporter.buildParams(event, name, "", "")
                params[""] = name
                FlurryAgent.logEvent(event, params)
            }

            // A true result means the ad was taken, so the cache is dropped and the next request
            // loads again; a false result keeps it for later.
            if (listener.onAction(
                    InterstitialAdWrapper(
                        placementName,
                        interstitial!!,
                        frequencyCap
                    )
                )
            ) {
                loaded = false
                interstitial = null
            }
        } else if (loading) {
            // Answer the caller once the running preload finishes; a caller already waiting gets a failure
            loadListener?.invoke(null, null)
            // The lambda is invoked from preload's loaded or failed callback.
            loadListener =
                { interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode? ->
                    if (interstitial == null) {
                        listener.onFailure(
                            errorCode?.intCode ?: 0,
                            errorCode?.toString() ?: StringDecryptor.decrypt("")
                        )
                    } else {
                        if (listener.onAction(
                                InterstitialAdWrapper(
                                    placementName,
                                    interstitial,
                                    frequencyCap
                                )
                            )
                        ) {
                            // Clears the cache that preload's success callback filled just before
                            // it invoked this lambda.
                            loaded = false
                            this.interstitial = null
                        }
                    }
                }
        } else {
            val startedAt = System.currentTimeMillis()
            // Blocks preload until this load reports back.
            canLoad = false

            // In test mode a fixed test unit replaces the requested id.
            val adUnitId =
                if (Logger.isTestMode(AppSession.AdConfig.environment())) StringDecryptor.decrypt("") else moPubAdUnitId
            // The activity was checked non-null at the top of this call and is read again here.
            val newInterstitial = MoPubInterstitial(AppSession.AdConfig.currentActivity()!!, adUnitId)
            newInterstitial.interstitialAdListener = object :
                MoPubInterstitial.InterstitialAdListener {
                override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
                    // Rounds the elapsed time up to the next 5-second step. For example, 3,200 ms
                    // gives 3200/5000 = 0, plus 1, times 5 = 5; 12,000 ms gives 15; exactly 5,000
                    // ms gives 10.
                    val time = ((System.currentTimeMillis() - startedAt) / 5000 + 1) * 5

                    canLoad = true

                    FlurryLogger.logEventWithNumber(
                        placementName,
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        "",
                        time
                    )

                    // When the listener declines the ad, it becomes the cached ad, and the
                    // two-hour clock starts now.
                    if (!listener.onAction(
                            InterstitialAdWrapper(
                                placementName,
                                newInterstitial,
                                frequencyCap
                            )
                        )
                    ) {
                        loaded = true
                        this@MoPubInterstitialManager.interstitial = newInterstitial
                        loadedAt = System.currentTimeMillis()
                    }
                }

                // Unlike preload's failure path, this one reports straight to the caller and
                // schedules no retry.
                override fun onInterstitialFailed(
                    interstitial: MoPubInterstitial?,
                    errorCode: MoPubErrorCode?
                ) {
                    val time = ((System.currentTimeMillis() - startedAt) / 5000 + 1) * 5

                    canLoad = true
                    if (errorCode != null) {
                        val param = errorCode.toString()
                        FlurryLogger.logEventWithNumber(
                            placementName,
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            param,
                            time
                        )

                        listener.onFailure(
                            errorCode.intCode,
                            param
                        )
                    } else {
                        // This branch handles a null error code, for which the caller receives
                        // code 0.
                        FlurryLogger.logEventWithNumber(
                            placementName,
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            time
                        )

                        listener.onFailure(0, StringDecryptor.decrypt(""))
                    }
                }

                override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
                }

                override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
                }

                override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
                }
            }
            // Logged before load() so that the start event comes before any callback event.
            FlurryLogger.logEventWithNumber(placementName, name, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))

            newInterstitial.load()
        }
    }

    override fun loadAdInto(
        placementName: String,
        moPubAdUnitId: String,
        size: ADSize,
        container: ViewGroup,
        listener: AdResultListener
    ) {
        // SMALL maps to a height of 90 and MEDIUM to 250; any other size, including values added
        // later, falls back to 280.
        val adSize = when (size) {
            ADSize.SMALL -> MoPubView.MoPubAdSize.HEIGHT_90
            ADSize.MEDIUM -> MoPubView.MoPubAdSize.HEIGHT_250
            else -> MoPubView.MoPubAdSize.HEIGHT_280
        }
        val banner = MoPubView(container.context)
        val adUnitId =
            if (Logger.isTestMode(AppSession.AdConfig.environment()))
                // In test mode the test unit is picked by whether the size is the 280 height.
                StringDecryptor.decrypt(if (adSize != MoPubView.MoPubAdSize.HEIGHT_280) "" else "")
            else
                moPubAdUnitId

        banner.adUnitId = adUnitId
        banner.setAdSize(adSize)
        banner.bannerAdListener = object : MoPubView.BannerAdListener {
            override fun onBannerLoaded(view: MoPubView?) {
                FlurryLogger.logEventWithNumber(
                    placementName,
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )

                // Banners are never cached; the onAction result is ignored.
                listener.onAction(BannerAdWrapper(placementName, banner, container, frequencyCap))
            }

            override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {
                if (errorCode != null) {
                    val param = errorCode.toString()
                    FlurryLogger.logEventWithNumber(
                        placementName,
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        param
                    )

                    listener.onFailure(
                        errorCode.intCode,
                        param
                    )
                } else {
                    FlurryLogger.logEventWithNumber(
                        placementName,
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                    )

                    listener.onFailure(0, StringDecryptor.decrypt(""))
                }
            }

            override fun onBannerClicked(banner: MoPubView?) {
            }

            override fun onBannerExpanded(banner: MoPubView?) {
            }

            override fun onBannerCollapsed(banner: MoPubView?) {
            }
        }
        FlurryLogger.logEventWithNumber(placementName, name, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))

        // Counted once per banner request, after the listener is attached and before loading
        // starts.
        frequencyCap.increment(StringDecryptor.decrypt(""))
        banner.loadAd()
    }

    override fun isLoading(): Boolean = loading

    override fun isEnabled(): Boolean = enabled

    private var enabled = true

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * The checks run in this order: disabled, total limit, retry cap, and per-placement cap; the
     * first one that fails returns false.
     */
    override fun isAllowed(placement: String): Boolean {
        if (!enabled) {
            Logger.log(placement, StringDecryptor.decrypt(""))
            return false
        }
        // The limit test is true when limit ≥ 0 and the total count has reached it. For example,
        // with limit 5, a total of 5 blocks; with limit -1 the range 0..n never contains it, so
        // the check is off. One placement key skips this check.
        if (placement != StringDecryptor.decrypt("") && limit in (0..frequencyCap.getTotalCount())) {
            Logger.log(placement, StringDecryptor.decrypt(""))
            return false
        }

        // A per-placement cap comes from the placements config; a negative value means unlimited,
        // as handled below.
        val cap = AppSession.AdConfig.placements().lookupOverride(placement, this)
        Logger.log(placement, StringDecryptor.decrypt("") + cap)
        Logger.log(placement, StringDecryptor.decrypt("") + retryCount)

        // With retryCount 2, a count of 3 blocks and a count of 2 passes; -1 turns the check off.
        if (retryCount >= 0 && frequencyCap.getCount(StringDecryptor.decrypt("")) > retryCount) {
            Logger.log(placement, StringDecryptor.decrypt(""))
            return false
        }

        return if (cap < 0) {
            true
        } else {
            // With cap 3, a placement that has counted 2 is allowed and one that has counted 3 is
            // denied.
            frequencyCap.getCount(StringDecryptor.decrypt("") + placement) < cap
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    override fun getNames(): ArrayList<String> = names

    override fun getHistory(): ArrayList<String> = history

    /**
     * Set through setStatus and returned by getStatus; isAllowed reads it as the total limit,
     * where -1 means no limit.
     */
    private var limit = -1

    private var maxAds = -1

    /**
     * Both getCount and getPosition return this value; setPosition changes it.
     */
    private var priority = 1

    override fun getCount(): Int = priority

    override fun getPosition(): Int = priority

    override fun setPosition(position: Int) {
        priority = position
    }

    override fun getStatus(): Int = limit

    override fun setStatus(status: Int) {
        limit = status
    }

    override fun setMaxCount(count: Int) {
        maxAds = count
    }

    /**
     * Despite its name, this value is used only as the cap in isAllowed; preload counts its own
     * attempts separately.
     */
    private var retryCount = -1

    /**
     * Keeps the pending delayed preload so a later call can cancel it before starting again.
     */
    private var retryTask: Future<Any>? = null

    override fun setRetryCount(retryCount: Int) {
        this.retryCount = retryCount
    }

    override fun isLoaded(): Boolean = loaded

    override fun preload(unitId: String, attempt: Int) {
        // Cancels any pending retry without interrupting one already running, so every call
        // restarts the retry chain from the given attempt.
        retryTask?.cancel(false)

        if (loaded || loading) return
        if (!isAllowed(StringDecryptor.decrypt(""))) return

        if (!canLoad) return
        // Starting from attempt 0, the attempts 0, 1 and 2 run, and attempt 3 stops the chain.
        if (attempt >= 3) return

        // Without an activity, try again in 30 seconds
        AppSession.AdConfig.currentActivity() ?: run {
            // A missing activity uses up one attempt and schedules the next one.
            retryTask = ThreadUtil.submitDelayed(30_000) {
                preload(unitId, attempt + 1)
            }
            return
        }

        // Set before load() so that concurrent loadAd calls take the waiting branch instead of
        // starting a second load.
        loading = true

        val adUnitId =
            if (Logger.isTestMode(AppSession.AdConfig.environment())) StringDecryptor.decrypt("") else unitId
        val newInterstitial = MoPubInterstitial(AppSession.AdConfig.currentActivity()!!, adUnitId)
        newInterstitial.interstitialAdListener = object : MoPubInterstitial.InterstitialAdListener {
            override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
                FlurryLogger.logEventWithNumber(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )

                // The cache is filled before the waiter runs, so a waiter that takes the ad can
                // clear the cache afterwards and its clear is what remains.
                this@MoPubInterstitialManager.interstitial = newInterstitial
                loadedAt = System.currentTimeMillis()
                loaded = true
                loading = false

                // The waiter is called once and then removed, so a later load cannot call it
                // again.
                loadListener?.invoke(newInterstitial, null)
                loadListener = null
            }

            override fun onInterstitialFailed(
                interstitial: MoPubInterstitial?,
                errorCode: MoPubErrorCode?
            ) {
                // Cleared first, so a retry or a new request is not blocked by the loading guard.
                loading = false

                if (errorCode != null) {
                    val param =
                        errorCode.toString()
                    FlurryLogger.logEventWithNumber(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        param
                    )

                } else {
                    FlurryLogger.logEventWithNumber(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                    )
                }

                // A waiting caller receives the failure and no retry is scheduled; with no waiter,
                // the next attempt runs after 30 seconds.
                if (loadListener != null) {
                    loadListener?.invoke(null, errorCode)
                    loadListener = null
                } else {
                    retryTask = ThreadUtil.submitDelayed(30_000) {
                        preload(unitId, attempt + 1)
                    }
                }
            }

            override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
            }

            override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
            }

            override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
            }
        }
        FlurryLogger.logEventWithNumber(StringDecryptor.decrypt(""), name, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))

        newInterstitial.load()
        // Counted after load() starts; the failure branches above return early and do not count.
        frequencyCap.increment(StringDecryptor.decrypt(""))
    }

    /**
     * Joins the configuration fields and lists into a single debug string.
     */
    override fun toString(): String =
        StringDecryptor.decrypt("") + name + StringDecryptor.decrypt("") + enabled +
                StringDecryptor.decrypt("") + priority + StringDecryptor.decrypt("") + maxAds +
                StringDecryptor.decrypt("") + limit + StringDecryptor.decrypt("") + retryCount +
                StringDecryptor.decrypt("") + names + StringDecryptor.decrypt("") + bigIds +
                StringDecryptor.decrypt("") + history + ")"
}
