/*
 * Full-screen, non-cancelable dialog where the user picks stars and then confirms or cancels, with
 * the result sent to a ConfirmAndCancelListener. setupViews runs from onCreate, inflates one of
 * two layouts based on isInChina, and wires up the bar and buttons. With isInChina set, the
 * starting rating is scaled onto the bar and confirm reports the stars back on the original scale.
 * Otherwise confirm calls onConfirmClick. onRatingChanged keeps the confirm button and the stored
 * rating in step with the bar.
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

import unnamed.DensityUtil2;
import unnamed.DensityUtils2;
import unnamed.IdRes4;
import unnamed.LayoutIds;
import unnamed.ScreenUtil2;
import unnamed.StyleResources;

public class RateUsDialog extends Dialog implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {

    public SimpleDraweeView icon;

    public TextView cancelButton;

    public TextView confirmButton;


    public Context context;

    public int iconResId;

    /**
     * Holds the caller's value until the bar changes, then a whole star count; the two scales
     * differ by a factor of 5.
     */
    public float rating;

    public boolean isInChina;

    public RatingBar ratingBar;

    public ConfirmAndCancelListener listener;

    public interface ConfirmAndCancelListener {

        void onCancelClick();

        void onConfirmClick();

        void onRatingSubmit(float rate);

    }

    public RateUsDialog(@NonNull Context context, int iconResId) {
        super(context, StyleResources.fullScreenFamilyDialog);
        // Rating -1 with isInChina false: the rating is never applied to the bar on this path.
        initParams(context, -1, false, iconResId);
    }

    public RateUsDialog(@NonNull Context context, float rating, boolean isInChina, int iconResId) {
        super(context, StyleResources.fullScreenFamilyDialog);
        initParams(context, rating, isInChina, iconResId);
    }

    public final void initParams(Context context, float rating, boolean isInChina, int iconResId) {
        this.context = context;
        this.iconResId = iconResId;
        this.rating = rating;
        this.isInChina = isInChina;
    }

    public final void setupViews() {
        View rateDialogView;
        if (isInChina) {
            rateDialogView = LayoutInflater.from(context).inflate(LayoutIds.uispecs_layout_rate_dialog_inchina, null);
        } else {
            rateDialogView = LayoutInflater.from(context).inflate(LayoutIds.uispecs_layout_rate_dialog, null);
        }
        LinearLayout ll_dialog_content = rateDialogView.findViewById(IdRes4.ll_dialog_content);
        ViewGroup.LayoutParams constraintLayoutParams = ll_dialog_content.getLayoutParams();
        setContentView(rateDialogView);

        //both screen checks pass: 90% of the alternate screen width, otherwise 80% of the screen width
        boolean isWideLayout = ScreenUtil2.isSupported() && DensityUtils2.isLargeScreen(context);
        constraintLayoutParams.width = isWideLayout ? (int) (ScreenUtil2.getScreenWidth(context) * 0.9f) : (int) (DensityUtil2.getScreenWidth(context) * 0.8f);
        ll_dialog_content.setLayoutParams(constraintLayoutParams);

        ratingBar = findViewById(IdRes4.rb_rate_dialog);
        icon = findViewById(IdRes4.iv_rate_dialog_icon);
        cancelButton = findViewById(IdRes4.tv_rate_dialog_cancel);
        confirmButton = findViewById(IdRes4.tv_rate_dialog_confirm);

        ratingBar.setOnRatingBarChangeListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        icon.setImageURI(Uri.parse("res://com.tuya.smart.uispecs" + "/" + iconResId));

        if (isInChina) {
            // For example, a starting rating of 0.6 becomes 3.0 and then 3 stars.
            ratingBar.setRating((int) (rating * 10 / 2));
            // Confirm starts dimmed and unclickable at zero; onRatingChanged enables it again once
            // the user picks a star.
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
        // The dialog is dismissed before the null check, so without a listener any click only
        // closes it. Every click other than confirm counts as a cancel.
        dismiss();
        if (listener == null) return;
        if (view.getId() == IdRes4.tv_rate_dialog_confirm) {
            if (isInChina) {
                // Converts stars back by dividing by 5, so 4 stars gives 0.8.
                listener.onRatingSubmit(rating * 2 / 10f);
            } else {
                listener.onConfirmClick();
            }
        } else {
            listener.onCancelClick();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps are ignored, so only the buttons can close the dialog.
        setCancelable(false);
        setupViews();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        ViewTrackerAgent.onRatingChanged(ratingBar, rating, fromUser);
        // Zero disables confirm and any other value enables it, so the button follows the bar in
        // both directions.
        if (rating == 0) {
            confirmButton.setAlpha(0.2f);
            confirmButton.setClickable(false);
        } else {
            confirmButton.setAlpha(1f);
            confirmButton.setClickable(true);
        }
        // The cast drops half stars, so 3.5 is stored as 3 and the value later submitted is 0.6.
        this.rating = (int) rating;
    }

    @Override
    public void show() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E6FFFFFF")));
        super.show();
    }
}
