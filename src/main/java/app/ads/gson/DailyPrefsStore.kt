/*
 * Stores string values in SharedPreferences under keys suffixed with the current formatted date,
 * so each value lasts for one day. init must run before any other call. Each read or write for a
 * key first prunes that key's entries from other dates, but only once the date has changed since
 * this object loaded. Yesterday's value can be read separately through the date 24 hours back.
 */
package app.ads.gson

import android.content.Context
import android.content.SharedPreferences
import ads.selector.Logger
import app.ads.text.StringDecryptor

object DailyPrefsStore {

    /**
     * Unset until init runs, so any earlier call throws.
     */
    private lateinit var preferences: SharedPreferences
    /**
     * Fixed at object load, so pruning stays off until the formatted date moves past it.
     */
    private val sessionDate = Logger.formatDate(System.currentTimeMillis())

    fun init(context: Context) {
        preferences = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE)
    }

    fun storeValue(key: String, value: String) {
        purgeStale(key)
        preferences.edit().putString("${key}_${currentDateKey()}", value).apply()
    }

    fun loadValue(key: String, defaultValue: String): String {
        purgeStale(key)
        return preferences.getString("${key}_${currentDateKey()}", defaultValue)!!
    }

    fun loadYesterdayValue(key: String, defaultValue: String): String {
        // 86,400,000 ms is 24 hours.
        val yesterday = System.currentTimeMillis() - 86_400_000
        return preferences.getString("${key}_${Logger.formatDate(yesterday)}", defaultValue)!!
    }

    private fun purgeStale(key: String) {
        if (sessionDate != currentDateKey()) {
            val editor = preferences.edit()
            for (entry in preferences.all.keys.toList()) {
                val separatorIndex = entry.lastIndexOf(StringDecryptor.decrypt(""))
                // Skips entries with no separator (-1) or one at index 0, which leave no key part.
                if (separatorIndex <= 0) continue
                val entryKey = entry.substring(0, separatorIndex)
                // Matches the whole key part exactly, so a key that merely starts with the same
                // text is left alone.
                if (entryKey == key && !entry.endsWith(currentDateKey())) {
                    Logger.logRemoved(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + entry)
                    editor.remove(entry)
                }
            }
            editor.apply()
        }
    }

    private fun currentDateKey(): String = Logger.formatDate(System.currentTimeMillis())
}
