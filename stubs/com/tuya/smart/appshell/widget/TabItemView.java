// Stand-in for the app shell's bottom-tab item view: an icon over a title, with a red dot; the
// icon and the title follow the tab's selected state.
package com.tuya.smart.appshell.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.api.tab.bar.ITabItemUi;

public class TabItemView extends FrameLayout implements ITabItemUi {
    private final ImageView icon;
    private final TextView title;
    private final View redPoint;

    public TabItemView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        column.addView(icon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        redPoint = new View(context);
        redPoint.setBackgroundColor(Color.RED);
        redPoint.setVisibility(GONE);
        int dot = (int) (8 * context.getResources().getDisplayMetrics().density);
        addView(redPoint, new LayoutParams(dot, dot, Gravity.TOP | Gravity.END));
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    public String getTitle() {
        return String.valueOf(title.getText());
    }

    /** The title's colour as "#RRGGBB" (or "#AARRGGBB"); a bad colour leaves it as it is. */
    public void setTitleColor(String color) {
        try {
            title.setTextColor(Color.parseColor(color));
        } catch (RuntimeException e) {
            // keeps the default colour
        }
    }

    @Override
    public void a(int normalRes, int selectedRes) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, getContext().getDrawable(selectedRes));
        states.addState(new int[0], getContext().getDrawable(normalRes));
        icon.setImageDrawable(states);
    }

    @Override
    public void setIconDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    @Override
    public void setIconSize(int width, int height) {
        icon.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    @Override
    public void setIconTintColors(int normalColor, int selectedColor) {
        icon.setImageTintList(new android.content.res.ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selectedColor, normalColor}));
    }

    @Override
    public void setRedPointViewVisible(boolean visible) {
        redPoint.setVisibility(visible ? VISIBLE : GONE);
    }
}
