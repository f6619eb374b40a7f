/*
 * Assembles and shows a themed dialog from an optional title view and content view, configured
 * through a builder that mutates one helper instance. createDialog inflates the shell layout,
 * fills or hides the title and content sections, sets the content view and then calls
 * adjustLayout. adjustLayout sizes the root for bottom-sheet or centered style and gives the
 * layout weight to one section. Unless disabled, a layout-change listener keeps the dialog no
 * taller than two thirds of the screen. Gravity, animation, dim amount and the cancel flags are
 * applied last, around show().
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.theme.TyTheme;

public class DialogHelper2 {
    /**
     * When true, the dialog uses bottom gravity and animation, otherwise centered ones, and this
     * flag also selects which branch of adjustLayout runs.
     */
    public boolean bottomStyle = false;
    public boolean cancelOnTouchOutside = false;
    public boolean cancelable = true;
    /**
     * In bottom style this adds 15dp side and bottom margins; when false on a small screen the
     * root gets the no-space background instead of the center one.
     */
    public boolean spaceEnabled = true;
    public TitleProvider titleProvider;
    public BaseDialog contentProvider;
    /**
     * Fixed root height in pixels, applied only when greater than zero, so the default -1 leaves
     * the inflated height alone.
     */
    public int maxHeight = -1;
    public boolean skipLayoutListener = false;

    /**
     * Fraction of the screen width used for a centered dialog on a large screen in landscape; a
     * value of exactly 1.0 leaves the window width unchanged.
     */
    public float widthRatio = 0.9f;

    public static class Builder {
        public DialogHelper2 dialog;

        /**
         * Each builder wraps one fresh helper, and build returns that same instance, so setters
         * called afterwards still change it.
         */
        public static Builder newBuilder() {
            DialogHelper2 dialog = new DialogHelper2();
            Builder builder = new Builder();
            builder.setDialog(dialog);
            return builder;
        }

        public final void setDialog(DialogHelper2 dialog) {
            this.dialog = dialog;
        }

        /**
         * The boxed argument is unboxed into the primitive field, so passing null throws a
         * NullPointerException; the same holds for the other Boolean setters.
         */
        public Builder setCancelable(Boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOnTouchOutside(Boolean cancelOnTouchOutside) {
            dialog.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setContentProvider(BaseDialog contentProvider) {
            dialog.contentProvider = contentProvider;
            return this;
        }

        public Builder setTitleProvider(TitleProvider titleProvider) {
            dialog.titleProvider = titleProvider;
            return this;
        }

        public DialogHelper2 build() {
            return dialog;
        }

        public Builder setSpaceEnabled(boolean spaceEnabled) {
            dialog.spaceEnabled = spaceEnabled;
            return this;
        }

        public Builder setBottomStyle(Boolean bottomStyle) {
            dialog.bottomStyle = bottomStyle;
            return this;
        }
    }

    /**
     * Must run after setContentView, as createDialog does, because it casts the root's
     * parent-issued layout params to MarginLayoutParams.
     */
    public final void adjustLayout(final Dialog dialog, final View view, final LinearLayout contentLayout, final LinearLayout titleLayout) {

        final ViewGroup.MarginLayoutParams bottomParams;
        final ViewGroup.MarginLayoutParams centerParams;
        final boolean largeScreen = ScreenUtil2.isLargeScreen();
        final Context context = view.getContext();
        if (this.bottomStyle) {
            bottomParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            this.setDialogWidth(dialog);
            if (this.spaceEnabled) {
                bottomParams.leftMargin = DensityUtils.dpToPx(context, 15.0f);
                bottomParams.rightMargin = DensityUtils.dpToPx(context, 15.0f);
                bottomParams.bottomMargin = DensityUtils.dpToPx(context, 15.0f);
            }
            if (this.bottomStyle && !this.spaceEnabled) {
                view.setMinimumHeight(0);
            }
            if (this.maxHeight > 0) {
                bottomParams.height = this.maxHeight;
            }
            // On a large screen in landscape the bottom sheet gets a 20dp bottom margin, replacing
            // the 15dp one, and the window spans the full width returned by getScreenSize.
            if (largeScreen && DensityUtils2.isLandscapeMode(context)) {
                bottomParams.bottomMargin = DensityUtils.dpToPx(context, 20.0f);
                final int[] screenSize = ScreenUtil2.getScreenSize(context);
                dialog.getWindow().setLayout(screenSize[0], ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            view.setLayoutParams(bottomParams);
        }
        else {
            centerParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            if (this.maxHeight > 0) {
                centerParams.height = this.maxHeight;
            }
            // Example: with a 2000px screen width and the default ratio 0.9, the window is set to
            // (int)(2000 * 0.9) = 1800px wide.
            if (largeScreen && DensityUtils2.isLandscapeMode(context) && this.widthRatio != 1.0f) {
                final int screenWidth = ScreenUtil2.getScreenWidth(context);
                dialog.getWindow().setLayout((int)(screenWidth * this.widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            view.setLayoutParams(centerParams);
        }

        final LinearLayout.LayoutParams contentParams;
        LinearLayout.LayoutParams titleParams = null;
        LinearLayout.LayoutParams emptyContentParams = null;
        // Exactly one section gets weight 1 so it takes the space left in the vertical shell.
        // Content takes precedence over title, and with neither provider the content section gets
        // the weight and is made visible again, although createDialog had hidden it.
        if (this.contentProvider != null) {
            contentParams = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
            contentParams.weight = 1.0f;
            contentLayout.setLayoutParams(contentParams);
        } 
        else if (this.titleProvider != null) {
            titleParams = (LinearLayout.LayoutParams)titleLayout.getLayoutParams();
            titleParams.weight = 1.0f;
            titleLayout.setLayoutParams(titleParams);
        } 
        else {
            emptyContentParams = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
            emptyContentParams.weight = 1.0f;
            contentLayout.setLayoutParams(emptyContentParams);
            contentLayout.setVisibility(View.VISIBLE);
        }

        // cap the dialog at two thirds of the screen height
        if (!(this.contentProvider instanceof UnlimitedHeightContentProvider) && !this.skipLayoutListener) {
            // Fires on every layout of the root; with a 2400px screen the limit is 2400 * 2 / 3 =
            // 1600px, and only a taller root is clamped. Clamping triggers another layout whose
            // height no longer exceeds the limit, and the listener is not removed here.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                public void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                    final int height = view.getHeight();
                    final int heightLimit = DensityUtils.getScreenHeight(view.getContext()) * 2 / 3;
                    if (height > heightLimit) {
                        boolean bottomStyle = false;
                        ViewGroup.MarginLayoutParams layoutParams = null;
                        // The new FrameLayout params replace the earlier ones entirely and drop
                        // the margins set in adjustLayout, which is why the spaced bottom sheet
                        // gets its width and margins again below.
                        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightLimit);
                        view.setLayoutParams(layoutParams);
                        if (DialogHelper2.this.bottomStyle && DialogHelper2.this.spaceEnabled) {
                        	bottomStyle = true;
                        }

                        if (bottomStyle) {
                            final ViewGroup.MarginLayoutParams sheetParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                            sheetParams.width = DensityUtils.getScreenWidth(view.getContext()) - DensityUtils.dpToPx(view.getContext(), 30.0f);
                            sheetParams.leftMargin = DensityUtils.dpToPx(view.getContext(), 15.0f);
                            sheetParams.bottomMargin = DensityUtils.dpToPx(view.getContext(), 15.0f);
                            view.setLayoutParams(sheetParams);
                        }

                        final LinearLayout.LayoutParams weightedParams;
                        // The section weights are reapplied with the same precedence as in
                        // adjustLayout, after the root's params were replaced.
                        if (DialogHelper2.this.contentProvider != null) {
                            weightedParams = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
                            weightedParams.weight = 1.0f;
                            contentLayout.setLayoutParams(weightedParams);
                        }
                        else if (DialogHelper2.this.titleProvider != null) {
                        	weightedParams = (LinearLayout.LayoutParams)titleLayout.getLayoutParams();
                            weightedParams.weight = 1.0f;
                        	titleLayout.setLayoutParams(weightedParams);
                        }
                        else {
                        	weightedParams = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
                            weightedParams.weight = 1.0f;
                        	contentLayout.setLayoutParams(weightedParams);
                        	contentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the window attribute width from DensityUtils.getWindowWidth for the dialog's context;
     * does nothing when the dialog has no window.
     */
    public final void setDialogWidth(final Dialog dialog) {
        if (dialog.getWindow() != null) {
            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = DensityUtils.getWindowWidth(dialog.getContext());
            dialog.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Returns null without creating anything when the context is an Activity that is finishing;
     * otherwise the dialog is already showing when it is returned.
     */
    public ThemedDialog createDialog(final Context context) {
        if (context instanceof Activity) {
            if (((Activity)context).isFinishing()) {
                return null;
            }
        }
        final ThemedDialog themedDialog = new ThemedDialog(context, SceneStyles.FamilyDialog);
        final View rootView = View.inflate(context, LayoutRes10.scene_layout_dialog, null);
        final LinearLayout titleLayout = rootView.findViewById(IdRes9.ll_title);
        final LinearLayout contentLayout = rootView.findViewById(IdRes9.ll_content);
        final LinearLayout footerLayout = rootView.findViewById(IdRes9.ll_footer);
        if (this.titleProvider != null) {
            final View titleView = this.titleProvider.createView();
            titleLayout.addView(titleView);
            // Non-null here because addView assigns default params; MATCH_PARENT makes the section fill
            // its container.
            final ViewGroup.LayoutParams titleParams = titleView.getLayoutParams();
            titleParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            titleView.setLayoutParams(titleParams);
        }
        else {
            titleLayout.setVisibility(View.GONE);
        }
        if (this.contentProvider != null) {
            final View contentView = this.contentProvider.createView(themedDialog);
            contentLayout.addView(contentView);
            // The content provider supplies the view and also becomes the dialog's callback object
            // through setCallback.
            themedDialog.setCallback(this.contentProvider);
            final ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
            contentParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentView.setLayoutParams(contentParams);
        }
        else {
            contentLayout.setVisibility(View.GONE);
        }
        // The footer section is always hidden; only the title and content sections are ever
        // filled.
        footerLayout.setVisibility(View.GONE);
        if (!this.spaceEnabled && !ScreenUtil2.isLargeScreen()) {
            rootView.setBackgroundResource(R.drawable.uispecs_bg_dialog_no_space);
        }
        else {
            rootView.setBackgroundResource(R.drawable.uispecs_bg_dialog_center);
        }
        themedDialog.setContentView(rootView);
        this.adjustLayout(themedDialog, rootView, contentLayout, titleLayout);
        if (this.bottomStyle) {
            themedDialog.getWindow().setGravity(Gravity.BOTTOM);
            themedDialog.getWindow().setWindowAnimations(SceneStyles.dialogBottomAnimation);
        }
        else {
            themedDialog.getWindow().setGravity(Gravity.CENTER);
            themedDialog.getWindow().setWindowAnimations(SceneStyles.dialogCenterAnimation);
        }
        // The dim amount is the theme color's alpha scaled to the range 0 to 1; for example, an
        // alpha of 153 gives 153 / 255 = 0.6.
        themedDialog.getWindow().setDimAmount(ColorFormatter.INSTANCE.getAlpha(TyTheme.INSTANCE.B1().getN8()) / 255.0f);
        themedDialog.setCenterStyle(!this.bottomStyle);
        themedDialog.show();
        // The cancel flags are applied after show(), on the dialog that is already visible.
        themedDialog.setCanceledOnTouchOutside(this.cancelOnTouchOutside);
        themedDialog.setCancelable(this.cancelable);
        return themedDialog;
    }

}
