/*
 * Property delegate that reads a Boolean from FlurryConfig under the property's own name.
 * Assigning the property only changes the local fallback. That fallback is returned when Flurry
 * has no value or its call throws.
 */
package app.ads.gson

import com.flurry.android.FlurryConfig
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FlurryBooleanProperty(initialValue: Boolean) : ReadWriteProperty<Any, Boolean> {

    private var storedValue: Boolean = initialValue

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        storedValue = value
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        return try {
            FlurryConfig.getInstance().getBoolean(property.name, storedValue)
        } catch (exception: Throwable) {
            storedValue
        }
    }
}
