/*
 * Abstract unchecked exception that keeps the Fragment it concerns along with an optional message.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class MessageTask(val fragment: Fragment, violationMessage: String?) :
    RuntimeException(violationMessage)
