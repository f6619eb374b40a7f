/*
 * Three call states, each carrying a fixed byte value.
 */
package unnamed

enum class CallState(var value: Byte){
    CALL_STATE_RINGING(1),
    CALL_STATE_OFFHOOK(2),
    CALL_STATE_IDLE(3)
}
