/*
 * The map always has event and unit. key and value are added only for a non-empty key, and they
 * overwrite event or unit if key names one of them.
 */
package app.ads.core.analytics

/** Builds the parameters of an ad event for FlurryAgent.logEvent. */
object EventReporter {
    fun buildParams(event: String, adUnit: String, key: String, value: String): HashMap<String, String> {
        val params = hashMapOf("event" to event, "unit" to adUnit)
        if (key.isNotEmpty()) params[key] = value
        return params
    }
}
