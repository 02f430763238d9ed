/*
 * Runs a callback once, just before the view's next draw, by registering on construction and
 * unregistering before calling back.
 */
package app.predraw

import android.view.View
import android.view.ViewTreeObserver

class OnPreDrawRunner(
    private val view: View,
    private val callback: () -> Unit
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)
        callback()
        // Returning true lets this frame draw.
        return true
    }

    init {
        view.viewTreeObserver.addOnPreDrawListener(this)
    }
}
