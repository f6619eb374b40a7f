package com.tuya.smart.uispecs.component.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import unnamed.BaseDialog;
import unnamed.FooterProvider;
import unnamed.PopupDialog;

/**
 * A plain dialog made of an optional title, content and footer, stacked top to bottom. The
 * footer's buttons hand the content's result to their listener and close the dialog.
 */
public class CustomDialog {

    public BaseDialog title;
    public BaseDialog content;
    public FooterProvider footer;
    public boolean cancelable = true;
    public boolean outsideCancelable = false;
    /** Only values above 0 fix the dialog's height. */
    public int maxHeight = -1;

    /** Shows the dialog; null when the context is a finishing activity. */
    public PopupDialog show(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        PopupDialog dialog = new PopupDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            root.addView(title.createView());
        }
        if (content != null) {
            root.addView(content.createView(dialog), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        if (footer != null) {
            root.addView(footer.createView(dialog));
            footer.bindContent(content);
        }
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                maxHeight > 0 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        // After setCanceledOnTouchOutside, which would make the dialog cancelable again.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static class Factory {
        public static Builder newBuilder() {
            return new Builder(null);
        }
    }

    /** Setters write into one CustomDialog, which build returns. */
    public static class Builder {

        public final CustomDialog customDialog = new CustomDialog();

        /** The context is taken when the dialog is shown, so it may be null here. */
        public Builder(Context context) {
        }

        /** The default behaviour: the back key closes the dialog, a tap outside does not. */
        public Builder withDefaultStyle() {
            customDialog.cancelable = true;
            customDialog.outsideCancelable = false;
            return this;
        }

        public Builder setTitleView(BaseDialog title) {
            customDialog.title = title;
            return this;
        }

        public Builder setContentView(BaseDialog content) {
            customDialog.content = content;
            return this;
        }

        public Builder setContent(BaseDialog content) {
            return setContentView(content);
        }

        public Builder setFooterView(FooterProvider footer) {
            customDialog.footer = footer;
            return this;
        }

        public Builder setFooter(FooterProvider footer) {
            return setFooterView(footer);
        }

        public Builder setCancelable(boolean cancelable) {
            customDialog.cancelable = cancelable;
            return this;
        }

        public Builder setOutsideCancelable(boolean outsideCancelable) {
            customDialog.outsideCancelable = outsideCancelable;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            customDialog.maxHeight = maxHeight;
            return this;
        }

        public CustomDialog build() {
            return customDialog;
        }
    }
}
