/*
 * Gives Gson a runtime type for a String to HashMap<String, Int> map.
 */
package app.ads.gson

import com.google.gson.reflect.TypeToken

class UsageIntMapTypeToken : TypeToken<HashMap<String, HashMap<String, Int>>>() { }
