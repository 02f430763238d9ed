/*
 * Every method writes to android.util.Log only while enabled is true, so one flag silences the
 * whole ad layer. The method names pick the log level. The object also holds two helpers: the
 * test-environment check and the day key.
 */
package ads.selector

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The ad layer's log, on android.util.Log while enabled. */
object Logger {
    /**
     * Exposed as a plain static field, so Java callers read and set it without accessors.
     */
    @JvmField
    var enabled = true
    /**
     * isTestMode compares against this exactly, so case counts: "Test" is not test mode.
     */
    const val TEST_MODE = "test"

    fun log(tag: String, message: String) {
        if (enabled) Log.i(tag, message)
    }

    fun log(tag: String, error: Throwable) {
        if (enabled) Log.i(tag, error.toString(), error)
    }

    fun debug(tag: String, message: String) {
        if (enabled) Log.d(tag, message)
    }

    fun warn(tag: String, message: String) {
        if (enabled) Log.w(tag, message)
    }

    fun error(tag: String, message: String) {
        if (enabled) Log.e(tag, message)
    }

    fun logInfo(tag: String, message: String) {
        if (enabled) Log.i(tag, message)
    }

    fun logError(tag: String, error: Throwable) {
        if (enabled) Log.e(tag, error.toString(), error)
    }

    fun logRemoved(tag: String, message: String) {
        if (enabled) Log.d(tag, message)
    }

    /** Test ad units are used only in the test environment. */
    fun isTestMode(environment: String): Boolean = environment == TEST_MODE

    /** The day of a time, as DailyPrefsStore keys its values. */
    fun formatDate(millis: Long): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(millis))
}
