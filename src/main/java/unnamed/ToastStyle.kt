package unnamed

import androidx.annotation.DrawableRes

/** The look of a common toast: the icon it shows. */
class ToastStyle(@DrawableRes val drawabelRes: Int)
