package unnamed

import androidx.lifecycle.Observer

/** LiveData observer that hands each value to a Kotlin function. */
class FunctionObserver<T>(private val body: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = body(value)
}
