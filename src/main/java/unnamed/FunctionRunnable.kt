/*
 * Adapts a Kotlin lambda to Runnable, calling it on each run.
 */
package unnamed

class FunctionRunnable(private val function: () -> Unit) : Runnable {

    override fun run() {
        function.invoke()
    }

}
