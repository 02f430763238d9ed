/*
 * Holds process-wide state for the ad layer in AdConfig: the application context, the run mode,
 * the remote ad config and a weak link to the front activity. init must run first, since reading
 * the lateinit context before it throws. The lifecycle callbacks that init registers keep the
 * current activity up to date.
 */
package ads.selector

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.ads.gson.RemoteConfig
import java.lang.ref.WeakReference

/** What the ad layer reads of the running app: its context, the current activity and the ad config. */
object AppSession {

    fun getContext(): Context = AdConfig.context

    fun context(): Context = AdConfig.context

    fun currentMode(): String = AdConfig.mode

    /** Keeps the application context and follows which activity is in front. */
    fun init(app: Application) {
        AdConfig.context = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Created and resumed both set it. An activity therefore counts as current from its
            // creation, and returning to an older activity makes it current again.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = AdConfig.setCurrent(activity)
            override fun onActivityResumed(activity: Activity) = AdConfig.setCurrent(activity)
            override fun onActivityDestroyed(activity: Activity) {
                // Only the current activity is cleared, so destroying a background activity leaves
                // the front one in place.
                if (AdConfig.currentActivity() === activity) AdConfig.setCurrent(null)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    object AdConfig {
        lateinit var context: Context
        var mode = "release"
        var config = RemoteConfig()
        /**
         * Weak, so a finished activity can still be collected; currentActivity then returns null.
         */
        private var current: WeakReference<Activity>? = null

        fun context(): Context = context

        fun currentActivity(): Activity? = current?.get()

        fun setCurrent(activity: Activity?) {
            current = activity?.let { WeakReference(it) }
        }

        fun environment(): String = mode

        /** The placements' networks, weights, caps and unit ids. */
        fun placements(): RemoteConfig = config
    }
}
