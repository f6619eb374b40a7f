/*
 * Pairs the two execution modes, local and cloud, with their string values.
 */
package unnamed

enum class ExecuteMode(val value: String) {
    EXECUTE_LOCAL("local"),
    EXECUTE_CLOUD("cloud")
}
