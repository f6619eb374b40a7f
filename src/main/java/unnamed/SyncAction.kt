/*
 * Declares six action constants; their order fixes each one's ordinal.
 */
package unnamed

enum class SyncAction {
    ACTION_NULL,
    ACTION_DELETE,
    ACTION_MODIFY,
    ACTION_SYNC,
    ACTION_ADD,
    ACTION_EDIT
}
