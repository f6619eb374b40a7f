// Stand-in for the vendor UI kit's fragment base: a Fragment with the page name and the same tool
// bar helpers as the app's BaseActivity (the toolbar view with id "toolbar" in the fragment's view,
// its title, and a back arrow).
package com.tuyasmart.stencil.base.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import unnamed.R;

public class BaseFragment extends Fragment {
    public Toolbar mToolBar;

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public boolean isAdaptTheme() {
        return false;
    }

    public void initToolbar(View view) {
        View toolbar = view == null ? null : view.findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar) {
            mToolBar = (Toolbar) toolbar;
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public void setTitle(String title) {
        if (mToolBar == null) {
            return;
        }
        TextView center = mToolBar.findViewById(R.id.toolbar_title);
        if (center != null) {
            center.setText(title);
        } else {
            mToolBar.setTitle(title);
        }
    }

    public void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(null);
    }

    /** Back arrow with the given click action (the activity's back when null). */
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.setNavigationIcon(R.drawable.toolbar_back);
        mToolBar.setNavigationOnClickListener(listener != null ? listener : v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    /** A "Cancel" text (id tv_cancel) in place of the back arrow, running the action when tapped. */
    public TextView setDisplayHomeAsCancel(View.OnClickListener listener) {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(null);
        }
        TextView cancel = addText(getString(R.string.cancel), android.view.Gravity.START, android.graphics.Color.DKGRAY, listener);
        cancel.setId(R.id.tv_cancel);
        return cancel;
    }

    /** A red "Save" text at the end of the tool bar, running the action when tapped. */
    public TextView setDisplayRightRedSave(View.OnClickListener listener) {
        return addText(getString(R.string.save), android.view.Gravity.END, android.graphics.Color.rgb(0xE0, 0x2E, 0x2E), listener);
    }

    private TextView addText(String text, int gravity, int color, View.OnClickListener listener) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setPadding(24, 0, 24, 0);
        view.setOnClickListener(listener);
        if (mToolBar != null) {
            mToolBar.addView(view, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT, gravity | android.view.Gravity.CENTER_VERTICAL));
        }
        return view;
    }

    /** An icon at the end of the tool bar that runs the action when tapped. */
    public android.widget.ImageView setDisplayRightIconSecond(unnamed.TitleIcon icon, View.OnClickListener listener) {
        return setDisplayRightIconSecond(icon.getResId(), listener);
    }

    public android.widget.ImageView setDisplayRightIconSecond(int iconRes, View.OnClickListener listener) {
        if (mToolBar == null) {
            return null;
        }
        android.widget.ImageView icon = new android.widget.ImageView(mToolBar.getContext());
        icon.setImageResource(iconRes);
        icon.setOnClickListener(listener);
        mToolBar.addView(icon, new Toolbar.LayoutParams(android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL));
        return icon;
    }

    /** Closes the activity that holds the fragment. */
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Whether the fragment handled the back key itself. */
    public boolean onBackDown() {
        return false;
    }

    public void showToast(String text) {
        if (getContext() != null) unnamed.ToastUtil2.showToast(getContext(), text);
    }

    public void showToast(int textRes) {
        if (getContext() != null) unnamed.ToastUtil2.showToast(getContext(), getString(textRes));
    }
}
