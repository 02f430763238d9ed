/*
 * Handles either of two broadcast actions by reporting usage, logging one event to three sinks,
 * and swapping a named scheduled job for a new sync job.
 */
package app.receiver

import ads.selector.Logger
import app.analytics.FacebookLogger
import app.ads.text.StringDecryptor
import app.scheduler.WorkScheduler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.flurry.android.FlurryAgent
import com.video.chat.sweeted.iouayt.ADAdapter

class ActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt("") -> {
                // Usage is reported only when the adapter is ready, while the logging and
                // scheduling below run either way.
                if(ADAdapter.isReady()) {
                    ADAdapter.reportUsage()
                }
                val event = StringDecryptor.decrypt("")
                Logger.logInfo(StringDecryptor.decrypt(""), event)
                FacebookLogger.logEvent(event)
                StringDecryptor.decrypt("")
                FlurryAgent.logEvent(event)
                WorkScheduler.cancelWork(StringDecryptor.decrypt(""))
                WorkScheduler.enqueueSyncWork()
            }

        }
    }
}
