package unnamed

import androidx.annotation.ColorInt

/** A theme colour slot's value: the resolved ARGB colour. */
class ColorValue(@ColorInt val color: Int)
