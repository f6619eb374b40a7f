/*
 * Assembles and shows a bottom-sheet dialog from an optional title, content and footer provider,
 * configured through the nested Builder's fields. createDialog inflates the family dialog layout
 * and fills or hides each section. It sets the content view and window background, then calls
 * setupDialogLayout for width, gravity, margins and weights, and listenEdgeToEdge so later window
 * insets adjust the margin or cap the height. Heights are held to two thirds of a reference
 * height, both on inset changes and on each layout pass of the parent. The dialog is shown before
 * its cancel flags are applied.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.EdgeToEdgeUtils;

public class FamilyDialogBuilder {

    public TitleProvider titleProvider;

    public BaseDialog contentProvider;

    public FooterProvider footerProvider;

    public boolean fullScreen = false;

    public boolean cancelOnTouchOutside = false;

    public boolean cancelable = true;

    public boolean hasBottomSpace = true;
    /**
     * Values of zero or below leave the parent height alone; only a positive value is written as
     * its fixed height.
     */
    public int maxHeight = -1;

    /**
     * Caps the layout at two thirds of dialogInnerHeight using integer division, e.g. 1800 gives
     * 1200, so a 1400 px layout becomes 1200 while a 1000 px one is untouched. It reads the
     * measured height, so it only has an effect after a layout pass.
     */
    public static void limitLayoutHeight(LinearLayout vh, int dialogInnerHeight) {
        int layoutHeight = vh.getHeight();
        int maxHeight = dialogInnerHeight * 2 / 3;

        if (layoutHeight > maxHeight) {
            // 如果高度超过 2/3，则调整布局的高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.getLayoutParams();
            layoutParams.height = maxHeight; // 设置为 2/3 的高度
            vh.setLayoutParams(layoutParams);
        }
    }

    /**
     * In full screen the bottom margin is built from the insets the listener names statusEdge;
     * otherwise the height cap subtracts the ones it names navigationBarEdge from the screen
     * height.
     */
    private void adjustLayout(LinearLayout vh, View view, Insets statusEdge, Insets navigationBarEdge, Insets imeInsets) {
        if (fullScreen) {
            applyBottomMargin(view, vh, statusEdge);
        } else {
            postHeightLimit(view, vh, navigationBarEdge);
        }
    }

    /**
     * With hasBottomSpace the margin is 15 dp plus the inset's bottom, e.g. 30 px at density 2
     * plus a 48 px inset gives 78 px; without it the margin equals the bottom inset alone.
     */
    public final void applyBottomMargin(View view, LinearLayout vh, Insets navigationBarEdge) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.getLayoutParams();
        if (hasBottomSpace) {
            layoutParams.bottomMargin = DensityUtils.dipToPx(view.getContext(), 15.0F) + navigationBarEdge.bottom;
            vh.setLayoutParams(layoutParams);
        } else {
            layoutParams.bottomMargin = navigationBarEdge.bottom;
            vh.setLayoutParams(layoutParams);
        }
    }

    /**
     * The reference height is the screen height minus the inset's top and bottom, e.g. 2400 - 100
     * - 60 = 2240, whose two thirds is 1493. Posting defers the check until vh has been measured,
     * since getHeight is zero before the first layout.
     */
    public final void postHeightLimit(View view, LinearLayout vh, Insets statusEdge) {
        int dialogHeight = DensityUtils.getScreenHeight(view.getContext()) - statusEdge.top - statusEdge.bottom;
        vh.post(() -> limitLayoutHeight(vh, dialogHeight));
    }

    /**
     * The listener runs adjustLayout each time the helper delivers new insets to the view.
     */
    public final void listenEdgeToEdge(View view, LinearLayout vh) {
        EdgeToEdgeUtils.setWindowInsetsListener(view, (view1, statusEdge, navigationBarEdge, imeInsets) -> adjustLayout(vh, view1, statusEdge, navigationBarEdge, imeInsets));
    }

    /**
     * 默认不会限制布局内容的高度，除非内容占了超过 2/3
     */
    public final void setupDialogLayout(View rootView, LinearLayout contentLayout, LinearLayout titleLayout) {
        boolean isTablet = ScreenUtil2.isTablet();
        Context context = rootView.getContext();

        LinearLayout ll_parent = rootView.findViewById(IdRes4.ll_parent);
        LinearLayout ll_dialog = rootView.findViewById(IdRes4.ll_dialog);
        LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) ll_parent.getLayoutParams();
        // Full screen pins the card to the bottom; with bottom space it is 30 dp narrower than the
        // screen, leaving 15 dp on each side, and lifted 15 dp from the bottom.
        if (fullScreen) {
            ll_dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            if (hasBottomSpace) {
                parentParams.width = DensityUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 30.0F);
                parentParams.bottomMargin = DensityUtils.dipToPx(context, 15.0F);
                ll_parent.setBackgroundResource(R.drawable.uispecs_bg_dialog_bottom);
            } else {
                parentParams.width = DensityUtils.getScreenWidth(context);
                ll_parent.setBackgroundResource(R.drawable.uispecs_bg_dialog_bottom_nospace);
            }
            // Inside this branch fullScreen is already true, so only the missing bottom space
            // matters; a zero minimum height removes any minimum on the card.
            if (fullScreen && !hasBottomSpace) {
                ll_parent.setMinimumHeight(0);
            }
            if (maxHeight > 0) {
                parentParams.height = maxHeight;
            }
            // Tablet landscape runs last, so its 20 dp margin, width and background override the
            // choices above, including the no-space background.
            if (isTablet && DensityUtils2.isLandscapeMode(context)) {
                parentParams.bottomMargin = DensityUtils.dipToPx(context, 20.0F);
                parentParams.width = ScreenUtil2.getScreenSize(context)[0];
                ll_parent.setBackgroundResource(R.drawable.uispecs_bg_dialog_bottom);
            }
            ll_parent.setLayoutParams(parentParams);
        } else {
            ll_dialog.setGravity(Gravity.CENTER);
            //设置了 maxHeight 的话，高度由 maxHeight 控制
            if (maxHeight > 0) {
                parentParams.height = maxHeight;
            }
            ll_parent.setLayoutParams(parentParams);
        }


        // 依次按 contentProvider、titleProvider 给对应布局赋予 1 的权重；
        // 两者都没有时，赋予 contentLayout 1 的权重并设为 VISIBLE
        if (contentProvider != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            lp.weight = 1;
            contentLayout.setLayoutParams(lp);
        } else if (titleProvider != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            lp.weight = 1;
            titleLayout.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            lp.weight = 1;
            contentLayout.setLayoutParams(lp);
            contentLayout.setVisibility(View.VISIBLE);
        }
        // ContentMarker content skips the listener; any other content, including none, gets the
        // two-thirds check on every layout of the parent.
        if (!(contentProvider instanceof ContentMarker)) {
            ll_parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int parentHeight = ll_parent.getHeight();
                    // Unlike limitLayoutHeight, this cap uses the full screen height without
                    // insets, e.g. 2400 px gives 1600.
                    int maxHeight = DensityUtils.getScreenHeight(rootView.getContext()) * 2 / 3;
                    // 如果高度超过 2/3，则调整布局的高度
                    if (parentHeight > maxHeight) {
                        // New LinearLayout params drop the earlier width, height and margins. In
                        // full screen their width and bottom margin are then reset.
                        ll_parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight));
                        //全屏需要特殊处理margin
                        if (fullScreen) {
                            // The cast holds because the params were just replaced with
                            // LinearLayout.LayoutParams; width and margin are reset here even when
                            // hasBottomSpace is false.
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ll_parent.getLayoutParams();
                            layoutParams.width = DensityUtils.getScreenWidth(rootView.getContext()) - DensityUtils.dipToPx(rootView.getContext(), 30.0F);
                            layoutParams.bottomMargin = DensityUtils.dipToPx(rootView.getContext(), 15.0F);
                            ll_parent.setLayoutParams(layoutParams);
                        }
                        // Repeats the weight choice made during setup on the child layouts.
                        if (contentProvider != null) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                            lp.weight = 1;
                            contentLayout.setLayoutParams(lp);
                        } else if (titleProvider != null) {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
                            lp.weight = 1;
                            titleLayout.setLayoutParams(lp);
                        } else {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                            lp.weight = 1;
                            contentLayout.setLayoutParams(lp);
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null without building anything when the context is a finishing Activity, so callers
     * must check the result; otherwise the dialog is already showing on return.
     */
    public DpBottomSheetDialog createDialog(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }

        DpBottomSheetDialog dialog = new DpBottomSheetDialog(context, StyleResources.fullScreenFamilyDialog);
        View rootView = View.inflate(context, LayoutIds.uipsecs_layout_family_dialog, null);
        LinearLayout titleLayout = rootView.findViewById(IdRes4.ll_title);
        LinearLayout contentLayout = rootView.findViewById(IdRes4.ll_content);
        LinearLayout footerLayout = rootView.findViewById(IdRes4.ll_footer);
        LinearLayout ll_dialog = rootView.findViewById(IdRes4.ll_dialog);

        if (titleProvider != null) {
            View titleV = titleProvider.createView();
            titleLayout.addView(titleV);
            // addView gives the child default layout params if it had none, so reading them after
            // adding avoids a null before forcing full height.
            ViewGroup.LayoutParams layoutParams = titleV.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            titleV.setLayoutParams(layoutParams);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        if (contentProvider != null) {
            View contentV = contentProvider.createView(dialog);
            contentLayout.addView(contentV);
            // The content view is created against the dialog first, then the dialog is bound to
            // the same provider.
            dialog.bindContent(contentProvider);
            ViewGroup.LayoutParams layoutParams = contentV.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentV.setLayoutParams(layoutParams);
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        if (footerProvider != null) {
            View footerV = footerProvider.createView(dialog);
            footerLayout.addView(footerV);
            // The footer's container, not the footer view, is set to wrap its content.
            ViewGroup.LayoutParams layoutParams = footerLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            footerLayout.setLayoutParams(layoutParams);

            // Receives the content provider, which is null when no content was set.
            footerProvider.bindContent(contentProvider);
        } else {
            footerLayout.setVisibility(View.GONE);
        }

        dialog.setContentView(rootView);

        Window window = dialog.getWindow();
        // The window background is a semi-transparent white ARGB color.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E6FFFFFF")));

        setupDialogLayout(rootView, contentLayout, titleLayout);

        LinearLayout vh = rootView.findViewById(IdRes4.ll_parent);
        listenEdgeToEdge(rootView, vh);

        // The enter animation runs on the same ll_parent card as vh: a plain translate in full
        // screen, translate with alpha otherwise.
        View animView = rootView.findViewById(IdRes4.ll_parent);
        Animation inAnim = fullScreen ?
                AnimationUtils.loadAnimation(context, R.anim.uispecs_dialog_translate_enter)
                : AnimationUtils.loadAnimation(context, R.anim.uispecs_dialog_translate_alpha_enter);
        if (animView != null) {
            animView.setAnimation(inAnim);
        }

        // Tapping the outer ll_dialog container dismisses only when both flags are set; the click
        // is reported to ViewTrackerAgent before dismissing.
        if (cancelOnTouchOutside && cancelable) {
            ll_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();

        // Android's setCanceledOnTouchOutside(true) also turns cancelable on, so setCancelable
        // must run after it for a false value to hold.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // 不可取消优先级更高
        dialog.setCancelable(cancelable);

        return dialog;
    }


    /**
     * Each Builder wraps one FamilyDialogBuilder; setters write straight into it and build returns
     * that same instance, so later setter calls still change it.
     */
    public static class Builder {

        public FamilyDialogBuilder dialog;

        public static Builder newBuilder() {
            FamilyDialogBuilder familyDialogBuilder = new FamilyDialogBuilder();
            Builder builder = new Builder();
            builder.attach(familyDialogBuilder);
            return builder;
        }

        public final void attach(FamilyDialogBuilder builder) {
            this.dialog = builder;
        }

        public Builder setTitleProvider(TitleProvider titleProvider) {
            dialog.titleProvider = titleProvider;
            return this;
        }

        public Builder setContentProvider(BaseDialog contentProvider) {
            dialog.contentProvider = contentProvider;
            return this;
        }

        public Builder setFooterProvider(FooterProvider footerProvider) {
            dialog.footerProvider = footerProvider;
            return this;
        }

        /**
         * Boolean arguments are unboxed into primitive fields, so passing null throws
         * NullPointerException; the same holds for the other two flag setters.
         */
        public Builder setFullScreen(Boolean fullScreen) {
            dialog.fullScreen = fullScreen;
            return this;
        }

        public Builder setCancelable(Boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOnTouchOutside(Boolean cancelOnTouchOutside) {
            dialog.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public FamilyDialogBuilder build() {
            return dialog;
        }

    }

}
