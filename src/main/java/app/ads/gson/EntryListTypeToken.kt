/*
 * Gives Gson the runtime generic type of an ArrayList of AdConfig.
 */
package app.ads.gson

import app.ads.callback.AdConfig
import com.google.gson.reflect.TypeToken

class EntryListTypeToken : TypeToken<ArrayList<AdConfig>>() { }
