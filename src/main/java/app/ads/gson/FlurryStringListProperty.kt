/*
 * Property delegate that reads a JSON array from FlurryConfig under the property's name and parses
 * it with Gson into a list of strings. Assigning the property only swaps the local fallback list.
 * A successful parse is copied into that fallback, so a list passed in gets cleared and refilled.
 * A missing string or any parse error returns the fallback.
 */
package app.ads.gson

import com.flurry.android.FlurryConfig
import com.google.gson.Gson
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FlurryStringListProperty(initialList: ArrayList<String> = ArrayList()) : ReadWriteProperty<Any, ArrayList<String>> {

    private var storedList: ArrayList<String> = initialList

    override fun setValue(thisRef: Any, property: KProperty<*>, value: ArrayList<String>) {
        storedList = value
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): ArrayList<String> {
        return try {
            val rawJson = FlurryConfig.getInstance().getString(property.name, null)
                ?: return storedList
            val parsedList: ArrayList<String> = Gson().fromJson(rawJson, StringListTypeToken().type)
            // Errors here are swallowed so the freshly parsed list still reaches the caller.
            try {
                storedList.clear()
                storedList.addAll(parsedList)
            } catch (_: Throwable) {
                // ignore
            }
            parsedList
        } catch (_: Throwable) {
            storedList
        }
    }
}
