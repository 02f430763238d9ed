/*
 * Gives Gson the generic type of a nested String-to-Int map, which erasure otherwise hides.
 */
package app.ads.gson

import com.google.gson.reflect.TypeToken

class ConfigIntMapTypeToken : TypeToken<HashMap<String, HashMap<String, Int>>>() { }
