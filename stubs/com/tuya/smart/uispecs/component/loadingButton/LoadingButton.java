// Stand-in for the UI specs library's loading button: a plain button whose state is 0 (normal),
// 1 (loading: no clicks) or 2 (disabled: dimmed, no clicks).
package com.tuya.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LoadingButton extends Button {
    private int state;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return state;
    }

    public boolean isLoading() {
        return state == 1;
    }

    public void setLoading(boolean loading) {
        setState(loading ? 1 : 0);
    }

    public void setState(int state) {
        this.state = state;
        setEnabled(state == 0);
        setAlpha(state == 2 ? 0.5f : 1f);
    }
}
