/*
 * Three constants in a fixed order, START, PROGRESS and END, visible only inside the module.
 */
package unnamed

internal enum class ProgressStage {
    START, PROGRESS, END
}
