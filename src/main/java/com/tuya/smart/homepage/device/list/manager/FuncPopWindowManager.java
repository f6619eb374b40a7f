/*
 * Shows the home page's function menu as a popover anchored under a view. The first showPopWindow
 * inflates the layout and creates one PopupWindow, and later calls reuse it. Every show rebuilds
 * funcMenus from the member role and grid mode, then builds the displayed options from that same
 * list. A click index therefore maps straight back to a FuncMenuBean, which goes to
 * MenuClickListener before the window is dismissed.
 */
package com.tuya.smart.homepage.device.list.manager;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.tuya.smart.homepage.device.list.bean.FuncMenuBean;
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaFamilyUseCase;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.widget.common.popover.TYCommonListPopover;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorRes;
import unnamed.CommonPopoverIcon;
import unnamed.CommonPopoverOption;
import unnamed.DeviceListBizManagerHolder;
import unnamed.DimenRes5;
import unnamed.FuncMenuHelper;
import unnamed.IdRes3;
import unnamed.LayoutRes6;

public final class FuncPopWindowManager {
    public final Activity activity;
    /**
     * Null until the first showPopWindow, and replaced on every show; onItemClicked indexes into
     * it.
     */
    public List<FuncMenuBean> funcMenus;
    public MenuClickListener clickListener;
    public TYCommonListPopover listPopover;
    public PopupWindow popupWindow;
    /**
     * Resolved once from the application context; it may be null, and getCurrentFamilyId handles
     * that case.
     */
    public final ITuyaFamilyUseCase familyUseCase;

    public FuncPopWindowManager(Activity activity, MenuClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        familyUseCase = DeviceListBizManagerHolder.INSTANCE.getBizManager(activity.getApplicationContext()).getFamilyUseCase();
    }

    /**
     * Despite its name, this returns familyUseCase.getMemberRole(), or -999 when there is no use
     * case; the value feeds FuncMenuHelper.getFuncMenus.
     */
    public int getCurrentFamilyId() {
        if (familyUseCase != null) {
            return familyUseCase.getMemberRole();
        }

        return -999;
    }

    /**
     * Does nothing before the first show, while popupWindow is still null.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * The index lines up with funcMenus because both are rebuilt together in showPopWindow. The
     * popup is dismissed even when the entry is null.
     */
    private void onItemClicked(int index, String name) {
        FuncMenuBean menuItem = funcMenus.get(index);
        if (menuItem != null) {
            clickListener.onMenuClick(menuItem);
        }
        dismiss();
    }

    /**
     * SRC_IN draws the tint colour only where the background drawable has coverage, so the shape
     * is kept and its colours are replaced.
     */
    public final void setViewTint(View view, @ColorInt int color) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        ViewCompat.setBackgroundTintMode(view, PorterDuff.Mode.SRC_IN);
    }

    public void showPopWindow(View anchor, int gridMode) {
        // Only the first call builds the views and the window; later calls skip straight to
        // refreshing the options.
        if (popupWindow == null) {
            View popView = LayoutInflater.from(activity).inflate(LayoutRes6.homepage_pop_window_func, null);
            listPopover = popView.findViewById(IdRes3.tycp_func);
            listPopover.setItemClickListener((index, name) -> {
                onItemClicked(index, name);
            });
            popupWindow = new PopupWindow(activity);
            popupWindow.setContentView(popView);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(true);
            // Measures the content with an upper bound of 9999 px on each axis, so its size is
            // computed before the first show.
            popView.measure(View.MeasureSpec.makeMeasureSpec(99_99, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(99_99, View.MeasureSpec.AT_MOST));
        }

        // The entries are rebuilt on each show, so changes in role or grid mode appear the next
        // time the menu opens.
        funcMenus = FuncMenuHelper.getFuncMenus(getCurrentFamilyId(), gridMode);
        List<CommonPopoverOption> optionList = new ArrayList<>();
        // Every icon uses this one theme colour.
        int textColor = ContextCompat.getColor(activity, ColorRes.ty_theme_color_b2_n1);
        for (FuncMenuBean menuBean : funcMenus) {
            optionList.add(new CommonPopoverOption(new CommonPopoverIcon(FuncMenuHelper.getMenuIcon(menuBean.getIconRes()), textColor), menuBean.getName()));
        }
        listPopover.setOptions(optionList);
        // The popup background is tinted with the theme's B2 colour on each show.
        setViewTint(popupWindow.getContentView().findViewById(IdRes3.layout_popview), TyTheme.INSTANCE.getB2());
        // The negative dp_6 offset pulls the popup up by that many pixels, so it overlaps the
        // anchor's bottom edge.
        int yOffset = -anchor.getResources().getDimensionPixelOffset(DimenRes5.dp_6);
        popupWindow.showAsDropDown(anchor, 0, yOffset, Gravity.NO_GRAVITY);
    }

    /**
     * Implemented by DeviceListPresenter, which receives the chosen FuncMenuBean.
     */
    public interface MenuClickListener {
        void onMenuClick(FuncMenuBean funcMenuBean);
    }

}
