/*
 * Chooses which ad controller serves a request and which placement key it loads with. requestAd,
 * showBanner and tryLoadAds draw a controller from a pool with pickWeightedAd, weighted by
 * per-scene config values. Each gets a key from the placement config or from pickFreshKey, drops
 * controllers that yield no key and draws again, then passes the key to the controller's load
 * call. Shared state is adPool, the currentAd that RefreshTask sets along with lastRefreshTime,
 * and lastShownTimes, which pickFreshKey updates on every call so that recently returned keys are
 * avoided. In test mode, keys are rewritten before loading.
 */
package ads.selector

import android.util.Log
import android.view.ViewGroup
import app.ads.callback.AdCallbacks
import app.ads.interstitial.MoPubInterstitialManager
import app.ads.text.StringDecryptor.decrypt
import app.ads.view.AdController
import app.ads.wrap.ThreadUtil
import ads.selector.tracking.AdTracker
import ads.selector.AppSession.AdConfig
import ads.nativebanner.AdManager
import com.flurry.android.FlurryAgent
import com.video.chat.sweeted.iouayt.ADAdapter
import com.video.chat.sweeted.iouayt.ADSize
import java.util.Collections
import java.util.Random

object AdSelector {
    /**
     * Every entry point copies adPool before pruning it, so a failed pick in one request never
     * removes a controller from this list.
     */
    val adPool = ArrayList<AdController>()
    val backupPool = ArrayList<AdController>()
    private val random = Random()
    @Volatile
    private var currentAd: AdController? = null
    private var lastRefreshTime: Long = 0
    /**
     * Maps each key to the time pickFreshKey last returned it, in milliseconds; synchronized
     * because several entry points may call pickFreshKey.
     */
    private val lastShownTimes = Collections.synchronizedMap(LinkedHashMap<String, Long>())
    val logTag = decrypt("")

    /**
     * A positive delay lets requestAd settle for a controller that is still loading; with no delay
     * it needs one that is already loaded.
     */
    fun requestAd(scene: String, listener: AdResultListener, delay: Long) {
        var pool = ArrayList<AdController>(adPool)
        if (scene == decrypt(""))
            pool =
                ArrayList<AdController>(pool.filter { it.adUnitId != decrypt("") })
        var selectedAd: AdController? = pickWeightedAd(scene, pool)
        var key: String? = null
        // Each pass either finds a key and breaks, or removes the controller and draws again. The
        // pool shrinks every time, so pickWeightedAd eventually returns null and the loop ends
        // with onFailure.
        while (true) {
            if (selectedAd == null) {
                listener.onFailure(0, decrypt(""))
                return
            }
            key = AdConfig.placements().pickRandomValue(scene, selectedAd!!.adUnitId)
            if (key == null) {
                key = pickFreshKey(selectedAd!!.history)
            }
            if (key == null) {
                Logger.warn(logTag, selectedAd!!.adUnitId + decrypt(""))
                pool.remove(selectedAd!!)
                selectedAd = pickWeightedAd(scene, pool)
            } else {
                break
            }
        }
        key = key ?: AdConfig.placements().pickRandomValue(scene, selectedAd!!.adUnitId)
        if (key == null) {
            key = pickFreshKey(selectedAd!!.history)
        }
        if (key == null) {
            listener.onFailure(0, decrypt(""))
            return
        }
        var keyFinal = key
        // In test mode, two unit ids get special handling: one has its key replaced outright, and
        // the other gets a random prefix from three choices unless its key already contains a
        // marker.
        if (Logger.isTestMode(AdConfig.environment())) {
            if (selectedAd!!.adUnitId == decrypt("")) {
                keyFinal = decrypt("")
            } else if (selectedAd!!.adUnitId == decrypt("")) {
                if (!keyFinal.contains(decrypt(""))) {

                    val prefixes = arrayOf(decrypt(""), decrypt(""), decrypt(""))
                    val prefix = prefixes.random()

                    keyFinal =
                        prefix + keyFinal
                }
            }
        }
        // currentAd can be reused for this scene only if three things hold: it has a positive
        // weight here, the config gives no explicit placement value for it, and the scene does not
        // exclude its unit id.
        val now: AdController? = currentAd
        var memoryReused = false
        if (now != null) {
            var sceneAllowsCurrent = true
            if (scene == decrypt("")) sceneAllowsCurrent = now.adUnitId != decrypt("")
            if (AdConfig.placements().lookupIntValue(scene, now) > 0) {
                val cacheKey = AdConfig.placements().pickRandomValue(scene, now.adUnitId)
                memoryReused = cacheKey == null && sceneAllowsCurrent
            }
        }
        if (delay <= 0) {
            if (memoryReused && currentAd != null && currentAd!!.isLoaded) {
                selectedAd = currentAd

            } else if (!selectedAd!!.isLoaded) {
                // As a fallback, this takes loaded controllers that would also qualify for reuse,
                // applies the same scene exclusion, and uses the first match in adPool order.
                var failPool =
                    ArrayList<AdController>(adPool.filter { controller ->
                        controller.isLoaded && (AdConfig.placements().lookupIntValue(
                            scene,
                            controller
                        ) > 0 && AdConfig.placements().pickRandomValue(scene, controller.adUnitId) == null)
                    })
                if (scene == decrypt("")) failPool =
                    ArrayList<AdController>(failPool.filter { it.adUnitId != decrypt("") })
                // Code -1 separates having no loaded fallback from code 0, which means no
                // controller or key could be picked at all.
                if (failPool.isEmpty()) {
                    listener.onFailure(-1, decrypt(""))
                    return
                }
                selectedAd = failPool.first()
            }
        } else if (memoryReused && currentAd != null && (currentAd!!.isLoaded || currentAd!!.isLoading)) {
            selectedAd = currentAd
        }
        selectedAd!!.loadAd(scene, keyFinal, listener)
    }

    /**
     * Unlike requestAd, the first pass removes nothing. Later passes remove the previous
     * controller before drawing again, so the continue below acts as a retry.
     */
    fun showBanner(scene: String, size: ADSize, into: ViewGroup, listener: AdResultListener) {
        var pool = ArrayList<AdController>(adPool)
        var selectedAd: AdController? = null
        var key: String? = null
        while (true) {
            if (selectedAd != null) {
                Logger.warn(logTag, selectedAd!!.adUnitId + decrypt(""))
                pool.remove(selectedAd!!)
            }
            selectedAd = pickWeightedAd(scene, pool)
            if (selectedAd == null) {
                listener.onFailure(0, decrypt(""))
                return
            }
            key = AdConfig.placements().pickRandomValue(scene, selectedAd!!.adUnitId)
            if (key == null) {
                // The key list depends on the controller type and the banner size. AdManager uses
                // names for BIG and history otherwise. MoPubInterstitialManager uses bigSizeIds
                // for BIG and names otherwise. Any other type uses names.
                var history = selectedAd!!.names
                if (selectedAd is AdManager) {
                    if (size == ADSize.BIG) {
                        history = selectedAd.names
                    } else {
                        history = selectedAd.history
                    }
                } else {
                    if (selectedAd is MoPubInterstitialManager) {
                        if (size == ADSize.BIG) {
                            history = selectedAd.bigSizeIds
                        } else {
                            history = selectedAd.names
                        }
                    }
                }
                key = pickFreshKey(history)
            }
            if (key == null) continue
            var keyFinal = key
            if (Logger.isTestMode(AdConfig.environment())) {
                if (selectedAd!!.adUnitId == decrypt("")) {
                    keyFinal = decrypt("")
                } else if (selectedAd!!.adUnitId == decrypt("")) {
                    if (!keyFinal.contains(decrypt(""))) {
                        val prefixes = arrayOf(decrypt(""), decrypt(""), decrypt(""))
                        val prefix = prefixes.random()

                        keyFinal =
                            prefix + keyFinal
                    }
                }
            }
            selectedAd!!.loadAdInto(scene, keyFinal, size, into, listener)
            return
        }
    }

    /**
     * Recursion drops one controller per failure, so the chain ends when pickWeightedAd finds
     * nothing and reports onFailure.
     */
    fun tryLoadAds(listener: AdResultListener, controllers: List<AdController>, key: String) {
        var selectedAd: AdController? = null
        val loadedAds = controllers.filter {
            it.isLoaded
        }
        if (loadedAds.isNotEmpty()) {
            // Prefer a loaded ad whose ids are all known to the first entry with the same unit id
            val orderedCache = loadedAds.filter { candidate ->
                val unitId = candidate.adUnitId
                val match = controllers.filter { it.adUnitId == unitId }.firstOrNull()
                if (match != null) {
                    val notInLast = candidate.history.filter { n -> !match.history.contains(n) }
                    notInLast.isEmpty() && match.isAllowed(decrypt(""))
                } else {
                    false
                }
            }
            selectedAd = orderedCache.firstOrNull()
        }
        if (selectedAd == null) {
            selectedAd = pickWeightedAd(decrypt(""), controllers)
        }
        if (selectedAd == null) {
            listener.onFailure(0, decrypt(""))
            return
        }
        // Each retry appends a separator and the unit id. Starting from key k and failing on A,
        // then B, gives k+sep+A+sep+B, which the debug logs show as the trail of attempts.
        val newKey = key + decrypt("") + selectedAd!!.adUnitId
        var name: String? = pickFreshKey(selectedAd!!.history)
        if (name == null) {
            Logger.warn(logTag, selectedAd!!.adUnitId + decrypt(""))
            val pool = ArrayList<AdController>(controllers)
            pool.remove(selectedAd)
            Logger.debug(logTag, decrypt("") + selectedAd!!.adUnitId + decrypt("") + newKey)
            tryLoadAds(listener, pool, newKey)
            return
        }
        var keyFinal = name
        if (Logger.isTestMode(AdConfig.environment())) {
            if (selectedAd!!.adUnitId == decrypt("")) {
                keyFinal = decrypt("")
            } else if (selectedAd!!.adUnitId == decrypt("")) {
                if (!keyFinal.contains(decrypt(""))) {

                    val prefixes = arrayOf(decrypt(""), decrypt(""), decrypt(""))
                    val prefix = prefixes.random()

                    keyFinal =
                        prefix + keyFinal
                }
            }
        }
        // This wrapper forwards onAction unchanged. On failure it retries tryLoadAds without this
        // controller, so the caller's listener only sees onFailure once every candidate has
        // failed.
        selectedAd!!.loadAd(decrypt(""), keyFinal, object : AdResultListener {
            override fun onAction(callbacks: AdCallbacks): Boolean {
                Logger.debug(logTag, decrypt("") + selectedAd!!.adUnitId + decrypt("") + newKey)
                return listener.onAction(callbacks)
            }

            override fun onFailure(code: Int, message: String) {
                val pool = ArrayList<AdController>(controllers)
                pool.remove(selectedAd)
                Logger.debug(logTag, decrypt("") + selectedAd!!.adUnitId + decrypt("") + newKey)
                tryLoadAds(listener, pool, newKey)
            }
        })
    }

    /**
     * This returns without doing anything while ADAdapter.isShowing() is true. Otherwise the
     * single shared RefreshTask instance runs through ThreadUtil.runInBackground.
     */
    fun startRefresh() {
        if (ADAdapter.isShowing()) return
        val task = RefreshTask.DEFAULT_TASK
        ThreadUtil.runInBackground(task)
    }

    // Picks an ad at random, weighted by its configured value for the tag
    fun pickWeightedAd(tag: String, pool: List<AdController>): AdController? {
        if (pool.isEmpty()) return null
        // The pick is a roulette draw. With weights 1 and 3, the total is 4 and rand falls in
        // 0..3. A rand of 0 stops at index 0 because 1 > 0, and ranks 1 to 3 reach index 1, so
        // picks split 1:3.
        val total = pool.sumOf { controller ->
            AdConfig.placements().lookupIntValue(tag, controller)
        }
        // If the total is zero or negative, nothing is picked, which also keeps nextInt from
        // receiving a bound it rejects.
        if (total <= 0) return null
        val rand = random.nextInt(total)
        var sum = 0
        var index = 0
        while (index < pool.size) {
            sum += AdConfig.placements().lookupIntValue(tag, pool[index])
            if (sum > rand) break
            index++
        }
        return if (index < pool.size) {
            var selectedAd = pool[index]
            // If the drawn controller refuses the tag, it is removed and the draw repeats on a
            // copy, so the caller's list is untouched.
            if (selectedAd.isAllowed(tag)) {
                Logger.debug(logTag, tag + decrypt("") + selectedAd.adUnitId)
                selectedAd
            } else {
                Logger.warn(logTag, tag + decrypt("") + selectedAd.adUnitId + decrypt(""))
                val newPool = ArrayList<AdController>(pool)
                newPool.remove(selectedAd)
                pickWeightedAd(tag, newPool)
            }
        } else {
            null
        }
    }

    // Prefers a key that was not handed out within the configured interval
    fun pickFreshKey(keys: List<String>): String? {
        // Keys are drawn at random without replacement until one was not returned within
        // reuseIntervalSeconds. With a 60 s interval, a key returned 30 s ago is skipped. When
        // only one key remains, it is returned even if recent.
        if (keys.isEmpty()) return null
        val remaining = ArrayList<String>(keys)
        var key: String
        do {
            key = remaining.random()
            remaining.remove(key)
            if (remaining.isEmpty()) break
        } while ((lastShownTimes[key] ?: 0L
            ) > System.currentTimeMillis() - AdConfig.placements().reuseIntervalSeconds() * 1000)
        // This timestamp is written for every returned key, stale or fresh, so repeated calls
        // rotate through the list.
        lastShownTimes[key] = System.currentTimeMillis()
        return key
    }

    private class RefreshTask private constructor() : Function0<Unit> {

        override fun invoke() {
            val pool = ArrayList<AdController>(adPool)
            var selectedAd: AdController? = null
            var key: String? = null
            while (true) {
                val now: AdController? = currentAd
                // A current ad that is loaded or loading stays in place until 30 minutes have
                // passed; the loop then logs an event and goes on to pick a replacement.
                if (now != null && (now.isLoaded || now.isLoading)) {

                    // The current ad is kept for 30 minutes before it is replaced
                    if (System.currentTimeMillis() - lastRefreshTime >= 1800000) {

                        val eventName = decrypt("")
                        val eventValue = decrypt("")
                        val eventTag = decrypt("")

                        Log.d("", eventName + eventValue + eventTag)
                        val params = AdTracker.shared.buildParams(
                            eventName,
                            eventValue,
                            "",
                            ""
                        )
                        params[""] = eventValue
                        FlurryAgent.logEvent(eventName, params)
                    } else break
                }
                // On later passes, the controller that produced no key is dropped before the next
                // draw.
                if (selectedAd != null) {

                    pool.remove(selectedAd)
                }

                selectedAd = pickWeightedAd(decrypt(""), pool)
                if (selectedAd == null) break
                // currentAd and lastRefreshTime are updated as soon as a controller is drawn,
                // before the code knows whether a key can be found for it.
                currentAd = selectedAd
                lastRefreshTime = System.currentTimeMillis()
                key = pickFreshKey(selectedAd.history)
                if (key != null) {
                    var keyFinal = key
                    if (Logger.isTestMode(AdConfig.environment())) {
                        if (selectedAd.adUnitId == decrypt("")) {
                            keyFinal = decrypt("")
                        } else if (selectedAd.adUnitId == decrypt("")) {
                            if (!keyFinal.contains(decrypt(""))) {
                                val prefixes =
                                    arrayOf(decrypt(""), decrypt(""), decrypt(""))
                                val prefix = prefixes.random()

                                keyFinal =
                                    prefix + keyFinal
                            }
                        }
                    }
                    // Preloading happens once per successful refresh, and the loop exits right
                    // after it.
                    selectedAd.preload(keyFinal, 0)
                    break
                }
            }
        }

        companion object {
            val DEFAULT_TASK: RefreshTask = RefreshTask()
        }
    }
}
