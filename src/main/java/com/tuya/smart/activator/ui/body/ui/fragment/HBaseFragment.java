package com.tuya.smart.activator.ui.body.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import unnamed.BasePagePresenter;
import unnamed.ConnectType;

/**
 * Base of the pairing progress pages: reads its arguments (handleBundle) and creates its presenter
 * when created, inflates its layout, then initView and initData once the view exists.
 */
public abstract class HBaseFragment<T extends BasePagePresenter> extends BaseFragment {
    private T presenter;

    public abstract int getLayoutId();

    public int getLayoutRes() {
        return getLayoutId();
    }

    /** Whether the page has what it needs to start pairing. */
    public abstract boolean isReady();

    public abstract void startSearchLite(String token, HgwBean gwInfo, ConnectType mode);

    public abstract boolean isMultiDeviceMode();

    public abstract boolean isBleConfig();

    @Nullable
    public T createPresenter() {
        return null;
    }

    @Nullable
    public T getPresenter() {
        return presenter;
    }

    public void handleBundle(@Nullable Bundle bundle) {
    }

    public void initView(@NonNull View contentView) {
    }

    public void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleBundle(getArguments());
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }
}
