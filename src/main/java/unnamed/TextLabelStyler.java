/*
 * Styles a TextView or TYButton from its XML attributes and from theme beans parsed out of a theme
 * id. The constructor reads corner radius, border width and colors from the attributes. setThemeId
 * stores the id and runs refresh, which parses the bean and its default bean and lets resolveStyle
 * merge them over the attribute values. refresh then applies background, padding, text color and
 * text style in that order. The fields are public and shared by all these steps, so resolveStyle
 * must run before applyBackground, which reads maxCornerRadius and the resolved colors.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.tuya.smart.widget.TYButton;
import com.tuya.smart.widget.api.ITYLabelConfig;
import com.tuya.smart.widget.bean.TYTextViewBean;

public class TextLabelStyler implements ITYLabelConfig {

    public final TextView view;
    public final Context context;
    @Px
    public float cornerRadius = -1;
    @Px
    public float borderWidth;
    @Nullable
    public ColorStateList borderColor;
    @Nullable
    public ColorStateList backgroundColor;

    @Nullable
    public TYTextViewBean bean;

    @Nullable
    public String themeId;

    @Nullable
    public TYTextViewBean defaultBean;


    /**
     * Radius actually drawn, set by resolveStyle or setCornerRadius; a later refresh recomputes it
     * and overwrites any value set by the setter.
     */
    @Px
    public float maxCornerRadius;

    public TextLabelStyler(TextView view, AttributeSet attributeSet) {
        this.view = view;
        this.context = view.getContext();

        TypedArray a = context.obtainStyledAttributes(attributeSet, StyleableAttrs.TYTextView);
        cornerRadius = a.getDimension(StyleableAttrs.TYTextView_cornerRadius, -1);
        borderWidth = a.getDimension(StyleableAttrs.TYTextView_borderWidth, 0);
        borderColor = a.getColorStateList(StyleableAttrs.TYTextView_borderColor);

        // Buttons never end with a null background color: when ViewCompat.s returns null, the
        // default button color resource is used. Other views keep whatever it returns, including
        // null.
        final ColorStateList tint = ViewCompat.s(view);
        if (isButton()) {
            backgroundColor = tint == null ? ColorStateList.valueOf(ContextCompat.c(context, ColorRes6.ty_base_ui_button_default_bgcolor)) : ViewCompat.s(view);
        } else {
            backgroundColor = tint;
        }
        // Recycled only after all three attribute reads are done.
        a.recycle();
    }

    /**
     * Reuses an existing MaterialShapeDrawable background so repeated calls don't create new
     * drawables each time. The shape, border and tint are applied and the background replaced only
     * when the border width or radius is positive; otherwise background and tint stay as they are,
     * even if backgroundColor changed.
     */
    public final void applyBackground() {
        MaterialShapeDrawable drawable;
        boolean modified = false;

        if (view.getBackground() instanceof MaterialShapeDrawable) {
            drawable = ((MaterialShapeDrawable) view.getBackground());
        } else {
            drawable = new MaterialShapeDrawable();
        }

        if (0 < borderWidth || 0 < maxCornerRadius) {
            drawable.setShapeAppearanceModel(ShapeAppearanceModel.a().p(0, maxCornerRadius).m());
            drawable.f0(borderWidth);
            drawable.e0(borderColor);
            if (null != backgroundColor) {
                ViewCompat.setBackgroundTintList(view, backgroundColor);
            }
            modified = true;

        }

        if (modified) {
            view.setBackground(drawable);
        }
    }


    public final void resolveStyle() {
        // Buttons get a pill shape by default: a button measured at 96 px tall gets an intrinsic
        // radius of 48, while other views get 0. Before the view is measured its measured height
        // is 0, so the intrinsic radius is 0 too.
        int intrinsicRadius = isButton() ? view.getMeasuredHeight() / 2 : 0;

        // A bean border width of 0 counts as unset and keeps the attribute or setter value.
        borderWidth = (null != bean && 0 != bean.getBorderWidth(context)) ? bean.getBorderWidth(context) : borderWidth;

        // The bean radius is first probed with a -1 default to test whether the bean defines one,
        // and only then read again with intrinsicRadius as default. Otherwise the XML radius wins,
        // unless it is -1, in which case intrinsicRadius is used.
        if (null != bean && -1 != bean.getCornerRadius(context, -1)) {
            maxCornerRadius = bean.getCornerRadius(context, intrinsicRadius);
        } else {
            maxCornerRadius = -1 == cornerRadius ? intrinsicRadius : cornerRadius;
        }

        final int borderBgColor = null == bean ? 0 : bean.getBorderBGColor();
        final int defaultBorderBgColor = null == defaultBean ? 0 : defaultBean.getBorderBGColor();
        // The factory combines the bean's border color with the default bean's; when it returns
        // null the current borderColor is kept.
        final ColorStateList borderBgColorStateList = ColorStateListFactory.createColorStateList(borderBgColor, defaultBorderBgColor);
        borderColor = (null == borderBgColorStateList) ? borderColor : borderBgColorStateList;

        final int bgColor = null == bean ? 0 : bean.getBackgroundColor();
        final int defaultBgColor = null == defaultBean ? 0 : defaultBean.getBackgroundColor();
        // Same merge for the fill color; a null result keeps the constructor or setter value.
        final ColorStateList bgColorStateList = ColorStateListFactory.createColorStateList(bgColor, defaultBgColor);
        backgroundColor = (null == bgColorStateList) ? backgroundColor : bgColorStateList;
    }

    public final void applyPadding() {
        // Padding is touched only when a bean exists and declares a padding config, so XML padding
        // otherwise survives.
        if (null == bean) {
            return;
        }

        if (!bean.hasPaddingConfig()) {
            return;
        }

        view.setPadding(bean.getLeftPadding(context),
                bean.getTopPadding(context),
                bean.getRightPadding(context),
                bean.getBottomPadding(context));
    }

    public final void applyTextColor() {
        int textColorInt = (null == bean) ? 0 : bean.getColor();
        int defaultTextColorInt = (null == defaultBean) ? 0 : defaultBean.getColor();
        // Text color comes only from the beans; when the factory returns null the view keeps its
        // current colors.
        final ColorStateList textColorCSL = ColorStateListFactory.createColorStateList(textColorInt, defaultTextColorInt);
        if (null != textColorCSL) {
            view.setTextColor(textColorCSL);
        }
    }

    public final void applyTextStyle() {
        if (null == bean) {
            return;
        }

        if (0 < bean.getTextSize(context)) {
            // The bean text size is applied in dip units, and only when positive.
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, bean.getTextSize(context));
        }

        // Keeps the current typeface and only changes its style to the bean's value.
        view.setTypeface(view.getTypeface(), bean.getTypeStype());
        final int lineSpace = bean.getLineSpace(context);
        if (0 < lineSpace) {
            // Line space is added as extra pixels with a multiplier of 1.0, so lines keep their
            // normal height plus that amount.
            view.setLineSpacing(lineSpace, 1.0f);
        }

        view.setGravity(bean.gravity(view.getGravity()));

        int textOverflow = bean.getTextOverflow();

        // Overflow 0 ellipsizes at the end and 1 scrolls as a marquee; any other value leaves the
        // current ellipsize setting alone.
        if (0 == textOverflow) {
            view.setEllipsize(TextUtils.TruncateAt.END);
        } else if (1 == textOverflow) {
            view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }

        int lines = bean.getNumberOfLines();
        // 0 lines means the bean sets no limit, so the current max lines stay.
        if (0 != lines) {
            view.setMaxLines(lines);
        }
    }

    public final void refresh() {
        // An empty or null theme id clears both beans. resolveStyle then falls back to attribute
        // values, and the apply steps that need a bean return early.
        final boolean isEmpty = TextUtils.isEmpty(themeId);
        bean = isEmpty ? null : (TYTextViewBean) JsonBeanParser.parseBean(themeId, TYTextViewBean.class);
        defaultBean = isEmpty ? null : (TYTextViewBean) JsonBeanParser.parseDefaultBean(themeId, TYTextViewBean.class);
        // Order matters: resolveStyle fills the fields that applyBackground reads.
        resolveStyle();
        applyBackground();
        applyPadding();
        applyTextColor();
        applyTextStyle();
    }

    public final boolean isButton() {
        return view instanceof TYButton;
    }

    public void setBorderColor(@ColorInt int color) {
        setBorderColor(ColorStateList.valueOf(color));
    }

    public void setBorderColor(ColorStateList color) {
        borderColor = color;
        applyBackground();
    }

    public void setBorderWidth(@Px float width) {
        // Equal values skip the redraw, whereas the border color and background color setters
        // always redraw.
        final boolean sameValue = borderWidth == width;
        if (!sameValue) {
            borderWidth = width;
            applyBackground();
        }
    }

    public void setCornerRadius(@Px float radius) {
        // Compared against maxCornerRadius, the drawn radius, not the XML cornerRadius field.
        final boolean sameValue = maxCornerRadius == radius;
        if (!sameValue) {
            maxCornerRadius = radius;
            applyBackground();
        }
    }

    public void setBackgroundColor(@ColorInt int color) {
        setBackgroundColor(ColorStateList.valueOf(color));
    }

    public void setBackgroundColor(ColorStateList color) {
        backgroundColor = color;
        applyBackground();
    }

    @Override
    public void setThemeId(String themeId) {
        this.themeId = themeId;
        refresh();
    }
}
