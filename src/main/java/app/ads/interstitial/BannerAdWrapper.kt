/*
 * Wraps a MoPub banner view so callers can drive it through AdCallbacks. The constructor attaches
 * a click listener. When the view's context is an Activity, it also ties the view's cleanup to
 * that Activity's destruction. show() adds the view to the container on the main thread, logs
 * impression events, bumps a per-ad-unit counter and runs the show callback. The show and click
 * callbacks live in two nullable fields, and each is cleared after it fires, so one assignment
 * runs at most once. Dismiss callbacks are ignored.
 */
package app.ads.interstitial

import app.ads.callback.AdCallbacks
import app.ads.gson.UsageCounter
import ads.selector.ActivityTracker
import ads.selector.Logger
import app.ads.text.StringDecryptor
import app.ads.wrap.ThreadUtil
import app.analytics.FlurryLogger
import android.app.Activity
import android.view.ViewGroup
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

class BannerAdWrapper(
    val adUnitId: String,
    /**
     * MoPub的Banner展示控件
     */
    val bannerView: MoPubView,

    /**
     * 容器，用于动态添加bannerView到其中
     */
    val container: ViewGroup,

    /**
     * 用于广告统计
     */
    val tracker: UsageCounter
) : AdCallbacks {

    /**
     * Run by show() and filled through setOnClose, not setOnShow; cleared after running, so each
     * assignment fires once.
     */
    private var onShown: (() -> Unit)? = null
    /**
     * Run on a banner click and filled through setOnShow; getOnClose returns this field.
     */
    private var onClicked: (() -> Unit)? = null

    private val bannerViewListener = object : MoPubView.BannerAdListener {

        override fun onBannerExpanded(banner: MoPubView?) {}

        // 广告加载成功
        override fun onBannerLoaded(banner: MoPubView?) {
        }

        // 广告加载失败
        override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {
            // 加载失败时不做任何事
        }

        // 广告点击
        override fun onBannerClicked(banner: MoPubView?) {
            // Each click logs two analytics events keyed by the ad unit id, with event names taken
            // from StringDecryptor.
            FlurryLogger.logEventWithNumber(
                adUnitId,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
            FlurryLogger.logEventWithValues(adUnitId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "")
            onClicked?.invoke()
            // Cleared after the first click, so later clicks still log but run no callback.
            onClicked = null
        }

        override fun onBannerCollapsed(banner: MoPubView?) {}
    }

    init {
        // Attached in init so the click events of this view reach this wrapper's callbacks.
        bannerView.bannerAdListener = bannerViewListener

        // 生命周期管理
        if (bannerView.context is Activity) {
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            val hostActivity = bannerView.context as Activity

            // The tracker is only created for Activity contexts; with any other context the view
            // is not removed or destroyed by this class.
            object : ActivityTracker(hostActivity) {
                override fun onHostDestroyed() {
                    // 宿主销毁时移除并销毁广告视图
                    try {
                        // Detach from the parent first so the container no longer holds the view
                        // when destroy() runs.
                        if (bannerView.parent != null && bannerView.parent is ViewGroup) {
                            (bannerView.parent as ViewGroup).removeView(bannerView)
                        }
                        Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                        // Any exception from removal or destroy is swallowed, so Activity teardown
                        // continues.
                        bannerView.destroy()
                    } catch (e: Throwable) {
                        // 忽略销毁异常
                    }
                }
            }
        }
    }

    /**
     * 这里的 show 执行广告展示流程
     */
    override fun show() {
        // View changes on Android must run on the main thread, so adding the view, logging and the
        // callback are all posted there together.
        ThreadUtil.runOnMain {
            // 1. 将广告视图添加到容器中
            container.addView(bannerView)

            // 2. 记录广告展示埋点
            FlurryLogger.logEventWithNumber(
                adUnitId,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
            FlurryLogger.logEventWithValues(adUnitId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "")
            // The counter key joins a decrypted prefix with the ad unit id, so counts are kept
            // separately for each ad unit.
            tracker.increment(StringDecryptor.decrypt("") + adUnitId)

            // 3. 回调通知
            onShown?.invoke()
            onShown = null
        }
    }

    /**
     * Banners have no dismissal, so the callback is dropped and never stored.
     */
    override fun setOnDismiss(onDismiss: (() -> Unit)?) {
        // Banner 不处理关闭回调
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
