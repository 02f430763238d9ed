/*
 * Keeps one pending future per tag in works. enqueueSyncWork cancels the sync that is waiting and
 * schedules a new one 15 minutes (900,000 ms) out.
 */
package app.scheduler

import ads.selector.AdSelector
import ads.selector.AppSession
import app.ads.wrap.ThreadUtil
import java.util.concurrent.Future

/** Background work by tag; the sync work re-reads the ad config and refreshes the preloaded ad. */
object WorkScheduler {
    const val SYNC_WORK = "sync"
    const val SYNC_DELAY_MILLIS = 15 * 60 * 1000L

    val works = HashMap<String, Future<Any>>()

    fun cancelWork(tag: String) {
        // cancel(false) stops work only while it is still in its delay. A block already posted to
        // the main looper still runs.
        works.remove(tag)?.cancel(false)
    }

    /** Schedules the sync work, replacing the one already waiting. */
    fun enqueueSyncWork() {
        cancelWork(SYNC_WORK)
        works[SYNC_WORK] = ThreadUtil.submitDelayed(SYNC_DELAY_MILLIS) {
            works.remove(SYNC_WORK)
            AppSession.AdConfig.placements().reloadCache()
            AdSelector.startRefresh()
        }
    }
}
