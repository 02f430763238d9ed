/*
 * getTask builds a new Runnable on each call, and Inner reaches its TaskHolder through outer.
 */
package app.splash

import ads.selector.AdSelector

/** The start-up task: it starts the ad refresh. RunTask runs it through an Inner. */
class TaskHolder {

    fun getTask(): Runnable = Runnable { AdSelector.startRefresh() }

    inner class Inner {
        val outer: TaskHolder
            get() = this@TaskHolder
    }
}
