/*
 * Gives Gson the String-to-Int HashMap generic type for JSON deserialization.
 */
package app.ads.gson

import com.google.gson.reflect.TypeToken

class NestedIntMapTypeToken : TypeToken<HashMap<String, Int>>() { }
