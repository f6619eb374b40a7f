package unnamed

import java.util.concurrent.Executor

/**
 * Runs a BackgroundTask on one executor and hands its result, or its error, to a callback on
 * another: TaskFlow.from(task).subscribeOn(worker).observeOn(main).subscribe(callback).
 */
class TaskFlow<T> private constructor(private val task: BackgroundTask<T>) {
    private var workOn: Executor = Executor { it.run() }
    private var deliverOn: Executor = Executor { it.run() }

    fun subscribeOn(executor: Executor): TaskFlow<T> = apply { workOn = executor }

    fun observeOn(executor: Executor): TaskFlow<T> = apply { deliverOn = executor }

    fun subscribe(callback: ResultCallback2<T>) {
        workOn.execute {
            val result = try {
                task.doInBackground()
            } catch (e: Throwable) {
                deliverOn.execute { callback.onError(e) }
                return@execute
            }
            deliverOn.execute { callback.onSuccess(result) }
        }
    }

    companion object {
        @JvmStatic
        fun <T> from(task: BackgroundTask<T>): TaskFlow<T> = TaskFlow(task)
    }
}
