/*
 * Builds a new SecurityArmedManager each time it is invoked.
 */
package unnamed

import com.tuya.security.ui.SecurityArmedManager

object ArmedManagerFactory : () -> SecurityArmedManager {
    override fun invoke(): SecurityArmedManager {
        return SecurityArmedManager()
    }
}
