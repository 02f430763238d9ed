/*
 * Sets up the process-wide state before any screen opens. The stores come first, then analytics
 * and LitePal, then the ad config. After that, the three networks are placed in AdSelector.adPool,
 * making ADAdapter.isReady true, and the startup task runs last.
 */
package com.video.chat.sweeted.iouayt

import android.app.Application
import ads.nativebanner.AdManager
import ads.selector.AdSelector
import ads.selector.AppSession
import app.ads.InterstitialManager
import app.ads.gson.DailyPrefsStore
import app.ads.gson.RemoteConfig
import app.ads.interstitial.MoPubInterstitialManager
import app.splash.RunTask
import app.splash.TaskHolder
import com.flurry.android.FlurryAgent
import org.litepal.LitePal

/** The start: sets up what the screens and the ad layer read, then starts the ad refresh. */
class VideoCallApp : Application() {
    override fun onCreate() {
        super.onCreate()
        DailyPrefsStore.init(this)
        AppSession.init(this)
        FlurryAgent.Builder().build(this, getString(R.string.flurry_key))
        LitePal.initialize(this)
        // res/raw/ad_config.json: each screen's placements with their network entry (platform, priority
        // = weight, showCount = daily cap, id = unit ids), under the keys the code reads (hidden, "" here)
        AppSession.AdConfig.config = RemoteConfig.loadRaw(R.raw.ad_config)
        AdSelector.adPool.clear()
        // Clearing first keeps a repeated onCreate from adding duplicate networks. The list order
        // fixes the pool's indices 0 to 2, which the tests rely on.
        AdSelector.adPool.addAll(listOf(AdManager(), InterstitialManager(), MoPubInterstitialManager()))
        // Runs after the config and the pool are set, so the task finds both already filled.
        RunTask(TaskHolder().Inner()).invoke()
    }
}
