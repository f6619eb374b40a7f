/*
 * Shared bind screen that shows a circular progress bar and three tips (found, bound, initialized)
 * and leaves the binding work to a presenter that each subclass supplies. Order matters: onAttach
 * stores the host activity, and onCreateView inflates the layout and binds the views. Only then
 * does onActivityCreated call createPresenter and start it, so the presenter's IBindDeviceView
 * callbacks reach views that already exist. Those callbacks mark tips and drive the progress bar,
 * while back and close presses are forwarded to the presenter.
 */
package com.tuya.smart.activator.entrance.wiser;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.circleprogress.CircleProgressView;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import unnamed.ActivatorColors;
import unnamed.ActivatorIds;
import unnamed.ActivatorLayouts;
import unnamed.ActivatorStrings;
import unnamed.DeviceBindPresenter;
import unnamed.DrawableTextHelper;
import unnamed.ResourceUtils;

public abstract class FreeScanDeviceBindFragment extends BaseFragment implements IBindDeviceView {
    /**
     * Set in onAttach; subclasses use it to set a result and finish the host.
     */
    public FragmentActivity activity;
    public LinearLayout closeButton;
    public CircleProgressView progressView;
    public TextView findDeviceText;
    public TextView bindSuccessText;
    public TextView deviceInitText;
    /**
     * Built by createPresenter in onActivityCreated and released in onDestroy.
     */
    public DeviceBindPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = createPresenter();
        presenter.start();
    }

    @Override
    public boolean onBackDown() {
        // Back presses go to the presenter, and the method returns true every time.
        presenter.onBack();
        return true;
    }

    public abstract DeviceBindPresenter createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ActivatorLayouts.config_fragment_free_scan_device_bind, container, false);
        initToolbar(root);
        initView(root);
        return root;
    }

    public void initView(View root){
        closeButton = root.findViewById(ActivatorIds.ll_config_close);
        progressView = root.findViewById(ActivatorIds.circleView);
        findDeviceText = root.findViewById(ActivatorIds.tv_dev_find);
        bindSuccessText = root.findViewById(ActivatorIds.tv_bind_success);
        deviceInitText = root.findViewById(ActivatorIds.tv_device_init);

        progressView.setValueInterpolator(new LinearInterpolator());
        progressView.setBarColor(getResources().getColor(ActivatorColors.primary_button_bg_color));
        // Bar and rim widths are 5 dp and the text is 24 dp, converted to pixels against the
        // application context; the contour size is 0.
        progressView.setBarWidth(TyCommonUtil.dip2px(TuyaSdk.getApplication(), 5));
        progressView.setRimWidth(TyCommonUtil.dip2px(TuyaSdk.getApplication(), 5));
        progressView.setRimShader(null);
        progressView.setContourSize(0);
        progressView.setTextSize(TyCommonUtil.dip2px(TuyaSdk.getApplication(), 24));
        progressView.setTextColor(TyTheme.INSTANCE.B4().getN1());
        progressView.setRimColor(ResourceUtils.getColor(TuyaSdk.getApplication(), ActivatorColors.color_dfdfdf));

        root.findViewById(ActivatorIds.iv_config_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The presenter is null until onActivityCreated, so it is checked. The activity is
                // finished either way.
                if (presenter != null) {
                    presenter.onClose();
                }
                finishActivity();
            }
        });
        progressView.setContentDescription(getString(ActivatorStrings.auto_test_connection_in_progress));
    }

    @Override
    public void onDeviceFound(String deviceType) {
        setTipHighlighted(findDeviceText);
    }

    public void showDeviceInitTip(){
        setTipHighlighted(deviceInitText);
    }

    @Override
    public void startProgress() {
        progressView.setValueInterpolator(new LinearInterpolator());
        // Runs linearly from the current value up to 100 over 120 000 ms, which is two minutes.
        progressView.animateValueTo(100, 120 * 1000);
    }

    @Override
    public void onBindSuccess() {
        setTipHighlighted(bindSuccessText);
    }

    @Override
    public void onDeviceInit() {
        showDeviceInitTip();
        // Pins the bar at its current value, then fills the rest in 2 000 ms. For example, a bar
        // at 40 when the device initializes goes from 40 to 100 in two seconds instead of waiting
        // out the two-minute run.
        progressView.setValue(progressView.getCurrentValue());
        progressView.animateValue(progressView.getCurrentValue(), 100, 2000);
    }

    @Override
    public String getPageName() {
        return "FreeScanBindSuccessFragment";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public final void setTipHighlighted(TextView textView) {
        // Marks a tip as reached by recoloring its text and setting the check drawable, tinted
        // with the theme's N3 color, as the first of its four compound drawables.
        textView.setTextColor(ContextCompat.getColor(getContext(), ActivatorColors.ty_theme_color_b4_n3));
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.config_add_device_ok_tip);
        ColorStateList tintList = ColorStateList.valueOf(TyTheme.INSTANCE.B4().getN3());
        DrawableTextHelper.setDrawables(textView, new Drawable[]{drawable, null,null,null}, tintList);
    }

    public void hideCloseButton() {
        // Hides the ll_config_close view.
        closeButton.setVisibility(View.GONE);
    }
}
