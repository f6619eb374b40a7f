/*
 * Report kind with exactly three constants: F, P and H.
 */
package unnamed

enum class ReportType {
    F,
    P,
    H
}
