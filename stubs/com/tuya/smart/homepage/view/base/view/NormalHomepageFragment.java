// Stand-in for the home page view library's base of the home tab page: inflates the page's layout
// once and keeps it across view re-creation, takes its tool bar, creates the home page presenter
// once the view exists, and keeps the load state.
package com.tuya.smart.homepage.view.base.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.homepage.api.VisibleContainer;
import com.tuya.smart.homepage.view.api.IHomeView;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import unnamed.HomePagePresenter;

public abstract class NormalHomepageFragment extends BaseFragment implements IHomeView, VisibleContainer {
    protected View contentView;
    public HomePagePresenter presenter;
    /** Whether a load has finished since the page was created. */
    public boolean hasContent;
    public boolean isVisibleToUser = true;

    public abstract int getLayoutResId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutResId(), container, false);
        } else if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter == null) {
            presenter = new HomePagePresenter(this, this, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    public void loadStart() {
    }

    public void loadFinish() {
        hasContent = true;
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    /** The reduced home page of the function-manager mode is not offered. */
    public boolean isFuncManagerMode() {
        return false;
    }

    public boolean isAddButtonHidden() {
        return false;
    }

    /** The weather dashboard heads the device list. */
    public boolean isDashboardEnabled() {
        return true;
    }

    public boolean isForeground() {
        return isResumed() && !isHidden();
    }
}
