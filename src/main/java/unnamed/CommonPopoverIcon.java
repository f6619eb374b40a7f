package unnamed;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.tuya.smart.widget.common.popover.option.icon.ITYCommonPopoverOptionIcon;

/** A popover row's icon: a drawable tinted in the row's text colour. */
public class CommonPopoverIcon implements ITYCommonPopoverOptionIcon {
    @DrawableRes
    public final int iconRes;
    @ColorInt
    public final int color;

    public CommonPopoverIcon(@DrawableRes int iconRes, @ColorInt int color) {
        this.iconRes = iconRes;
        this.color = color;
    }
}
