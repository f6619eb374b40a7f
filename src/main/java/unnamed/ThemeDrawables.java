/*
 * Builds two 22dp indicator drawables in theme colours: a filled circle with a tick for the
 * selected state, and a thin-outlined shape with no fill for the unselected state.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.content.ContextCompat;

import com.tuya.smart.R;
import com.tuya.smart.theme.TyTheme;

public class ThemeDrawables {
    public static Drawable createSelectedCheckDrawable(Context ctx) {
        int size = DensityUtil2.dp2px(ctx, 22f);
        int radius = DensityUtil2.dp2px(ctx, 11f);
        int inset = DensityUtil2.dp2px(ctx, 5f);
        GradientDrawable circleBg = new GradientDrawable();
        circleBg.setShape(GradientDrawable.OVAL);
        circleBg.setSize(size, size);
        circleBg.setCornerRadius(radius);
        circleBg.setColor(TyTheme.INSTANCE.getM1());
        Drawable tick = ContextCompat.getDrawable(ctx, R.drawable.personal_tick_icon);
        tick.setTint(TyTheme.INSTANCE.M1().getN1());
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                circleBg,
                tick
        });
        // Only layer 1, the tick, is inset by 5dp on each side. In 22dp bounds the tick therefore
        // draws in the middle 12dp, while the circle fills the whole area.
        layerDrawable.setLayerInset(1, inset, inset, inset, inset);
        return layerDrawable;
    }

    public static Drawable createOutlineDrawable(Context ctx) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DensityUtil2.dp2px(ctx, 12f));
        bg.setSize(DensityUtil2.dp2px(ctx, 22f), DensityUtil2.dp2px(ctx, 22f));
        // No fill colour is set, so only the 1dp stroke in the theme colour is drawn around the
        // 22dp bounds.
        bg.setStroke(DensityUtil2.dp2px(ctx, 1f), TyTheme.INSTANCE.B6().getN7());
        return bg;
    }
}
