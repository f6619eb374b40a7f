// Stand-in for the value-added services' load-state view (outside code): over an empty list it
// shows a spinner while loading, the empty icon and message once loaded, or the error message with
// a retry button; over a list with rows it hides itself.
package com.tuya.security.vas.base.widget.loadstate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.ErrorState;
import unnamed.LoadingState;
import unnamed.PagedListState;
import unnamed.StateHolder;

public class DefaultLoadStateView extends LinearLayout {
    private final ProgressBar progress;
    private final ImageView icon;
    private final TextView message;
    private final Button retry;
    private int emptyMessage;
    private int errorMessage;

    public DefaultLoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        icon = new ImageView(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        retry = new Button(context);
        addView(progress);
        addView(icon);
        addView(message);
        addView(retry);
    }

    public void setEmptyMessage(int resId) {
        emptyMessage = resId;
    }

    public void setEmptyIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setErrorMessage(int resId) {
        errorMessage = resId;
    }

    public void setRetryButton(int textResId, Function0<Unit> onRetry) {
        retry.setText(textResId);
        retry.setOnClickListener(v -> onRetry.invoke());
    }

    public void showState(StateHolder holder) {
        List<?> items = holder instanceof PagedListState ? ((PagedListState<?>) holder).getItems() : null;
        if (items != null && !items.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        boolean loading = holder.getState() instanceof LoadingState;
        boolean error = holder.getState() instanceof ErrorState;
        progress.setVisibility(loading ? VISIBLE : GONE);
        icon.setVisibility(loading || error ? GONE : VISIBLE);
        message.setVisibility(loading ? GONE : VISIBLE);
        if (!loading) message.setText(error ? errorMessage : emptyMessage);
        retry.setVisibility(error ? VISIBLE : GONE);
    }
}
