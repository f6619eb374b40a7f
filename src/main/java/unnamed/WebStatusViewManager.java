/*
 * Shows and hides an error view and a loading view over a target view. Each overlay is created on
 * first show and added to the target's parent as a sibling. It starts hidden and is raised with
 * bringToFront whenever shown, so it draws above the target. The loading overlay works only after
 * enableWaiting; until then showWaitingView and hideWaitingView return at once. The error overlay
 * has no such switch.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuyasmart.stencil.component.webview.view.WebErrorView;
import com.tuyasmart.stencil.component.webview.view.WebWaitingView;

public class WebStatusViewManager {
    public View errorView;
    public View waitingView;
    public Context context;
    public View targetView;

    /**
     * Off by default; once set by enableWaiting, nothing here clears it.
     */
    public boolean waitingEnabled = false;

    public TextView loadingText;

    public WebStatusViewManager(Context context, View targetView) {
        this.context = context;
        this.targetView = targetView;
    }

    /**
     * 启用显示loading的view
     */
    public void enableWaiting() {
        waitingEnabled = true;
    }

    public void hideErrorView() {
        if (errorView != null && errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void hideWaitingView() {
        if (!waitingEnabled) {
            return;
        }
        if (waitingView != null && waitingView.getVisibility() != View.GONE) {
            waitingView.setVisibility(View.GONE);
        }
    }

    public void onReloadRequested() {

    }

    public void showErrorView() {

        if (errorView == null) {
            WebErrorView view = new WebErrorView(context);
            attachErrorView(view);
        }
        // errorView is non-null here because the branch above always attaches a new view;
        // bringToFront keeps it above the target even if other children were added later.
        errorView.bringToFront();
        if (errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
        }

    }

    public void setProgress(int progress) {
    }

    public void attachErrorView(View view) {
        if (view == null) {
            return;
        }
        errorView = view;
        errorView.setVisibility(View.GONE);
        // Uses the target's own layout params, so the error overlay is sized and placed like the
        // target; if the target has none, the overlay fills the parent.
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        }
        ViewParent parent = targetView.getParent();
        // Without a parent the view is remembered but never added, so showing it has no visible
        // effect.
        if (parent != null) {
            ((ViewGroup) parent).addView(errorView, layoutParams);
        }
    }


    public void attachWaitingView(View view) {
        if (view == null) {
            return;
        }
        waitingView = view;
        waitingView.setVisibility(View.GONE);
        // Unlike the error view, the loading view always fills the parent, whatever the target's
        // params are.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);

        ViewParent parent = targetView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).addView(waitingView, relativeParams);
        }
    }

    public void showWaitingView(String message) {
        if (!waitingEnabled) {
            return;
        }

        if (waitingView == null) {
            WebWaitingView view = new WebWaitingView(context);
            view.setClickable(true);
            view.setOnClickListener(null);
            // The text view is looked up before attaching; a loading view supplied through
            // attachWaitingView directly leaves loadingText as it was, so its message is not
            // updated.
            loadingText = view.findViewById(R.id.ty_hb_loading_text);
            attachWaitingView(view);
        }

        // A null or empty message hides the text line; any other message is shown.
        if (loadingText != null && TextUtils.isEmpty(message)) {
            loadingText.setVisibility(View.GONE);
        } else if (loadingText != null) {
            loadingText.setText(message);
            loadingText.setVisibility(View.VISIBLE);
        }
        waitingView.bringToFront();

        if (waitingView.getVisibility() != View.VISIBLE) {
            waitingView.setVisibility(View.VISIBLE);
        }
    }
}
