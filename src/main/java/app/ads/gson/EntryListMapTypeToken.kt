/*
 * Gives Gson the generic type of a String-keyed map of AdConfig lists.
 */
package app.ads.gson

import app.ads.callback.AdConfig
import com.google.gson.reflect.TypeToken

class EntryListMapTypeToken : TypeToken<HashMap<String, ArrayList<AdConfig>>>() { }
