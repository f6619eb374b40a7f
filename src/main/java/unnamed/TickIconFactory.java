/*
 * Builds themed drawables for family UI buttons: a selected or unselected state icon, filled
 * circular tick and add icons, and invite-code confirm drawables. createIconDrawable stacks a 22dp
 * filled oval under a tinted icon that is inset 5dp on each side. applyStateIcon switches between
 * that tick icon and an outlined circle. Colors come from theme resources and the TyTheme
 * singleton at call time, so each call reflects the current theme.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.tuya.smart.family.ui.kit.R;
import com.tuya.smart.theme.TyTheme;

public class TickIconFactory {
    public static void applyStateIcon(ImageView btn, boolean isSelected) {
        // Only the tick variant needs the button's context to load its resource; the unselected
        // circle is built without one.
        btn.setImageDrawable(isSelected ? getTickIcon(btn.getContext()) : getDefaultCircleBackground());
    }

    public static Drawable getTickIcon(Context context) {
        return createIconDrawable(context, R.drawable.family_tick_icon, true);
    }

    /**
     * With needTint, the oval uses the ty_theme_color_m1 resource and the icon uses M1's N1 color;
     * without it, the oval uses M3 and the icon uses M3's N1. For example, with a 22dp oval and
     * 5dp insets, the icon is drawn in the central 12dp square.
     */
    public static Drawable createIconDrawable(Context context, @DrawableRes int imgRes, boolean needTint) {
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setSize(DpUtils.dpToPx(22.0F), DpUtils.dpToPx(22.0F));
        oval.setCornerRadius(DpUtils.dpToPx(11.0F));
        oval.setColor(needTint ? context.getResources().getColor(ThemeColorRes.ty_theme_color_m1) : TyTheme.INSTANCE.getM3());

        Drawable tick = ContextCompat.getDrawable(context, imgRes);
        TyTheme current = TyTheme.INSTANCE;
        tick.setTint((needTint ? current.M1() : current.M3()).getN1());
        Drawable[] list = {
                oval,
                tick
        };
        LayerDrawable layerDrawable = new LayerDrawable(list);
        int margin = DpUtils.dpToPx(5.0F);
        // Layer 1 is the icon, so only the icon is inset and the oval fills the layer bounds.
        layerDrawable.setLayerInset(1, margin, margin, margin, margin);
        return layerDrawable;
    }

    /**
     * Loads the confirm icon and tints it with the m1 theme color through DrawableTinter.
     */
    public static Drawable getInviteConfirmIcon(Context context) {
        Drawable tick = ContextCompat.getDrawable(context, R.drawable.ic_family_invite_code_confirm_d);
        int color = ContextCompat.getColor(context, ThemeColorRes.ty_theme_color_m1);
        DrawableTinter.INSTANCE.tint(tick, color);
        return tick;
    }

    /**
     * Enabled shows the m1-tinted confirm icon, and disabled shows the icon loaded here, tinted
     * with the family_code_join color. A StateListDrawable uses the first state set that matches,
     * and the negative attribute in the second set matches any view that is not enabled.
     */
    public static Drawable getInviteCodeButtonBackground(Context context) {
        StateListDrawable listDrawable = new StateListDrawable();
        Drawable tick = ContextCompat.getDrawable(context, R.drawable.ic_family_invite_code_confirm_d);
        int grayColor = ContextCompat.getColor(context, ThemeColorRes.family_code_join);
        DrawableTinter.INSTANCE.tint(tick, grayColor);
        Drawable normalCheck = getInviteConfirmIcon(context);
        int[] enable = {android.R.attr.state_enabled};
        listDrawable.addState(enable, normalCheck);
        int[] disable = {-android.R.attr.state_enabled};
        listDrawable.addState(disable, tick);
        return listDrawable;
    }

    public static Drawable getAddIcon(Context context) {
        return createIconDrawable(context, R.drawable.family_add_icon, true);
    }

    /**
     * Represents the unselected look: a shape with no fill set and a 1dp stroke in B6's N7 color.
     * Its 12dp corner radius is more than half the 22dp size, so the rounded rectangle renders as
     * a circle outline.
     */
    public static Drawable getDefaultCircleBackground() {
        GradientDrawable oval = new GradientDrawable();
        oval.setCornerRadius(DpUtils.dpToPx(12.0F));
        oval.setSize(DpUtils.dpToPx(22.0F), DpUtils.dpToPx(22.0F));
        oval.setStroke(DpUtils.dpToPx(1.0F), TyTheme.INSTANCE.B6().getN7());
        return oval;
    }
}
