/*
 * Gives Gson the runtime generic type of an ArrayList of Strings.
 */
package app.ads.gson

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<ArrayList<String>>() { }
