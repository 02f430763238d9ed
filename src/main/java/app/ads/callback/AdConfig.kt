/*
 * Holds one ad slot's settings as Gson fills them from JSON, where itemId carries a JSON array of
 * ids that parseIds turns into a list.
 */
package app.ads.callback

import ads.selector.Logger
import app.ads.text.StringDecryptor
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class AdConfig(
    @SerializedName("showCount") var showCount: Int = -1,
    @SerializedName("reqCount") var reqCount: Int = -1,
    @SerializedName("id") var itemId: String = "",
    @SerializedName("priority") var priority: Int = 1,
    @SerializedName("type") var type: String = StringDecryptor.decrypt(""), // not null
    @SerializedName("platform") var platform: String = "" // not null
) {
    /**
     * Returns an empty list when itemId is null or blank, or when Gson throws while parsing it,
     * logging that failure first; the null check matters because Gson can write null into the
     * field despite its Kotlin type. For example, itemId ["a","b"] yields a list of a and b.
     */
    fun parseIds(): ArrayList<String> {
        return if (itemId.isNullOrBlank()) {
            arrayListOf()
        } else {
            runCatching {
                Gson().fromJson<ArrayList<String>>(itemId, object : TypeToken<ArrayList<String>>() {}.type)
            }.onFailure {
                Logger.logError(StringDecryptor.decrypt(""), it)
            }.getOrDefault(arrayListOf<String>())
        }
    }

    override fun toString(): String {
        return StringDecryptor.decrypt("") + showCount + StringDecryptor.decrypt("") + reqCount + StringDecryptor.decrypt("") + itemId +
            StringDecryptor.decrypt("") + priority + StringDecryptor.decrypt("") + type + StringDecryptor.decrypt("") + platform + StringDecryptor.decrypt("")
    }
}
