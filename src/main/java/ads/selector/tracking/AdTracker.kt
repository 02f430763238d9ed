package ads.selector.tracking

import app.ads.core.analytics.EventReporter

/** The reporter the ad selector hands to the outlined event steps. */
object AdTracker {
    val shared: EventReporter = EventReporter
}
