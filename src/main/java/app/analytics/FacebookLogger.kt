/*
 * Each event carries a single parameter, source, with the value facebook.
 */
package app.analytics

import com.flurry.android.FlurryAgent

/** Logs an app event (the Facebook app-events logger is not part of this build): it goes to FlurryAgent. */
object FacebookLogger {
    fun logEvent(event: String) {
        FlurryAgent.logEvent(event, hashMapOf("source" to "facebook"))
    }
}
