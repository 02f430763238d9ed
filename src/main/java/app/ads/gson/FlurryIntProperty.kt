/*
 * Property delegate that reads an Int from FlurryConfig by the property's name. Assigning the
 * property only changes the local fallback. That fallback is returned when Flurry lacks the key or
 * throws.
 */
package app.ads.gson

import com.flurry.android.FlurryConfig
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FlurryIntProperty(initialValue: Int) : ReadWriteProperty<Any, Int> {

    private var storedValue: Int = initialValue

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        storedValue = value
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): Int {
        return try {
            FlurryConfig.getInstance().getInt(property.name, storedValue)
        } catch (exception: Throwable) {
            storedValue
        }
    }
}
