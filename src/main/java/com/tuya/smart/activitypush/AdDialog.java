package com.tuya.smart.activitypush;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.activitypush.bean.AdBean;

/** The marketing ad pop-up: the campaign's name, a button that opens its link, and one that closes it. */
public class AdDialog extends Dialog {
    private final AdBean adBean;

    public AdDialog(Context context, AdBean adBean) {
        super(context);
        this.adBean = adBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(pad, pad, pad, pad);
        column.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(getContext());
        title.setText(adBean.getActivityName());
        title.setTextColor(0xFF22242C);
        title.setTextSize(18);
        column.addView(title);
        Button open = new Button(getContext());
        open.setText(android.R.string.ok);
        open.setOnClickListener(v -> {
            AdPushManager.Companion.openAdLink(getContext(), adBean);
            dismiss();
        });
        column.addView(open);
        Button close = new Button(getContext());
        close.setText(android.R.string.cancel);
        close.setOnClickListener(v -> dismiss());
        column.addView(close);
        setContentView(column);
    }
}
