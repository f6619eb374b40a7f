package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/**
 * 创建一个由 [SupervisorJobImpl] 实现的 [CompletableJob]，可选地挂在 [parent] 下。
 */
public @Suppress("FunctionName")
/**
 * Capitalised like a constructor call, so the FunctionName warning is suppressed.
 */
fun CompletableJob(parent: Job? = null): CompletableJob = SupervisorJobImpl(parent)
