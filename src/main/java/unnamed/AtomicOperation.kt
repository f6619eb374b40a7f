package unnamed

abstract class AtomicOperation : kotlinx.coroutines.internal.a() {
    abstract fun prepareOp(): Any?

    abstract fun decideOp(otherOp: kotlinx.coroutines.internal.a.b?): Symbol?

    abstract fun performOp()

    /**
     * Does nothing unless a subclass overrides it.
     */
    open fun onCompleted() {}
}
