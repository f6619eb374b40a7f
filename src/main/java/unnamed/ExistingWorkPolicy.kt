/*
 * Declares four policy constants; nothing in this file reads them.
 */
package unnamed

enum class ExistingWorkPolicy {

    REPLACE,

    KEEP,

    APPEND,

    APPEND_OR_REPLACE,

    ;

}
