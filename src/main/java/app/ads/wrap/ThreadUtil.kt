/*
 * Offers three paths. runOnMain and postToMain handle view work, a cached pool runs background
 * tasks, and one scheduler thread posts delayed work to the main looper when it is due.
 */
package app.ads.wrap

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/** Where the ad layer runs its work: the main looper, a background pool, or later. */
object ThreadUtil {
    private val background = Executors.newCachedThreadPool()
    private val scheduler = Executors.newSingleThreadScheduledExecutor()

    /** Runs the block on the main looper, after what is already queued there. */
    fun postToMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    /** Runs the block on the main looper after the delay; the future cancels it. */
    @Suppress("UNCHECKED_CAST")
    fun submitDelayed(delayMillis: Long, block: () -> Unit): Future<Any> =
        scheduler.schedule(Function0Callable { postToMain(block) }, delayMillis, TimeUnit.MILLISECONDS) as Future<Any>

    fun runInBackground(task: Function0<Unit>) {
        // The cached pool reuses idle threads and starts new ones as tasks arrive.
        background.submit(Function0Callable(task))
    }

    /** Runs the block now when on the main thread, else posts it there. */
    fun runOnMain(block: () -> Unit) {
        // On the main thread the block runs at once, before anything already queued, unlike
        // postToMain.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else postToMain(block)
    }
}
