/*
 * Property delegate that reads a JSON object from FlurryConfig under the property's name and
 * parses it with Gson into a String-to-Int map. Assigning the property replaces only the local
 * fallback map. A successful parse is also copied into that fallback, so the map passed in is
 * cleared and refilled. A missing string or a failed parse returns the fallback.
 */
package app.ads.gson

import com.flurry.android.FlurryConfig
import com.google.gson.Gson
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FlurryIntMapProperty(initialMap: HashMap<String, Int> = HashMap()) : ReadWriteProperty<Any, HashMap<String, Int>> {

    private var storedMap: HashMap<String, Int> = initialMap

    override fun setValue(thisRef: Any, property: KProperty<*>, value: HashMap<String, Int>) {
        storedMap = value
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): HashMap<String, Int> {
        return try {
            val rawJson = FlurryConfig.getInstance().getString(property.name, null)
                ?: return storedMap
            val parsedMap: HashMap<String, Int> = Gson().fromJson(rawJson, IntMapTypeToken().type)
            // A failure while copying into the fallback does not stop the parsed map from being
            // returned.
            try {
                storedMap.clear()
                storedMap.putAll(parsedMap)
            } catch (_: Throwable) {
                // ignore
            }
            // Returns the new parsed instance, not the fallback map it was copied into.
            parsedMap
        } catch (_: Throwable) {
            storedMap
        }
    }
}
