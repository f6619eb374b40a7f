// Stand-in for the vendor UI kit's common dialog API: what a dialog's content reads from it (texts,
// custom view, button listeners, layout orientation) and its click, show and dismiss listeners.
package com.tuya.smart.widget.common.dialog.api;

import android.view.View;

public interface ITYCommonDialog {
    int getGravity();

    OnClickListener getCancelListener();

    void dismiss();

    CharSequence getNeutralText();

    int getOrientation();

    CharSequence getMessage();

    CharSequence getTitle();

    View getCustomView();

    boolean isShow();

    CharSequence getNegativeText();

    OnClickListener getNeutralListener();

    CharSequence getPositiveText();

    OnClickListener getPositiveListener();

    OnClickListener getNegativeListener();

    interface OnClickListener {
        /** which: 0 negative, 1 positive, 2 neutral. */
        void onClick(ITYCommonDialog dialog, int which);
    }

    interface OnShowListener {
        void onShow(ITYCommonDialog dialog);
    }

    interface OnDismissListener {
        void onDismiss(ITYCommonDialog dialog);
    }
}
