/*
 * Plain holder for one popup entry; subtitle and animation have private setters, so outside code
 * can only read them.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.animation.Animation

class PopupItem {
    var type = 0
    var title: String? = null
    var subtitle: String? = null
        private set
    var icon: Drawable? = null
    var iconUri: Uri? = null
    var animation: Animation? = null
        private set
}
