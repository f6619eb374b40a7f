/*
 * Shared sentinel symbols for removed tasks and closed, empty state, plus a
 * millisecond-to-nanosecond conversion that clamps instead of overflowing.
 */
package unnamed

@JvmField
val removedTaskMarker = Symbol("REMOVED_TASK")
@JvmField
val closedEmptyMarker = Symbol("CLOSED_EMPTY")

/** 关闭且为空状态的哨兵值 */
fun getClosedEmptyMarker(): Symbol = closedEmptyMarker

/** 标记任务为已删除的哨兵值 */
fun getRemovedTaskMarker(): Symbol = removedTaskMarker

/**
 * 将毫秒转换为纳秒，非正数返回 0，溢出时返回 Long.MAX_VALUE。
 */
fun millisToNanos(timeMillis: Long): Long =
    when {
        timeMillis <= 0 -> 0
        timeMillis >= 9223372036854L -> Long.MAX_VALUE
        else -> 1000000L * timeMillis
    }
