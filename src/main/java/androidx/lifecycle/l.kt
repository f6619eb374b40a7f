/*
 * Feeds lifecycle events to a LifecycleRegistry through a Handler. Each call to f wraps the event
 * in a one-shot runnable and posts it to the front of the queue. Any runnable still waiting is run
 * first, so the registry receives events in call order. The Handler binds to the looper of the
 * thread that builds the object.
 */
package androidx.lifecycle

import android.os.Handler
import androidx.lifecycle.Lifecycle.Event

open class l(provider: LifecycleOwner) {
    private val b: Handler
    private var c: a? = null
    private val a_4: LifecycleRegistry

    init {
        this.a_4 = LifecycleRegistry(provider)
        this.b = Handler()
    }

    fun f(event: Event) {
        // Deliver any still pending event before queueing the new one
        c?.run()
        val dispatchRunnable = a(a_4, event)
        c = dispatchRunnable
        b.postAtFrontOfQueue(dispatchRunnable)
    }

    open fun a(): Lifecycle {
        return a_4
    }

    open fun d() {
        f(Event.ON_STOP)
        f(Event.ON_DESTROY)
    }

    open fun b() {
        f(Event.ON_START)
    }

    open fun c() {
        f(Event.ON_CREATE)
    }

    open fun e() {
        f(Event.ON_START)
    }

    internal class a(
        registry: LifecycleRegistry,
        event: Event
    ) : Runnable {

        private val b: Event

        private val a: LifecycleRegistry

        private var c: Boolean = false

        init {
            this.a = registry
            this.b = event
        }

        override fun run() {
            // The flag makes each runnable act once. If f already ran it early, the later delivery
            // from the Handler does nothing.
            if (!c) {
                a.handleLifecycleEvent(b)
                c = true
            }
        }
    }
}
