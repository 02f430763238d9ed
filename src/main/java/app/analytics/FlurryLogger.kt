/*
 * Both methods build a new parameter map on each call and send it under the given event name.
 */
package app.analytics

import com.flurry.android.FlurryAgent

/** Logs ad events with FlurryAgent. */
object FlurryLogger {

    /** An ad step of a placement: its network unit and action, an optional detail and elapsed seconds (-1: none). */
    fun logEventWithNumber(placement: String, unit: String, action: String, event: String, param: String = "", elapsed: Long = -1) {
        val params = hashMapOf("placement" to placement, "unit" to unit, "action" to action)
        if (param.isNotEmpty()) params["param"] = param
        // Example: elapsed 12 adds elapsed=12, while the default -1 leaves the key out.
        if (elapsed >= 0) params["elapsed"] = elapsed.toString()
        FlurryAgent.logEvent(event, params)
    }

    /** An event of a placement with one named value. */
    fun logEventWithValues(placement: String, key: String, value: String, event: String) {
        // A key of placement overwrites the placement entry, since the later pair wins.
        FlurryAgent.logEvent(event, hashMapOf("placement" to placement, key to value))
    }
}
