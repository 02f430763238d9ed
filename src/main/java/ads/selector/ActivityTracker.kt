/*
 * Registers itself with the host's application as soon as it is built, and the application keeps
 * it referenced until the host's destroy callback arrives. It then unregisters and calls
 * onHostDestroyed, so a subclass needs no stored reference and fires only once.
 */
package ads.selector

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Calls onHostDestroyed once, when the given activity is destroyed. */
abstract class ActivityTracker(private val host: Activity) : Application.ActivityLifecycleCallbacks {

    init {
        host.application.registerActivityLifecycleCallbacks(this)
    }

    abstract fun onHostDestroyed()

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check, because the destroy callbacks of the app's other activities pass through
        // here too.
        if (activity === host) {
            host.application.unregisterActivityLifecycleCallbacks(this)
            onHostDestroyed()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
