/*
 * Keeps per-day usage counts in DailyPrefsStore under keys of the form prefix_key, so counts start
 * from zero each new date. Values are saved as strings, and any stored value that does not parse
 * as an Int reads as 0. Keys containing a certain decrypted substring also bump a shared total for
 * the prefix. Every read and write is logged.
 */
package app.ads.gson

import ads.selector.Logger
import app.ads.text.StringDecryptor

class UsageCounter(private val keyPrefix: String) {

    fun increment(key: String) {
        // Read-then-write, not atomic: two concurrent increments of the same key could both read 2
        // and both store 3.
        val newCount = getCount(key) + 1
        DailyPrefsStore.storeValue("${keyPrefix}_$key", newCount.toString())
        Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + keyPrefix + "_" + key + StringDecryptor.decrypt("") + newCount)

        // Only matching keys add to the total, so the total can be lower than the sum of all
        // per-key counts.
        if (key.contains(StringDecryptor.decrypt(""))) {
            val newTotalCount = getTotalCount() + 1
            DailyPrefsStore.storeValue(keyPrefix + StringDecryptor.decrypt(""), newTotalCount.toString())
            Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + keyPrefix + StringDecryptor.decrypt("") + newTotalCount)
        }
    }

    fun getCount(key: String): Int {
        // Missing or non-numeric stored text becomes 0, so a first increment stores "1".
        val count = DailyPrefsStore.loadValue("${keyPrefix}_$key", StringDecryptor.decrypt("")).toIntOrNull() ?: 0
        Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + keyPrefix + "_" + key + StringDecryptor.decrypt("") + count)
        return count
    }

    fun getTotalCount(): Int {
        // Total is stored under the prefix plus a decrypted suffix, separate from any prefix_key
        // entry.
        val count = DailyPrefsStore.loadValue(keyPrefix + StringDecryptor.decrypt(""), StringDecryptor.decrypt("")).toIntOrNull() ?: 0
        Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + keyPrefix + StringDecryptor.decrypt("") + count)
        return count
    }
}
