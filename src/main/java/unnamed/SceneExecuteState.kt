/*
 * Four scene execution states, as plain constants without data or behaviour.
 */
package unnamed

enum class SceneExecuteState {
    EXECUTE_CAN_DO,
    EXECUTE_ALL_OFFLINE,
    EXECUTE_ALL_REMOVE,
    EXECUTE_PUSH_COMPLETE
}
