/*
 * Serves ads from the com.facebook.ads SDK to an ad-selection layer through AdController:
 * full-screen interstitials via preload and loadAd, and native or native-banner views via
 * loadAdInto. preload fetches an interstitial ahead of time, stores it in interstitialAd and sets
 * adReady. loadAd then hands out that cached ad, joins a preload still in flight through
 * loadCallback, or starts its own request. Native results go to per-request listener classes,
 * which build a view with buildNativeView or buildBannerView and pass a holder to the caller's
 * AdResultListener. Requests, impressions and loads are counted in stats and sent as Flurry
 * events, and isAllowed checks those counts against enabled, maxCount and retryCount before new
 * loads.
 */
package ads.nativebanner

import ads.selector.AdResultListener
import ads.selector.AppSession
import ads.selector.Logger
import app.ads.core.analytics.EventReporter
import app.analytics.FlurryLogger
import app.ads.callback.AdCallbacks
import app.ads.view.AdController
import app.ads.gson.UsageCounter
import app.ads.wrap.ThreadUtil
import app.ads.text.StringDecryptor

import com.android.adadapter.R
import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.facebook.ads.NativeBannerAdView
import com.flurry.android.FlurryAgent
import com.video.chat.sweeted.iouayt.ADSize

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import java.util.concurrent.Future

/**
 * facebook interstitial preloader
 */
class AdManager : AdController {
    /**
     * Joins the tag, enabled flag, position, status, limits and the three list fields into one
     * line for logging; status is read through getStatus rather than the field.
     */
    override fun toString(): String {
        return (StringDecryptor.decrypt("")
                + logTag
                + StringDecryptor.decrypt("") + enabled
                + StringDecryptor.decrypt("") + order
                + StringDecryptor.decrypt("") + getStatus()
                + StringDecryptor.decrypt("") + maxCount
                + StringDecryptor.decrypt("") + retryCount
                + StringDecryptor.decrypt("") + names
                + StringDecryptor.decrypt("") + extraNames
                + StringDecryptor.decrypt("") + failures + ")")
    }

    /**
     * Fixed id sent with load-start events; the ads themselves are built from the unitId or
     * placementId the caller passes in.
     */
    private val placementId: String = StringDecryptor.decrypt("")
    private val logTag = StringDecryptor.decrypt("")

    /**
     * names and failures are returned by reference from getNames and getHistory, so callers work
     * on the same lists that toString prints.
     */
    private val names = ArrayList<String>()
    private val extraNames = ArrayList<String>()
    private val errorMessages: MutableMap<Int, String> = HashMap()
    private val failures = ArrayList<String>()
    /**
     * Per-key counters, keyed by an event key with the placement often appended; isAllowed reads
     * them back to apply the per-placement and retry limits.
     */
    private val stats: UsageCounter

    init {
        errorMessages[1000] = StringDecryptor.decrypt("")
        errorMessages[1001] = StringDecryptor.decrypt("")
        errorMessages[1002] = StringDecryptor.decrypt("")
        errorMessages[2001] = StringDecryptor.decrypt("")
        stats = UsageCounter(logTag)
    }


    /**
     * Listener for one native banner request; it keeps the ad, the chosen size and the container
     * so the view is built only once the ad has loaded.
     */
    private class BannerAdListener(private val controller: AdManager,
                                   private val placement: String,
                                   private val callback: AdResultListener,
                                   private val bannerAd: NativeBannerAd,
                                   private val adSize: ADSize,
                                   private val container: ViewGroup) : NativeAdListener {
        override fun onMediaDownloaded(ad: Ad) {}
        private var holder: AdCallbacks? = null
        /**
         * The view is built with the container's context and wrapped with the ad and container in
         * a BannerAdController for the caller; holder is kept so later click and impression events
         * reach the callbacks the caller sets on it.
         */
        override fun onAdLoaded(ad: Ad) {
            val adView = controller.buildBannerView(adSize, container.context, bannerAd)
            FlurryLogger.logEventWithNumber(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            holder = BannerAdController(bannerAd, adView, container)
            callback.onAction(holder!!)
        }

        override fun onError(ad: Ad?, adError: AdError?) {
            // The key is the code, a separator and the message; with a null AdError both parts
            // print as "null" and onFailure receives -1 as the code.
            val key = StringBuilder().append(adError?.errorCode).append(StringDecryptor.decrypt("")).append(adError?.errorMessage).toString()
            FlurryLogger.logEventWithNumber(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), key)
            callback.onFailure(adError?.errorCode ?: -1, key)
            // The caller hears about the failure first; destroying the ad is then queued on the
            // main thread through ThreadUtil.postToMain.
            ThreadUtil.postToMain {
                bannerAd.destroy()
            }
        }

        /**
         * The click and impression handlers each run their own callback and clear the other one,
         * so the first event decides. A click first fires onClose and drops onShow. An impression
         * first fires onShow and drops onClose. The second event then finds nothing to call.
         */
        override fun onAdClicked(ad: Ad) {
            FlurryLogger.logEventWithNumber(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            FlurryLogger.logEventWithValues(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "")
            holder?.onClose?.invoke()
            holder?.onShow = null
        }

        override fun onLoggingImpression(ad: Ad) {
            FlurryLogger.logEventWithNumber(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            FlurryLogger.logEventWithValues(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "")
            // Counted per placement so that isAllowed can compare impressions against the
            // placement's allowance.
            controller.stats.increment(StringDecryptor.decrypt("") + placement)
            holder?.onShow?.invoke()
            holder?.onClose = null
        }

    }

    /**
     * Same flow as the banner listener, but for a full NativeAd whose view comes from
     * buildNativeView and is wrapped in a NativeAdContainer.
     */
    private class NativeAdWrapperListener(private val controller: AdManager,
                                          private val placement: String,
                                          private val callback: AdResultListener,
                                          private val nativeAd: NativeAd,
                                          private val container: ViewGroup) : NativeAdListener {
        private var holder: AdCallbacks? = null
        override fun onError(ad: Ad?, adError: AdError?) {
            val key = StringBuilder().append(adError?.errorCode).append(StringDecryptor.decrypt("")).append(adError?.errorMessage).toString()
            FlurryLogger.logEventWithNumber(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), key)
            callback.onFailure(adError?.errorCode ?: -1, key)
            ThreadUtil.postToMain {
                nativeAd.destroy()
            }
        }

        override fun onMediaDownloaded(ad: Ad) {}
        override fun onAdLoaded(ad: Ad) {
            val adView: View = controller.buildNativeView(container.context, nativeAd)
            FlurryLogger.logEventWithNumber(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            holder = NativeAdContainer(nativeAd, adView, container)
            callback.onAction(holder!!)
        }

        override fun onAdClicked(ad: Ad) {
            FlurryLogger.logEventWithNumber(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            FlurryLogger.logEventWithValues(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "")
            // Same first-event-wins rule as in the banner listener.
            holder?.onClose?.invoke()
            holder?.onShow = null
        }

        override fun onLoggingImpression(ad: Ad) {
            FlurryLogger.logEventWithNumber(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            FlurryLogger.logEventWithValues(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "")
            controller.stats.increment(StringDecryptor.decrypt("") + placement)
            holder?.onShow?.invoke()
            holder?.onClose = null
        }

    }

    /**
     * Called from onAdLoaded once the ad's text is available. It detaches the ad from any earlier
     * view and inflates the layout without a parent. It then fills AdChoices, text and call to
     * action, and registers the view so the SDK tracks clicks and impressions.
     */
    fun buildNativeView(context: Context, nativeAd: NativeAd): View {
        nativeAd.unregisterView()
        // Create native UI using the ad metadata.
        val view = LayoutInflater.from(context).inflate(R.layout.fb_ad_native_new, null)
        // Set the AdChoicesView.
        view.findViewById<RelativeLayout>(R.id.ad_choices_container).removeAllViews()
        // Clearing before adding leaves exactly one AdChoicesView in the container, at index 0.
        view.findViewById<RelativeLayout>(R.id.ad_choices_container).addView(AdChoicesView(context, nativeAd, true), 0)

        // Set the Text.
        view.findViewById<TextView>(R.id.native_ad_title).text = nativeAd.advertiserName
        view.findViewById<TextView>(R.id.native_ad_body).text = nativeAd.adBodyText
        view.findViewById<TextView>(R.id.native_ad_social_context).text = nativeAd.adSocialContext
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        view.findViewById<Button>(R.id.native_ad_call_to_action).visibility = if (!nativeAd.hasCallToAction()) View.INVISIBLE
        else View.VISIBLE
        view.findViewById<Button>(R.id.native_ad_call_to_action).text = nativeAd.adCallToAction

        // Register the title, CTA button, body and social context to allow for clicks.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(view.findViewById(R.id.native_ad_title))
        clickableViews.add(view.findViewById(R.id.native_ad_call_to_action))
        clickableViews.add(view.findViewById(R.id.native_ad_body))
        clickableViews.add(view.findViewById(R.id.native_ad_social_context))

        val nativeAdMedia = view.findViewById<MediaView>(R.id.native_ad_media)
        // Media and icon views go in their own arguments; clickableViews lists the four text and
        // button views that should trigger the ad's click.
        nativeAd.registerViewForInteraction(view, nativeAdMedia, view.findViewById<AdIconView>(R.id.native_ad_icon), clickableViews)
        return view
    }

    /**
     * Only ADSize.SMALL gets the compact layout filled by hand; any other size is drawn by the
     * SDK's NativeBannerAdView template at HEIGHT_120. loadAdInto sends BIG down the native path,
     * so this method sees only the remaining sizes.
     */
    fun buildBannerView(size: ADSize, context: Context, bannerAd: NativeBannerAd): View {
        var adView: View
        if (size == ADSize.SMALL) {
            bannerAd.unregisterView()
            adView = LayoutInflater.from(context).inflate(R.layout.fb_ad_native_banner, null)
            // Set the AdChoicesView.
            adView.findViewById<RelativeLayout>(R.id.ad_choices_container).removeAllViews()
            adView.findViewById<RelativeLayout>(R.id.ad_choices_container).addView(AdChoicesView(context, bannerAd, true), 0)
            // Setting the Text.
            adView.findViewById<TextView>(R.id.native_ad_title).text = bannerAd.advertiserName
            adView.findViewById<Button>(R.id.native_ad_call_to_action).text = bannerAd.adCallToAction
            adView.findViewById<Button>(R.id.native_ad_call_to_action).visibility = if (!bannerAd.hasCallToAction()) View.INVISIBLE
            else View.VISIBLE
            adView.findViewById<TextView>(R.id.native_ad_social_context).text = bannerAd.adSocialContext
            // Create a list of clickable views
            val clickableViews: MutableList<View> = ArrayList()
            clickableViews.add(adView.findViewById(R.id.native_ad_title))
            clickableViews.add(adView.findViewById(R.id.native_ad_call_to_action))
            // Here the icon is itself clickable and is also the icon argument of
            // registerViewForInteraction; this layout has no media view.
            clickableViews.add(adView.findViewById(R.id.native_icon_view))
            clickableViews.add(adView.findViewById(R.id.native_ad_social_context))
            // Register the clickable views.
            bannerAd.registerViewForInteraction(adView, adView.findViewById<AdIconView>(R.id.native_icon_view), clickableViews)
        } else {
            adView = NativeBannerAdView.render(context, bannerAd, NativeBannerAdView.Type.HEIGHT_120)
        }
        return adView
    }

    /**
     * Listener for a background preload; attempt is carried along so that a failure can reschedule
     * preload with the next attempt number.
     */
    private class InterstitialListener(private val manager: AdManager,
                                       private val unitId: String,
                                       private val attempt: Int,
                                       private val interstitial: InterstitialAd) : InterstitialAdListener {

        override fun onError(ad: Ad?, adError: AdError?) {
            val key = StringBuilder().append(adError?.errorCode).append(StringDecryptor.decrypt("")).append(adError?.errorMessage).toString()
            FlurryLogger.logEventWithNumber(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), key)
            // loading is cleared first so that the preload run later by the retry passes its
            // !loading check.
            manager.loading = false
            // A caller waiting from loadAd gets the failure and is dropped. With nobody waiting,
            // preload is scheduled again after 30000 ms with attempt + 1.
            if (manager.loadCallback != null) {
                manager.loadCallback!!.invoke(null, adError)
                manager.loadCallback = null
            } else {
                manager.retryFuture = ThreadUtil.submitDelayed(30000L) { manager.preload(unitId, attempt + 1) }
            }
            ThreadUtil.postToMain {
                interstitial.destroy()
            }
        }

        override fun onAdLoaded(ad: Ad?) {
            FlurryLogger.logEventWithNumber(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            // The ad is cached and flagged ready before the waiting callback runs, so that
            // callback can clear adReady and interstitialAd when the caller takes the ad; a
            // declined ad stays cached for the next loadAd.
            manager.interstitialAd = interstitial
            manager.adReady = true
            manager.loading = false
            if (manager.loadCallback != null) manager.loadCallback!!.invoke(manager.interstitialAd!!, null)
            manager.loadCallback = null
        }

        override fun onInterstitialDismissed(ad: Ad?) {}
        override fun onInterstitialDisplayed(ad: Ad?) {}
        override fun onAdClicked(ad: Ad?) {}
        override fun onLoggingImpression(ad: Ad?) {}
    }

    /**
     * SDK callbacks and callers on other threads share these fields. interstitialAd and adReady
     * are set together on load and cleared together when an ad is handed out or found invalid.
     */
    @Volatile
    private var interstitialAd: InterstitialAd? = null

    /**
     * True only while a preload request is outstanding; the direct request in loadAd uses
     * allowLoad instead.
     */
    @Volatile
    private var loading = false
    /**
     * Pending delayed retry; preload cancels it on entry without interrupting one already running.
     */
    private var retryFuture: Future<Any>? = null
    /**
     * The one caller waiting on the preload in flight; a newer loadAd first fails the old one with
     * (null, null), then replaces it.
     */
    private var loadCallback: ((InterstitialAd?, AdError?) -> Unit)? = null

    @Volatile
    private var adReady = false

    /**
     * A load starts only when no ad is cached, no preload is running, isAllowed passes for the
     * preload key and no direct loadAd request is in flight. Starting from 0, loads happen at
     * attempts 0, 1 and 2, each failure retrying 30 seconds later; attempt 3 or more does nothing.
     */
    override fun preload(unitId: String, attempt: Int) {
        retryFuture?.cancel(false)
        if (!adReady && !loading && isAllowed(StringDecryptor.decrypt("")) && allowLoad) {
            if (3 > attempt) {
                loading = true
                val interstitial = InterstitialAd(AppSession.getContext(), unitId)
                interstitial.setAdListener(InterstitialListener(this, unitId, attempt, interstitial))
                FlurryLogger.logEventWithNumber(StringDecryptor.decrypt(""), placementId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                interstitial.loadAd()
                // Counted once the request is issued, so the count grows even if the load later
                // fails.
                stats.increment(StringDecryptor.decrypt(""))
            }
        }
    }

    override fun getAdUnitId(): String = logTag

    @Volatile
    private var allowLoad = true
    /**
     * There are three paths: a cached ready ad is handed out at once, a running preload gets this
     * caller attached as loadCallback, and otherwise a fresh InterstitialAd is loaded for
     * placementId. In each path, onAction returning true means the caller took the ad and the
     * cache is cleared. A false return leaves the ad cached, or makes it the cached ready ad.
     */
    override fun loadAd(placement: String, placementId: String, callback: AdResultListener) {
        stats.increment(StringDecryptor.decrypt("") + placement)
        if (adReady && interstitialAd != null) {
            // An invalidated cached ad is destroyed and cleared first, so the recursive call sees
            // adReady false and takes the loading or fresh-load path.
            if (interstitialAd!!.isAdInvalidated) {
                interstitialAd!!.destroy()
                adReady = false
                interstitialAd = null
                loadAd(placement, placementId, callback) // try again without displaying error
                val event = StringDecryptor.decrypt("")
                val adUnit = logTag
                Log.d(StringDecryptor.decrypt(""), event + "" + adUnit)
                val params = EventReporter.buildParams(event, adUnit, "", "")
                params[""] = adUnit
                FlurryAgent.logEvent(event, params)
            } else {
                val cachedAd = interstitialAd
                val event = StringDecryptor.decrypt("")
                val adUnit = logTag
                Log.d(StringDecryptor.decrypt(""), event + "" + adUnit)
                val params = EventReporter.buildParams(event, adUnit, "", "")
                params[StringDecryptor.decrypt("")] = adUnit
                FlurryAgent.logEvent(event, params)
                if (callback.onAction(InterstitialAdHolder(placement, cachedAd!!, stats))) {
                    adReady = false
                    interstitialAd = null
                }
            }
        } else if (loading) {
            loadCallback?.invoke(null, null) // a caller already waiting gets a failure
            // A null ad becomes onFailure; when error is also null, as in the (null, null) a
            // replaced waiter receives, the code is -1 and the key reads "null" twice.
            loadCallback = { loadedAd, error ->
                if (loadedAd == null) {
                    val key = StringBuilder().append(error?.errorCode).append(StringDecryptor.decrypt("")).append(error?.errorMessage).toString()
                    callback.onFailure(error?.errorCode ?: -1, key)
                } else {
                    if (callback.onAction(InterstitialAdHolder(placement, loadedAd, stats))) {
                        adReady = false
                        interstitialAd = null
                    }
                }
            }
        } else {
            // The start time feeds the elapsed value sent with the result events.
            val requestStart = System.currentTimeMillis()
            // allowLoad stays false for the life of this request, blocking preload until onError
            // or onAdLoaded sets it back.
            allowLoad = false
            val interstitial = InterstitialAd(AppSession.getContext(), placementId)
            interstitial.setAdListener(object : InterstitialAdListener {
                override fun onError(ad: Ad?, adError: AdError?) {
                    // elapsed load time, rounded up to 5 second steps
                    val elapsed = ((System.currentTimeMillis() - requestStart) / 5000 + 1L) * 5
                    allowLoad = true
                    val key = StringBuilder().append(adError?.errorCode).append(StringDecryptor.decrypt("")).append(adError?.errorMessage).toString()
                    FlurryLogger.logEventWithNumber(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), key, elapsed)
                    callback.onFailure(adError?.errorCode ?: -1, key)
                    ThreadUtil.postToMain {
                        interstitial.destroy()
                    }
                }

                override fun onAdLoaded(ad: Ad?) {
                    val elapsed = ((System.currentTimeMillis() - requestStart) / 5000 + 1L) * 5
                    allowLoad = true
                    FlurryLogger.logEventWithNumber(placement, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "", elapsed)
                    // An ad the caller takes is never cached; only a declined ad becomes the ready
                    // ad for the next loadAd.
                    if (!callback.onAction(InterstitialAdHolder(placement, interstitial, stats))) {
                        adReady = true
                        interstitialAd = interstitial
                    }
                }

                override fun onInterstitialDismissed(ad: Ad?) {}
                override fun onInterstitialDisplayed(ad: Ad?) {}
                override fun onAdClicked(ad: Ad?) {}
                override fun onLoggingImpression(ad: Ad?) {}
            })
            // The start event carries the class's fixed placementId field, not the placementId
            // parameter used to build the ad.
            FlurryLogger.logEventWithNumber(placement, this.placementId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            interstitial.loadAd()
        }
    }

    @JvmField
    internal var enabled: Boolean = true
    private var order: Int = 1
    private var status: Int = -1

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun isEnabled(): Boolean = enabled

    override fun getPosition(): Int = order

    override fun setPosition(position: Int) {
        this.order = position
    }

    override fun getStatus(): Int = status

    override fun setStatus(status: Int) {
        this.status = status
    }

    /**
     * A negative value turns off the retry limit in isAllowed.
     */
    private var retryCount = -1

    override fun setRetryCount(count: Int) {
        retryCount = count
    }

    /**
     * -1 turns off the total cap, since -1 never falls in 0..total; getCount returns this value.
     */
    private var maxCount = -1

    override fun getCount(): Int = maxCount

    /**
     * Checks run in order. A disabled manager blocks everything. For every placement except one
     * fixed key, the total cap applies next. Then the retry counter must not exceed retryCount.
     * Finally, the AdConfig override limits the per-placement count.
     */
    override fun isAllowed(placement: String): Boolean {
        if (!enabled) {
            Logger.debug(placement, StringDecryptor.decrypt(""))
            return false
        }
        // For example, maxCount 5 blocks once the total reaches 5 or more, while a total of 4
        // passes; maxCount -1 never blocks.
        if (placement != StringDecryptor.decrypt("") && maxCount in 0..stats.getTotalCount()) {
            Logger.debug(placement, StringDecryptor.decrypt(""))
            return false
        }
        val availCount = AppSession.AdConfig.placements().lookupOverride(placement, this)
        Logger.debug(placement, StringDecryptor.decrypt("") + availCount)
        Logger.debug(placement, StringDecryptor.decrypt("") + retryCount)
        // For example, retryCount 2 allows while that count is 0, 1 or 2 and blocks at 3.
        // availCount 3 allows while the placement count is 0, 1 or 2; a negative availCount means
        // no per-placement limit.
        return if (retryCount < 0 || stats.getCount(StringDecryptor.decrypt("")) <= retryCount) {
            if (availCount >= 0) {
                stats.getCount(StringDecryptor.decrypt("") + placement) < availCount
            } else true
        } else {
            Logger.debug(placement, StringDecryptor.decrypt(""))
            false
        }
    }

    override fun getHistory(): ArrayList<String> = failures

    override fun setMaxCount(count: Int) {
        this.maxCount = count
    }

    override fun getNames(): ArrayList<String> {
        return names
    }

    /**
     * Reports only a cached ready interstitial, not one still loading.
     */
    override fun isLoaded(): Boolean = adReady

    override fun isLoading(): Boolean = loading

    /**
     * BIG loads a full NativeAd; every other size loads a NativeBannerAd, whose view then depends
     * on the size in buildBannerView. The request is logged and counted before loading, and the
     * result arrives through the listener.
     */
    override fun loadAdInto(placement: String, placementId: String, adSize: ADSize, container: ViewGroup, callback: AdResultListener) {
        FlurryLogger.logEventWithNumber(placement, this.placementId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        stats.increment(StringDecryptor.decrypt("") + placement)
        when (adSize) {
            ADSize.BIG -> {
                val nativeAd = NativeAd(container.context, placementId)
                nativeAd.setAdListener(NativeAdWrapperListener(this, placement, callback, nativeAd, container))
                nativeAd.loadAd()
            }
            else -> {
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
                StringDecryptor.decrypt("")
                val bannerAd = NativeBannerAd(container.context, placementId)
                bannerAd.setAdListener(BannerAdListener(this, placement, callback, bannerAd, adSize, container))
                bannerAd.loadAd()
            }
        }
    }
}
