// Stand-in for the UI kit's common toolbar: a row with a back arrow, a title and actions at its end
// (each a ToolbarBean: a text, bold or not, or an icon, with its click listener).
package com.tuya.smart.widget.common.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.widget.common.toolbar.bean.TextType;
import com.tuya.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.tuya.smart.widget.common.toolbar.bean.ToolbarBean;

public class TYCommonToolbar extends LinearLayout {
    private final ImageView back;
    private final TextView title;

    public TYCommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        back = new ImageView(context);
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        back.setContentDescription(context.getString(androidx.appcompat.R.string.abc_action_bar_up_description));
        addView(back);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setBackClickListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void addAction(ToolbarBean bean) {
        View action;
        if (bean.getActionType() == ToolbarActionType.Text) {
            TextView text = new TextView(getContext());
            if (bean.getResId() != null) {
                text.setText(bean.getResId());
            } else {
                text.setText(bean.getText());
            }
            text.setTypeface(null, bean.getTextType() == TextType.Bold ? Typeface.BOLD : Typeface.NORMAL);
            action = text;
        } else {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(bean.getResId());
            action = icon;
        }
        action.setOnClickListener(bean.getClickListener());
        addView(action);
    }
}
