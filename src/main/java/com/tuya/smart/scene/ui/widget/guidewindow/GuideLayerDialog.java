/*
 * Shows a guide dialog that can't be cancelled and that pages through an array of guide items,
 * each with text and an optional image loaded through Fresco. The constructor looks up views,
 * builds the pager adapter and step dots, then attaches listeners, in that order, because each
 * step uses views or the adapter set by an earlier one. currentPage is the shared state: the
 * page-change listener updates it, and the dots, the next/close button icon and the running GIF
 * animation all follow from it. The action button moves forward one page at a time and dismisses
 * the dialog on the last page. A nested builder collects the context, items and dismiss listener
 * before constructing the dialog.
 */
package com.tuya.smart.scene.ui.widget.guidewindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.ScrollViewPager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BasePagerAdapter;
import unnamed.CacheEntry;
import unnamed.DimenRes;
import unnamed.StyleRes;
import unnamed.IdRes9;
import unnamed.ScreenUtil2;
import unnamed.LayoutRes10;

public class GuideLayerDialog extends Dialog {

    /**
     * The dialog's own copy of the caller's array; the GuideItem objects in it are still shared
     * with the caller.
     */
    public final GuideItem[] items;
    /**
     * One indicator per item, at the same index as its page.
     */
    public ImageView[] dots;
    /**
     * Index of the selected page. It starts at 0, matching the first dot, which initStepDots draws
     * as checked.
     */
    public int currentPage = 0;

    public ImageView actionButton;
    public ScrollViewPager contentPager;
    public LinearLayout dotContainer;

    public GuidePagerAdapter adapter;

    public GuideLayerDialog(@NonNull Context context, GuideItem[] items, OnDismissListener onDismissListener) {
        super(context, StyleRes.FamilyDialog);
        // Copying the array keeps the pages fixed even if the caller later refills the slots of
        // its own array.
        this.items = new GuideItem[items.length];
        System.arraycopy(items, 0, this.items, 0, items.length);
        setOnDismissListener(onDismissListener);
        // dialog 的 flag 设定
        setCanceledOnTouchOutside(false);
        // Neither a touch outside nor the back key closes the dialog. It closes through the action
        // button on the last page or through a direct dismiss() call.
        setCancelable(false);
        // 设置布局
        setContentView(LayoutRes10.scene_ui_activity_guide_layer);

        // 初始化 View 和事件
        bindViews();
        // bindViews has to run first, because initPager, updateActionButtonIcon and bindListeners
        // all use the views it looks up; bindListeners also uses the adapter that initPager
        // creates.
        initPager();
        updateActionButtonIcon();
        bindListeners();
    }

    public final void initPager() {
        adapter = new GuidePagerAdapter();
        contentPager.setAdapter(adapter);

        /**
         * 初始化指示器圆点
         */
        initStepDots();
    }

    public class GuidePagerAdapter extends BasePagerAdapter {

        /**
         * Maps a page position to the Fresco request id submitted for that page's image and, once
         * the image has loaded, to its Animatable. The Animatable stays null while loading and for
         * images that aren't animated.
         */
        public Map<Integer, CacheEntry<String, Animatable>> animationCache = new ConcurrentHashMap<>();

        @Override
        public int getCount() {
            return items.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent, then added to the container by hand. The view itself is
            // returned as the page key, which isViewFromObject matches by identity.
            View view = LayoutInflater.from(container.getContext()).inflate(LayoutRes10.scene_ui_fragment_guide, null);
            container.addView(view);
            final GuideItem item = items[position];
            // A page with an empty URL skips loading, keeps the layout's default image and never
            // gets a cache entry.
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                SimpleDraweeView guideImageView = view.findViewById(IdRes9.sdv_guide_icon);
                ControllerListener controllerListener = new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                        // The callback only knows the request id, so the cache is scanned for the
                        // page whose submitted id matches. That page's entry is then replaced with
                        // one that holds the loaded Animatable.
                        for (Map.Entry<Integer, CacheEntry<String, Animatable>> entry :
                                animationCache.entrySet()) {
                            int key = entry.getKey();
                            CacheEntry<String, Animatable> cacheEntry = entry.getValue();
                            if (cacheEntry != null && TextUtils.equals(cacheEntry.key, id)) {
                                animationCache.put(key, new CacheEntry<>(id, animatable));
                                // Only the visible page's GIF is started here. A GIF that finishes
                                // loading on another page waits for switchAnimation to start it
                                // when its page is selected.
                                if (key == currentPage && isGifPage(key)) {
                                    animatable.start();
                                }
                                break;
                            }
                        }
                    }

                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        // Records the request id under this page before the load completes, so
                        // that onFinalImageSet can find the page later.
                        animationCache.put(position, new CacheEntry<String, Animatable>(id, null));
                    }
                };
                Uri uri = Uri.parse(item.getImageUrl());
                DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setControllerListener(controllerListener)
                        .build();
                guideImageView.setController(draweeController);
            }
            TextView contentText = view.findViewById(IdRes9.tv_guide_content);
            contentText.setText(item.getContent());
            return view;
        }

        /**
         * Runs before currentPage changes. It stops the animation of the page being left and
         * starts the one on the newly selected page, provided each is a GIF page with a loaded
         * Animatable. For example, moving from page 1 to page 2 stops entry 1 and starts entry 2;
         * an entry still loading holds null and is skipped.
         */
        public void switchAnimation(int currentPage, int newPage) {
            CacheEntry<String, Animatable> cacheEntry = animationCache.get(currentPage);
            if (isGifPage(currentPage) && cacheEntry != null) {
                if (null != cacheEntry.value) {
                    cacheEntry.value.stop();
                }
            }

            CacheEntry<String, Animatable> newCache = animationCache.get(newPage);
            if (isGifPage(newPage) && newCache != null) {
                if (null != newCache.value) {
                    newCache.value.start();
                }
            }
        }

        /**
         * 根据URL判断是否是GIF动画
         */
        public final boolean isGifPage(int position) {
            // A case-sensitive suffix test on the whole URL string: "a.gif" matches, while "a.GIF"
            // and a URL with text after ".gif" do not.
            return !TextUtils.isEmpty(items[position].getImageUrl()) &&
                    items[position].getImageUrl().endsWith(".gif");
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof View) {
                // Only a view still attached to the container is removed, and its cache entry goes
                // with it. A page that is instantiated again submits a new request and creates a
                // new entry.
                int childIndex = container.indexOfChild((View) object);
                if (childIndex != -1) {
                    animationCache.remove(position);
                    container.removeViewAt(childIndex);
                }
            }
        }
    }

    /**
     * 初始化按钮与监听
     */
    public final void bindListeners() {
        /**
         * 动作按钮事件
         */
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Example with three items: clicks on pages 0 and 1 move to pages 1 and 2, and a
                // click on page 2 dismisses. With no items, neither branch applies and a click
                // does nothing.
                if (isOnLastPage()) {
                    dismiss();
                } else if (currentPage < items.length - 1) {
                    // Moving the pager fires onPageSelected, which updates currentPage, the dots
                    // and the icon; none of them are updated here directly.
                    contentPager.setCurrentItem(currentPage + 1);
                }
            }
        });

        /**
         * 页面状态监听
         */
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                /**
                 * 切换动图
                 */
                adapter.switchAnimation(currentPage, position);

                // switchAnimation must still see the old page, so this assignment comes after it;
                // the dot and icon updates that follow read the new value.
                currentPage = position;
                updateStepIndicator();
                updateActionButtonIcon();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public final void bindViews() {
        actionButton = findViewById(IdRes9.iv_action_button);
        contentPager = findViewById(IdRes9.svp_content);
        dotContainer = findViewById(IdRes9.ll_circle_guide);
        // Gap between pages, in pixels.
        contentPager.setPageMargin(40);
        // In portrait, the pager is re-anchored to the top, start and end of cl_status_light_view,
        // and its bottom constraint is cleared.
        if (ScreenUtil2.isPortrait()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentPager.getLayoutParams();
            layoutParams.topToTop = IdRes9.cl_status_light_view;
            layoutParams.startToStart = IdRes9.cl_status_light_view;
            layoutParams.endToEnd = IdRes9.cl_status_light_view;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            contentPager.setLayoutParams(layoutParams);
        }
        // SRC_IN replaces the icon's own colors with the theme color but keeps its shape, so the
        // next and close icons share the same tint.
        actionButton.setColorFilter(TyTheme.INSTANCE.B1().N8().getN5()
                , PorterDuff.Mode.SRC_IN);
    }

    /**
     * 加载指示器圆点
     */
    public final void initStepDots() {
        dots = new ImageView[items.length];
        for (int i = 0; i < dots.length; i++) {
            ImageView dot = new ImageView(getContext());
            // dp_8 is resolved to pixels and used as the left margin before every dot, including
            // the first.
            int width = (int) getContext().getResources().getDimension(DimenRes.dp_8);
            // Each dot is 25 by 25 raw pixels, not scaled by screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    25, 25
            );
            layoutParams.setMargins(width, 0, 0, 0);
            dot.setLayoutParams(layoutParams);

            if (i == 0) {
                dot.setBackgroundResource(R.drawable.scene_ui_guide_layer_step_checked);
            } else {
                dot.setBackgroundResource(R.drawable.scene_ui_guide_layer_step_unchecked);
            }
            dots[i] = dot;
            dotContainer.addView(dot);
        }
    }

    /**
     * 是否在最后一页
     *
     * @return Boolean
     */
    public final boolean isOnLastPage() {
        // With no items this is never true, because items.length - 1 is -1.
        return currentPage == items.length - 1;
    }

    public final void updateActionButtonIcon() {
        // Shows the close icon on the last page and the next icon on other pages, matching what
        // the click handler does.
        if (isOnLastPage()) {
            actionButton.setImageResource(R.drawable.scene_ui_guide_close_icon);
        } else {
            actionButton.setImageResource(R.drawable.scene_ui_guide_next_icon);
        }
    }

    public final void updateStepIndicator() {
        // Every dot is redrawn on each page change, so exactly one dot, the one at currentPage,
        // shows as checked.
        for (int i = 0; i < dots.length; i++) {
            if (currentPage == i) {
                dots[currentPage].setBackgroundResource(R.drawable.scene_ui_guide_layer_step_checked);
            } else {
                dots[i].setBackgroundResource(R.drawable.scene_ui_guide_layer_step_unchecked);
            }
        }
    }

    /**
     * One guide page: the text shown under the image and an image URL, which may be empty or point
     * to a GIF.
     */
    public static class GuideItem implements Parcelable {
        public String content;
        public String imageUrl;

        public GuideItem(String content, String imageUrl) {
            this.content = content;
            this.imageUrl = imageUrl;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads the fields back in this same order, content then
            // imageUrl, so the two must change together.
            dest.writeString(this.content);
            dest.writeString(this.imageUrl);
        }

        public GuideItem(Parcel in) {
            this.content = in.readString();
            this.imageUrl = in.readString();
        }

        public static final Creator<GuideItem> CREATOR = new Creator<GuideItem>() {
            @Override
            public GuideItem createFromParcel(Parcel source) {
                return new GuideItem(source);
            }

            @Override
            public GuideItem[] newArray(int size) {
                return new GuideItem[size];
            }
        };
    }

    /**
     * Collects the dialog's arguments; build() passes the stored items array on unchanged, and the
     * dialog then copies it.
     */
    public static class GuideLayerDialogBuilder {
        public Context context;
        public GuideItem[] items;
        public DialogInterface.OnDismissListener onDismissListener;

        public GuideLayerDialogBuilder(Context context) {
            this.context = context;
        }

        public GuideLayerDialogBuilder setItems(GuideItem[] items) {
            // A null array becomes an empty one, which produces a dialog with no pages and no
            // dots.
            if (items == null) {
                this.items = new GuideItem[0];
            } else {
                this.items = items;
            }
            return this;
        }

        public GuideLayerDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public GuideLayerDialog build() {
            // Each call constructs a new dialog, which is not shown here.
            return new GuideLayerDialog(context, items, onDismissListener);
        }
    }
}
