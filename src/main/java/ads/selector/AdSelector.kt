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
    val adPool = ArrayList<AdController>()
    val backupPool = ArrayList<AdController>()
    private val random = Random()
    @Volatile
    private var currentAd: AdController? = null
    private var lastRefreshTime: Long = 0
    private val lastShownTimes = Collections.synchronizedMap(LinkedHashMap<String, Long>())
    val logTag = decrypt("")

    fun requestAd(scene: String, ad: AdResultListener, delay: Long) {
        var pool = ArrayList<AdController>(adPool)
        if (scene == decrypt(""))
            pool =
                ArrayList<AdController>(pool.filter<AdController> { it.adUnitId != decrypt("") })
        var selectedAd: AdController? = pickWeightedAd(scene, pool)
        var key: String? = null
        while (true) {
            if (selectedAd == null) {
                ad.onFailure(0, decrypt(""))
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
            ad.onFailure(0, decrypt(""))
            return
        }
        var keyFinal = key
        if (Logger.isTestMode(AdConfig.environment())) {
            if (selectedAd!!.adUnitId == decrypt("")) {
                keyFinal = decrypt("")
            } else if (selectedAd!!.adUnitId == decrypt("")) {
                if (!keyFinal.contains(decrypt(""))) {

                    val prefixes = arrayOf(decrypt(""), decrypt(""), decrypt(""))
                    var prefix = prefixes.random()

                    keyFinal =
                        prefix + keyFinal
                }
            }
        }
        val now: AdController? = currentAd
        var memoryReused = false
        if (now != null) {
            var adCache_r = true
            if (scene == decrypt("")) adCache_r = now.adUnitId != decrypt("")
            if (AdConfig.placements().lookupIntValue(scene, now) > 0) {
                val cacheKey = AdConfig.placements().pickRandomValue(scene, now.adUnitId)
                memoryReused = cacheKey == null && adCache_r
            }
        }
        if (delay <= 0) {
            if (memoryReused && currentAd != null && currentAd!!.isLoaded) {
                selectedAd = currentAd

            } else if (!selectedAd!!.isLoaded) {
                var failPool =
                    ArrayList<AdController>(adPool.filter<AdController> { c_r ->
                        c_r.isLoaded && (AdConfig.placements().lookupIntValue(
                            scene,
                            c_r
                        ) > 0 && AdConfig.placements().pickRandomValue(scene, c_r.adUnitId) == null)
                    })
                if (scene == decrypt("")) failPool =
                    ArrayList<AdController>(failPool.filter<AdController> { it.adUnitId != decrypt("") })
                if (failPool.isEmpty()) {
                    ad.onFailure(-1, decrypt(""))
                    return
                }
                selectedAd = failPool.first()
            }
        } else if (memoryReused && currentAd != null && (currentAd!!.isLoaded || currentAd!!.isLoading)) {
            selectedAd = currentAd
        }
        selectedAd!!.loadAd(scene, keyFinal, ad)
    }

    fun showBanner(scene: String, size: ADSize, into: ViewGroup, ad: AdResultListener) {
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
                ad.onFailure(0, decrypt(""))
                return
            }
            key = AdConfig.placements().pickRandomValue(scene, selectedAd!!.adUnitId)
            if (key == null) {
                var history = selectedAd!!.names
                val ad_fb = selectedAd
                if (ad_fb is AdManager) {
                    if (size == ADSize.BIG) {
                        history = ad_fb.names
                    } else {
                        history = ad_fb.history
                    }
                } else {
                    val ad_mp = selectedAd

                    if (ad_mp is MoPubInterstitialManager) {
                        if (size == ADSize.BIG) {
                            history = ad_mp.bigSizeIds
                        } else {
                            history = ad_mp.names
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
                        var prefix = prefixes.random()

                        keyFinal =
                            prefix + keyFinal
                    }
                }
            }
            selectedAd!!.loadAdInto(scene, keyFinal, size, into, ad)
            return
        }
    }

    fun tryLoadAds(ad: AdResultListener, set_adx: List<AdController>, key: String) {
        var selectedAd: AdController? = null
        val sites_adx = set_adx.filter {
            it.isLoaded
        }
        if (sites_adx.isNotEmpty()) {
            // Prefer a loaded ad whose ids are all known to the first entry with the same unit id
            val orderedCache = sites_adx.filter { candidate ->
                val unitId = candidate.adUnitId
                val match = set_adx.filter { it.adUnitId == unitId }.firstOrNull()
                if (match != null) {
                    val notInLast = candidate.history.filter { n -> !match.history.contains(n) }
                    notInLast.isEmpty() && match.isAllowed(decrypt(""))
                } else {
                    false
                }
            }
            selectedAd = orderedCache.firstOrNull()
        }
        val last = selectedAd
        if (last == null) {
            selectedAd = pickWeightedAd(decrypt(""), set_adx)
        }
        if (selectedAd == null) {
            ad.onFailure(0, decrypt(""))
            return
        }
        val newKey = key + decrypt("") + selectedAd!!.adUnitId
        var name: String? = pickFreshKey(selectedAd!!.history)
        if (name == null) {
            Logger.warn(logTag, selectedAd!!.adUnitId + decrypt(""))
            val pool = ArrayList<AdController>(set_adx)
            pool.remove(selectedAd)
            Logger.debug(logTag, decrypt("") + selectedAd!!.adUnitId + decrypt("") + newKey)
            tryLoadAds(ad, pool, newKey)
            return
        }
        var keyFinal = name
        if (Logger.isTestMode(AdConfig.environment())) {
            if (selectedAd!!.adUnitId == decrypt("")) {
                keyFinal = decrypt("")
            } else if (selectedAd!!.adUnitId == decrypt("")) {
                if (!keyFinal.contains(decrypt(""))) {

                    val prefixes = arrayOf(decrypt(""), decrypt(""), decrypt(""))
                    var prefix = prefixes.random()

                    keyFinal =
                        prefix + keyFinal
                }
            }
        }
        selectedAd!!.loadAd(decrypt(""), keyFinal, object : AdResultListener {
            override fun onAction(callbacks: AdCallbacks): Boolean {
                Logger.debug(logTag, decrypt("") + selectedAd!!.adUnitId + decrypt("") + newKey)
                return ad.onAction(callbacks)
            }

            override fun onFailure(code: Int, message: String) {
                val pool = ArrayList<AdController>(set_adx)
                pool.remove(selectedAd)
                Logger.debug(logTag, decrypt("") + selectedAd!!.adUnitId + decrypt("") + newKey)
                tryLoadAds(ad, pool, newKey)
            }
        })
    }

    fun startRefresh() {
        if (ADAdapter.isShowing()) return
        val task = RefreshTask.DEFAULT_TASK
        ThreadUtil.runInBackground(task)
    }

    // Picks an ad at random, weighted by its configured value for the tag
    fun pickWeightedAd(tag: String, pool: List<AdController>): AdController? {
        if (pool.isEmpty()) return null
        val total = pool.sumOf { adx ->
            AdConfig.placements().lookupIntValue(tag, adx)
        }
        if (total <= 0) return null
        val rand = random.nextInt(total)
        var sum = 0
        var index = 0
        while (index < pool.size) {
            sum += AdConfig.placements().lookupIntValue(tag, pool[index])
            if (sum > rand) break
            index++
        }
        var i = index
        var picked: AdController? = if (i < pool.size) {
            var selectedAd = pool[index]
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
        return picked
    }

    // Prefers a key that was not handed out within the configured interval
    fun pickFreshKey(keys: List<String>): String? {
        if (keys.isEmpty()) return null
        val remaining = ArrayList<String>(keys)
        var key: String
        do {
            key = remaining.random()
            remaining.remove(key)
            if (remaining.isEmpty()) break
        } while ((lastShownTimes[key] ?: 0L
            ) > System.currentTimeMillis() - AdConfig.placements().reuseIntervalSeconds() * 1000)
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
                if (selectedAd != null) {

                    pool.remove(selectedAd)
                }

                selectedAd = pickWeightedAd(decrypt(""), pool)
                if (selectedAd == null) break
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
                                var prefix = prefixes.random()

                                keyFinal =
                                    prefix + keyFinal
                            }
                        }
                    }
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
