/*
 * Exposes the outer holder's task as a function, running it on every call.
 */
package app.splash

class RunTask(private val owner: TaskHolder.Inner) : () -> Unit {
    override fun invoke() {
        owner.outer.getTask().run()
    }
}
