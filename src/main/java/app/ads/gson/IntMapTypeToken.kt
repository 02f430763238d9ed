/*
 * Gives Gson the runtime generic type of a HashMap from String to Int.
 */
package app.ads.gson

import com.google.gson.reflect.TypeToken

class IntMapTypeToken : TypeToken<HashMap<String, Int>>() { }
