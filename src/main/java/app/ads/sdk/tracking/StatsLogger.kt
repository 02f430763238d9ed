/*
 * The log line joins event and adUnit with no separator. The empty key leaves the Flurry
 * parameters as just event and unit.
 */
package app.ads.sdk.tracking

import android.util.Log
import app.ads.core.analytics.EventReporter
import com.flurry.android.FlurryAgent

/** Logs an event of an ad unit: a log line, then the event with its parameters. */
object StatsLogger {
    fun log(event: String, adUnit: String) {
        Log.d("StatsLogger", event + adUnit)
        FlurryAgent.logEvent(event, EventReporter.buildParams(event, adUnit, "", ""))
    }
}
