/*
 * A task that retries a preload with the next attempt number.
 */
package app.ads

internal class RetryTask(private val listener: InterstitialListener) : () -> Unit {
    override fun invoke() {
        listener.manager.preload(listener.adUnitId, listener.attempt + 1)
    }
}
