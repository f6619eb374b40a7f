/*
 * Full-screen, non-cancelable dialog that shows an icon, a read-only star rating and two buttons,
 * and reports the user's choice to a ConfirmAndCancelListener. Constructors only store parameters;
 * setupViews inflates and wires the views from onCreate, so the view fields stay null until the
 * dialog is first shown. isInChina picks the layout and, together with dialogType, the texts and
 * visibility. It also decides whether confirm calls onRatingSubmit or onConfirmClick.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;

import unnamed.CommonStringResources;
import unnamed.DensityUtil2;
import unnamed.DensityUtils2;
import unnamed.IdRes4;
import unnamed.LayoutIds;
import unnamed.ScreenUtil2;
import unnamed.StyleResources;

public class RateCommentDialog extends Dialog implements View.OnClickListener {

    public SimpleDraweeView icon;

    public TextView titleView;

    public TextView subtitleView;

    public TextView confirmButton;

    public TextView commentButton;

    public Context context;

    public int iconResId;

    /**
     * This is the value as passed in. setupViews multiplies it by 5 for the bar, and onClick
     * reports it unchanged.
     */
    public float rating;

    public boolean isInChina = false;

    /**
     * Only read when isInChina is true: 1 hides the title and the bar and swaps the texts, and any
     * other value shows both.
     */
    public int dialogType;

    public RatingBar ratingBar;

    public ConfirmAndCancelListener listener;

    public interface ConfirmAndCancelListener {

        void onCancelClick();

        void onConfirmClick();

        void onRatingSubmit(float rate);

    }

    /**
     * Uses rating -1, isInChina false and dialogType 0, so the non-China layout is used and the
     * rating never affects the confirm button.
     */
    public RateCommentDialog(@NonNull Context context, int iconResId) {
        super(context, StyleResources.fullScreenFamilyDialog);
        initParams(context, -1, false, iconResId, 0);
    }

    public RateCommentDialog(@NonNull Context context, float rating, boolean isInChina, int iconResId) {
        super(context, StyleResources.fullScreenFamilyDialog);
        initParams(context, rating, isInChina, iconResId, 0);
    }

    public RateCommentDialog(@NonNull Context context, float rating, boolean isInChina, int iconResId, int dialogType) {
        super(context, StyleResources.fullScreenFamilyDialog);
        initParams(context, rating, isInChina, iconResId, dialogType);
    }

    public final void initParams(Context context, float rating, boolean isInChina, int iconResId, int dialogType) {
        this.context = context;
        this.iconResId = iconResId;
        this.rating = rating;
        this.isInChina = isInChina;
        this.dialogType = dialogType;
    }

    public final void setupViews() {
        View rateDialogView;
        if (isInChina) {
            rateDialogView = LayoutInflater.from(context).inflate(LayoutIds.uispecs_layout_rate_comment_dialog_inchina, null);
        } else {
            rateDialogView = LayoutInflater.from(context).inflate(LayoutIds.uispecs_layout_rate_comment_dialog, null);
        }
        setContentView(rateDialogView);

        LinearLayout ll_dialog_content = rateDialogView.findViewById(IdRes4.ll_dialog_content);
        ViewGroup.LayoutParams constraintLayoutParams = ll_dialog_content.getLayoutParams();

        //both screen checks pass: 90% of the alternate screen width, otherwise 80% of the screen width
        boolean isWideLayout = ScreenUtil2.isSupported() && DensityUtils2.isLargeScreen(context);
        // For example, on the narrow path a screen width of 1080 gives (int) 864.0 = 864.
        constraintLayoutParams.width = isWideLayout ? (int) (ScreenUtil2.getScreenWidth(context) * 0.9f) : (int) (DensityUtil2.getScreenWidth(context) * 0.8f);
        ll_dialog_content.setLayoutParams(constraintLayoutParams);

        ratingBar = findViewById(IdRes4.rb_rate_dialog);
        icon = findViewById(IdRes4.iv_rate_dialog_icon);
        commentButton = findViewById(IdRes4.tv_rate_dialog_comment);
        confirmButton = findViewById(IdRes4.tv_rate_dialog_confirm);

        commentButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // The icon is loaded by URI built from iconResId, not set directly as a resource.
        icon.setImageURI(Uri.parse("res://com.tuya.smart.uispecs" + "/" + iconResId));

        // Multiplies by 5 and truncates to whole stars, so 0.7 gives 3.5 and then 3. The bar is
        // made read-only, so the value shown never changes.
        ratingBar.setRating((int) (rating * 10 / 2));
        ratingBar.setIsIndicator(true);
        if (isInChina) {
            titleView = findViewById(IdRes4.tv_rate_dialog_title);
            subtitleView = findViewById(IdRes4.tv_rate_dialog_subtitle);
            if (dialogType == 1) {
                titleView.setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);
                commentButton.setText(context.getString(CommonStringResources.wiser_rate_appstore));
                subtitleView.setText(context.getString(CommonStringResources.wiser_rate_to_appstore_content));
            } else {
                titleView.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
                commentButton.setText(context.getString(CommonStringResources.wiser_rate_write_china));
                subtitleView.setText(context.getString(CommonStringResources.wiser_rate_us_content_china));
            }
            // No rating listener is registered here, so a zero rating leaves confirm dimmed and
            // unclickable for the dialog's lifetime.
            if (rating == 0) {
                confirmButton.setAlpha(0.2f);
                confirmButton.setClickable(false);
            }
        }
    }

    public void setListener(ConfirmAndCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        // The dialog is dismissed before the null check, so without a listener every click just
        // closes it.
        dismiss();
        if (listener == null) return;
        if (view.getId() == IdRes4.tv_rate_dialog_confirm) {
            if (isInChina) {
                listener.onRatingSubmit(rating);
            } else {
                listener.onConfirmClick();
            }
        } else {
            // Any other clicked view, including the comment button, is reported as a cancel.
            listener.onCancelClick();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps cannot close the dialog, so the buttons are the only way
        // out.
        setCancelable(false);
        setupViews();
    }


    @Override
    public void show() {
        // The window background is replaced with a parsed ARGB color each time, before the base
        // show runs.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E6FFFFFF")));
        super.show();
    }
}
