/*
 * shared is the EventReporter object itself, not a new instance.
 */
package ads.selector.tracking

import app.ads.core.analytics.EventReporter

/** The reporter that builds the ad selector's event parameters. */
object AdTracker {
    val shared: EventReporter = EventReporter
}
