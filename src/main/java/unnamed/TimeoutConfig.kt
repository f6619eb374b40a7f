/*
 * getTimeout returns the fixed value 120 * 50 = 6000.
 */
package unnamed

class TimeoutConfig {
    companion object {
        fun getTimeout(): Int{
            return 120 * 50
        }
    }
}
