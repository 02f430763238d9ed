/*
 * Gives Gson the generic type of an AdConfig ArrayList for JSON parsing.
 */
package app.ads.gson

import app.ads.callback.AdConfig
import com.google.gson.reflect.TypeToken

class NestedEntryListTypeToken : TypeToken<ArrayList<AdConfig>>() { }
