/*
 * Holds a single SharedConfig, created once with the companion object and shared by every caller.
 */
package unnamed

class SharedInstanceHolder {

    companion object {
        val sharedInstance = SharedConfig()
    }

}
