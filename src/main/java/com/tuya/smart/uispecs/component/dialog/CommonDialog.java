package com.tuya.smart.uispecs.component.dialog;

import unnamed.BaseDialog;
import unnamed.FooterProvider;

/**
 * The header, content and footer form of CustomDialog; its builder makes a CustomDialog.
 */
public class CommonDialog {

    public static Builder builder() {
        return Builder.newInstance();
    }

    public static class Builder {

        public final CustomDialog.Builder builder = CustomDialog.Factory.newBuilder();

        public static Builder newInstance() {
            return new Builder();
        }

        public Builder setHeader(BaseDialog header) {
            builder.setTitleView(header);
            return this;
        }

        public Builder setContent(BaseDialog content) {
            builder.setContentView(content);
            return this;
        }

        public Builder content(BaseDialog content) {
            return setContent(content);
        }

        public Builder setFooter(FooterProvider footer) {
            builder.setFooterView(footer);
            return this;
        }

        public Builder footer(FooterProvider footer) {
            return setFooter(footer);
        }

        public Builder cancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            return cancelable(cancelable);
        }

        public Builder setCanceledOnTouchOutside(boolean outsideCancelable) {
            builder.setOutsideCancelable(outsideCancelable);
            return this;
        }

        /** The dialog's height in pixels. */
        public Builder setHeight(int height) {
            builder.setMaxHeight(height);
            return this;
        }

        public CustomDialog build() {
            return builder.build();
        }
    }
}
