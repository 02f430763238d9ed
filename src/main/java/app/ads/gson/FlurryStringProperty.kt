/*
 * Property delegate that reads a String from FlurryConfig keyed by the property's name. Assigning
 * the property only changes the local fallback. The fallback is returned when the key is absent or
 * Flurry throws.
 */
package app.ads.gson

import com.flurry.android.FlurryConfig
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FlurryStringProperty(initialValue: String) : ReadWriteProperty<Any, String> {

    private var storedValue: String = initialValue

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        storedValue = value
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        return try {
            FlurryConfig.getInstance().getString(property.name, storedValue)
        } catch (exception: Throwable) {
            storedValue
        }
    }
}
