/*
 * Gives Gson a runtime type for a HashMap of String to HashMap<String, Int>.
 */
package app.ads.gson

import com.google.gson.reflect.TypeToken

class CountsIntMapTypeToken : TypeToken<HashMap<String, HashMap<String, Int>>>() { }
