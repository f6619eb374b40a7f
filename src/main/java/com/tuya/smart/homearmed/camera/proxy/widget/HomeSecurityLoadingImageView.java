/*
 * Builds a full-size overlay that stacks three inflated panels (wake-up, loading and error) and is
 * meant to show one of them at a time. showStatus is the main entry point: it hides every panel,
 * then passes a numeric code to one show method. That method reveals its panel, sets its text and
 * makes the overlay itself visible, while hideAll hides the overlay as well. All fields are filled
 * once in the constructor before any show method can run. The exception is progressBar, which
 * stays null unless progress was requested.
 */
package com.tuya.smart.homearmed.camera.proxy.widget;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ColorIds;
import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * @ClassName : HomeSecurityLoadingImageView
 * @Description :  Wake up device/ProgressBar/error view
 */
public class HomeSecurityLoadingImageView extends RelativeLayout {

    public View wakeUpView;
    public TextView wakeUpText;

    public View loadingView;
    public TextView loadingText;
    /**
     * Looked up only when the constructor is asked for progress; otherwise it stays null, which
     * setViewSize checks for.
     */
    public ProgressBar progressBar;

    public View errorView;
    public TextView loadingErrorText;
    /**
     * The retry link in the error panel; showFailureWithoutRetry hides it, and only showError
     * makes it visible again.
     */
    public TextView errorText;

    public HomeSecurityLoadingImageView(Context context, boolean isUseProgress) {
        super(context);
        initViews(context, isUseProgress);
    }

    public final void initViews(Context context, boolean isUseProgress) {
        setBackgroundResource(ColorIds.transparent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One MATCH_PARENT params object is shared by all three panels, so each fills the overlay.
        // Because they are added in order, the error panel lies on top, then loading, then
        // wake-up.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //Wake up device view
        wakeUpView = inflater.inflate(LayoutIds.camera_homesecurity_newui_wake_up_layout, null);
        wakeUpText = wakeUpView.findViewById(ViewIds.tv_wake_up);
        // Needed because inflating with a null root drops the layout root's own params.
        wakeUpView.setLayoutParams(params);
        addView(wakeUpView);
        //Loading view
        if (isUseProgress) {
            // Both branches inflate the same layout; only this one keeps a reference to its
            // progress bar.
            loadingView = inflater.inflate(LayoutIds.camera_homesecurity_newui_loading_layout, null);
            progressBar = loadingView.findViewById(ViewIds.pb_loading);
        } else {
            loadingView = inflater.inflate(LayoutIds.camera_homesecurity_newui_loading_layout, null);
        }
        loadingText = loadingView.findViewById(ViewIds.tv_loading);
        loadingView.setLayoutParams(params);
        addView(loadingView);
        //Error view
        errorView = inflater.inflate(LayoutIds.camera_homesecurity_newui_error_layout, null);
        loadingErrorText = errorView.findViewById(ViewIds.tv_loading_err);
        errorText = errorView.findViewById(ViewIds.tv_error);
        // Underlines the retry link text by setting the underline flag on its paint.
        errorText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        errorView.setLayoutParams(params);
        addView(errorView);
    }

    /**
     * Display error view with an error message
     *
     * @param loadingErrText loading error
     * @param errorText      error message
     */
    public void showError(String loadingErrText, String errorText) {
        wakeUpView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        loadingErrorText.setText(loadingErrText);
        // Uses this. because the parameter errorText shadows the field; the link is made visible
        // again in case showFailureWithoutRetry hid it.
        this.errorText.setVisibility(View.VISIBLE);
        this.errorText.setText(errorText);
        setVisibility(View.VISIBLE);
    }

    /**
     * Shows the state for the given result:
     * 0 wake up, 1 loading, 2 hide all, 3 failure, 4 failure without retry.
     */
    public void showStatus(int result, String description) {
        // Clears every panel first so the chosen case shows only its own panel. An unknown code
        // such as 7 leaves all three hidden but does not change the overlay's own visibility.
        wakeUpView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        switch (result) {
            case 2:
                hideAll(description);
                break;
            case 1:
                showLoading(description);
                break;
            case 3:
                showLoadingFailure(description);
                break;
            case 0:
                showWakeUp(description);
                break;
            case 4:
                showFailureWithoutRetry(description);
                break;
            default:
                break;
        }

    }

    /**
     * LoadingView show try again
     *
     * @param errorContent error text
     */
    public final void showLoadingFailure(String errorContent) {
        // Leaves errorText alone, so the link keeps whatever visibility and listener it last had.
        errorView.setVisibility(View.VISIBLE);
        loadingErrorText.setText(errorContent);
        setVisibility(View.VISIBLE);
    }

    /**
     * LoadingView show cannot try again
     *
     * @param errorContent error text
     */
    public final void showFailureWithoutRetry(String errorContent) {
        errorView.setVisibility(View.VISIBLE);
        loadingErrorText.setText(errorContent);
        setVisibility(View.VISIBLE);
        // Detaches any retry handler and hides the link, so this state offers no retry.
        errorText.setOnClickListener(null);
        errorText.setVisibility(View.GONE);
    }


    /**
     * LoadingView show LoadingView
     *
     * @param loadingContent loading text
     */
    public final void showLoading(String loadingContent) {
        loadingView.setVisibility(View.VISIBLE);
        if (loadingText != null) {
            loadingText.setText(loadingContent);
        }
        setVisibility(View.VISIBLE);
    }


    /**
     * LoadingView show wake up view
     *
     * @param wakeUpTips wake up tips
     */
    public final void showWakeUp(String wakeUpTips) {
        wakeUpView.setVisibility(View.VISIBLE);
        // Looks the text view up again and stores it in the field before setting the tip.
        wakeUpText = wakeUpView.findViewById(ViewIds.tv_wake_up);
        wakeUpText.setText(wakeUpTips);
        setVisibility(View.VISIBLE);
    }

    /**
     * LoadingView  hideAll
     *
     * @param wakeUpTips unused
     */
    public final void hideAll(String wakeUpTips) {
        this.wakeUpView.setVisibility(View.GONE);
        // Also clears click handlers on the wake-up text and the retry link, so hidden views keep
        // no handlers.
        wakeUpText.setOnClickListener(null);
        this.loadingView.setVisibility(View.GONE);
        errorView.setVisibility(GONE);
        errorText.setOnClickListener(null);
        setVisibility(GONE);
    }

    /**
     * Sets progress bar and text sizes for the given mode
     *
     * @param width size mode
     */
    public void setViewSize(int width) {
        // Starts at 24 by 24 pixels and 13 sp, but every branch replaces the size. Mode 9 gives a
        // 64 px bar with 11 sp text, mode 16 gives 48 px with 9 sp, and any other value, such as
        // 4, gives 96 px and keeps 13 sp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(24, 24);
        int fontSize = 13;
        if (width == 9) {
            layoutParams.width = 64;
            layoutParams.height = 64;
            fontSize = 11;
        } else if (width == 16) {
            layoutParams.width = 48;
            layoutParams.height = 48;
            fontSize = 9;
        } else {
            layoutParams.width = 96;
            layoutParams.height = 96;
        }
        // The font sizes reach all four labels even when there is no progress bar.
        wakeUpText.setTextSize(fontSize);
        errorText.setTextSize(fontSize);
        loadingErrorText.setTextSize(fontSize);
        loadingText.setTextSize(fontSize);
        if (progressBar != null) {
            progressBar.setLayoutParams(layoutParams);
        }
    }

}
